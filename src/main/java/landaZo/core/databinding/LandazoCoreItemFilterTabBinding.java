/*
 * Binds the filter-tab layout: a FrameLayout root containing a HorizontalScrollView and a
 * ChipGroup. bind looks up the scroll view first and the chip group second, and throws a
 * NullPointerException naming the first id it cannot find. Both inflate overloads route through
 * bind.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.ChipGroup;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_filter_tab: the views its code reads, by id. */
public final class LandazoCoreItemFilterTabBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final ChipGroup chipGroupFilterTabs;

  public LandazoCoreItemFilterTabBinding(@NonNull FrameLayout rootView, @NonNull HorizontalScrollView horizontalScrollView, @NonNull ChipGroup chipGroupFilterTabs) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.chipGroupFilterTabs = chipGroupFilterTabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemFilterTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemFilterTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the FrameLayout root itself and still takes layout params from a
    // non-null parent. addView attaches it only when asked, so a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.landazo_core_item_filter_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemFilterTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several views are absent.
      id = R.id.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = R.id.chipGroupFilterTabs;
      ChipGroup chipGroupFilterTabs = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupFilterTabs == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new LandazoCoreItemFilterTabBinding((FrameLayout) rootView, horizontalScrollView, chipGroupFilterTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

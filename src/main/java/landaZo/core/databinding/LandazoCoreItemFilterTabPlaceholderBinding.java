/*
 * Binds the filter-tab placeholder layout: a FrameLayout root holding a ShimmerFrameLayout and a
 * placeholder Chip. bind looks up shimmerFilterTabs first and placeHolderChip second, each by id
 * among the root's descendants. The first absent id is named in a NullPointerException, and both
 * inflate overloads go through bind.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.chip.Chip;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_filter_tab_placeholder: the views its code reads, by id. */
public final class LandazoCoreItemFilterTabPlaceholderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerFilterTabs;

  @NonNull
  public final Chip placeHolderChip;

  public LandazoCoreItemFilterTabPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull ShimmerFrameLayout shimmerFilterTabs, @NonNull Chip placeHolderChip) {
    this.rootView = rootView;
    this.shimmerFilterTabs = shimmerFilterTabs;
    this.placeHolderChip = placeHolderChip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemFilterTabPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemFilterTabPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so the new root is returned, with layout params from a
    // non-null parent. It is attached only when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_item_filter_tab_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemFilterTabPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that breaking out of the block reports the first view not
      // found.
      id = R.id.shimmerFilterTabs;
      ShimmerFrameLayout shimmerFilterTabs = ViewBindings.findChildViewById(rootView, id);
      if (shimmerFilterTabs == null) {
        break missingId;
      }

      id = R.id.placeHolderChip;
      Chip placeHolderChip = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderChip == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a FrameLayout.
      return new LandazoCoreItemFilterTabPlaceholderBinding((FrameLayout) rootView, shimmerFilterTabs, placeHolderChip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.landazo_core_item_loader, whose FrameLayout root holds a ProgressBar, so callers
 * read landazoCoreLoadMore directly. inflate creates the tree and delegates to bind, which can
 * also be used on a view inflated elsewhere.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_loader: the views its code reads, by id. */
public final class LandazoCoreItemLoaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar landazoCoreLoadMore;

  public LandazoCoreItemLoaderBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar landazoCoreLoadMore) {
    this.rootView = rootView;
    this.landazoCoreLoadMore = landazoCoreLoadMore;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemLoaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemLoaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_loader, parent, false);
    if (attachToParent) {
      // Adding after inflation, rather than passing true to the inflater, keeps the returned root
      // as the inflated view instead of the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemLoaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.landazo_core_load_more;
      // findChildViewById searches the views beneath rootView, so an id placed on the root itself
      // would not satisfy this lookup.
      ProgressBar landazoCoreLoadMore = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreLoadMore == null) {
        break missingId;
      }

      return new LandazoCoreItemLoaderBinding((FrameLayout) rootView, landazoCoreLoadMore);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // text points at the layout entry that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

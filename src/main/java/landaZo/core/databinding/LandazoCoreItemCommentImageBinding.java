/*
 * View binding for a comment image, with a FrameLayout root and one required ImageView. inflate
 * inflates unattached and calls bind, which throws naming the id if the image view is not found.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_comment_image: the views its code reads, by id. */
public final class LandazoCoreItemCommentImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * Stores the views as given; checks happen in bind.
   */
  public LandazoCoreItemCommentImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent still supplies layout params.
    View root = inflater.inflate(R.layout.landazo_core_item_comment_image, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child, so a break here is the only way to reach the throw.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a FrameLayout.
      return new LandazoCoreItemCommentImageBinding((FrameLayout) rootView, imageView);
    }
    // Example: without imageView, the message ends with a resource name of the form
    // package:id/imageView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding whose inflate methods inflate the layout and then call bind, which looks up each
 * required child by id and builds the binding only if all are found. Otherwise it throws an
 * exception naming the first missing id. The root must be a ConstraintLayout and both children
 * TextViews.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_comment_creation_error_view: the views its code reads, by id. */
public final class LandazoCoreItemCommentCreationErrorViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView retryBtn;

  @NonNull
  public final TextView errorMessageTv;

  public LandazoCoreItemCommentCreationErrorViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView retryBtn, @NonNull TextView errorMessageTv) {
    this.rootView = rootView;
    this.retryBtn = retryBtn;
    this.errorMessageTv = errorMessageTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentCreationErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentCreationErrorViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached, because attaching would make inflate return the parent instead
    // of the layout root that bind needs; the root is added by hand below.
    View root = inflater.inflate(R.layout.landazo_core_item_comment_creation_error_view, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentCreationErrorViewBinding bind(@NonNull View rootView) {
    // id always holds the last id searched, so after a break it names the view that was not found.
    int id;
    // Each break leaves this block and falls through to the throw below; only a full pass reaches
    // the return.
    missingId: {
      id = R.id.retryBtn;
      TextView retryBtn = ViewBindings.findChildViewById(rootView, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.errorMessageTv;
      TextView errorMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LandazoCoreItemCommentCreationErrorViewBinding((ConstraintLayout) rootView, retryBtn, errorMessageTv);
    }
    // Example: with retryBtn missing, the message ends in its full resource name, of the form
    // package:id/retryBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for a comment's moderation status, an icon and a message under a ConstraintLayout
 * root. inflate inflates unattached and calls bind, which checks the icon id and then the message
 * id, and throws naming the first one not found. The icon must be an ImageView and the message a
 * TextView.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_comment_moderation_status: the views its code reads, by id. */
public final class LandazoCoreItemCommentModerationStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The icon, which must be an ImageView in the layout.
   */
  @NonNull
  public final ImageView landazoCoreModerationStatusIcon;

  /**
   * The message, which must be a TextView in the layout.
   */
  @NonNull
  public final TextView landazoCoreModerationStatusMessage;

  public LandazoCoreItemCommentModerationStatusBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView landazoCoreModerationStatusIcon, @NonNull TextView landazoCoreModerationStatusMessage) {
    this.rootView = rootView;
    this.landazoCoreModerationStatusIcon = landazoCoreModerationStatusIcon;
    this.landazoCoreModerationStatusMessage = landazoCoreModerationStatusMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentModerationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentModerationStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent still supplies layout params.
    View root = inflater.inflate(R.layout.landazo_core_item_comment_moderation_status, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentModerationStatusBinding bind(@NonNull View rootView) {
    // id keeps the last id searched so the exception can name it.
    int id;
    missingId: {
      id = R.id.landazo_core_moderation_status_icon;
      ImageView landazoCoreModerationStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreModerationStatusIcon == null) {
        break missingId;
      }

      // Checked only after the icon was found, so with both views missing the icon's id is the one
      // reported.
      id = R.id.landazo_core_moderation_status_message;
      TextView landazoCoreModerationStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreModerationStatusMessage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LandazoCoreItemCommentModerationStatusBinding((ConstraintLayout) rootView, landazoCoreModerationStatusIcon, landazoCoreModerationStatusMessage);
    }
    // Reached only by a break; the message ends with the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

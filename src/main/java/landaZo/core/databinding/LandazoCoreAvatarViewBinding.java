/*
 * Binds the avatar view layout, which matches the plain avatar binding except that the online
 * indicator is a UserOnlineIndicatorView: inflate builds the layout and calls bind, which finds
 * both children by id under a ConstraintLayout root or throws a NullPointerException naming the
 * first missing one.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;
import landaZo.core.view.UserOnlineIndicatorView;

public final class LandazoCoreAvatarViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  /**
   * Typed as UserOnlineIndicatorView, so callers reach that view's own methods without casting.
   */
  @NonNull
  public final UserOnlineIndicatorView avatarOnlineIndicator;

  public LandazoCoreAvatarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull UserOnlineIndicatorView avatarOnlineIndicator) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarOnlineIndicator = avatarOnlineIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreAvatarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreAvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the manual add below needs parent non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreAvatarViewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarOnlineIndicator;
      // If the view under this id is not a UserOnlineIndicatorView, this assignment throws
      // ClassCastException instead of taking the missing-view path.
      UserOnlineIndicatorView avatarOnlineIndicator = ViewBindings.findChildViewById(rootView, id);
      if (avatarOnlineIndicator == null) {
        break missingId;
      }

      return new LandazoCoreAvatarViewBinding((ConstraintLayout) rootView, avatarImage,
          avatarOnlineIndicator);
    }
    // id names the first lookup that failed: R.id.avatarImage if the image is absent, otherwise
    // R.id.avatarOnlineIndicator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

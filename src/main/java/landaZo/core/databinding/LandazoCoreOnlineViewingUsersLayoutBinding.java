/*
 * Binds the landazo_core_online_viewing_users_layout layout, a ConstraintLayout holding an
 * ImageView and an AppCompatTextView, to typed fields. inflate creates the view tree without
 * attaching it and then calls bind, which looks up both children by ID in order and throws a
 * NullPointerException naming the first absent one. Only when both are found is a binding built
 * around the cast root.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreOnlineViewingUsersLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageViewOnlineUsers;

  @NonNull
  public final AppCompatTextView textViewOnlineUsers;

  public LandazoCoreOnlineViewingUsersLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageViewOnlineUsers, @NonNull AppCompatTextView textViewOnlineUsers) {
    this.rootView = rootView;
    this.imageViewOnlineUsers = imageViewOnlineUsers;
    this.textViewOnlineUsers = textViewOnlineUsers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreOnlineViewingUsersLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreOnlineViewingUsersLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps the parent's layout parameters on the root while leaving the
    // attach to the explicit addView below.
    View root = inflater.inflate(R.layout.landazo_core_online_viewing_users_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreOnlineViewingUsersLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is checked first, so if both children are missing the error names
      // imageViewOnlineUsers.
      id = R.id.imageViewOnlineUsers;
      ImageView imageViewOnlineUsers = ViewBindings.findChildViewById(rootView, id);
      if (imageViewOnlineUsers == null) {
        break missingId;
      }

      id = R.id.textViewOnlineUsers;
      AppCompatTextView textViewOnlineUsers = ViewBindings.findChildViewById(rootView, id);
      if (textViewOnlineUsers == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new LandazoCoreOnlineViewingUsersLayoutBinding((ConstraintLayout) rootView,
          imageViewOnlineUsers, textViewOnlineUsers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

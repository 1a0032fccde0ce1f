/*
 * Binds a small avatar container that holds an avatar view and a badge image, with a FrameLayout
 * as root. The inflate methods inflate the layout, attach it only on request, and then bind it.
 * bind checks the avatar first and then the badge, so an error names whichever of the two is found
 * missing first.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewChatUserAvatarContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View, so any widget type can carry the avatar id.
   */
  @NonNull
  public final View avatar;

  @NonNull
  public final ImageView ivBadge;

  private TvViewChatUserAvatarContainerBinding(@NonNull FrameLayout rootView,
      @NonNull View avatar, @NonNull ImageView ivBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivBadge = ivBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewChatUserAvatarContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not resolved and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewChatUserAvatarContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the FrameLayout itself, which later code casts
    // and stores.
    View root = inflater.inflate(R.layout.tv_view_chat_user_avatar_container, parent, false);
    // A true flag with a null parent fails at addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvViewChatUserAvatarContainerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    // If the avatar is present but ivBadge is absent, id is left as R.id.ivBadge and the message
    // names it.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivBadge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; it runs after both lookups succeed.
      return new TvViewChatUserAvatarContainerBinding((FrameLayout) rootView, avatar, ivBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for the follow_item_myfollow layout: inflate builds the view tree and hands it to
 * bind, which looks up the follow button, count view, avatar image and title by id and wraps them
 * with the root. Callers then use the public fields instead of repeated lookups, and bind fails
 * fast, naming the id, when the layout lacks any of the four views.
 */
package com.yahoo.mobile.client.android.abu.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.view.AvatarImageView;
import com.yahoo.mobile.client.android.abu.follow.R;
import com.yahoo.mobile.client.android.abu.follow.view.FollowButton;
import com.yahoo.mobile.client.android.abu.follow.view.FollowCountView;

public final class FollowItemMyfollowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FollowButton followItemButton;

  @NonNull
  public final FollowCountView followItemCount;

  @NonNull
  public final AvatarImageView followItemImage;

  @NonNull
  public final TextView followItemTitle;

  private FollowItemMyfollowBinding(@NonNull ConstraintLayout rootView,
      @NonNull FollowButton followItemButton, @NonNull FollowCountView followItemCount,
      @NonNull AvatarImageView followItemImage, @NonNull TextView followItemTitle) {
    this.rootView = rootView;
    this.followItemButton = followItemButton;
    this.followItemCount = followItemCount;
    this.followItemImage = followItemImage;
    this.followItemTitle = followItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowItemMyfollowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FollowItemMyfollowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // without adding the view; attaching is done below, and that step needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.follow_item_myfollow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FollowItemMyfollowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first missing view; for
    // example, if the count view is absent, the error names follow_item_count even though the
    // button was found.
    missingId: {
      id = R.id.follow_item_button;
      FollowButton followItemButton = ViewBindings.findChildViewById(rootView, id);
      if (followItemButton == null) {
        break missingId;
      }

      id = R.id.follow_item_count;
      FollowCountView followItemCount = ViewBindings.findChildViewById(rootView, id);
      if (followItemCount == null) {
        break missingId;
      }

      id = R.id.follow_item_image;
      AvatarImageView followItemImage = ViewBindings.findChildViewById(rootView, id);
      if (followItemImage == null) {
        break missingId;
      }

      id = R.id.follow_item_title;
      TextView followItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (followItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new FollowItemMyfollowBinding((ConstraintLayout) rootView, followItemButton,
          followItemCount, followItemImage, followItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

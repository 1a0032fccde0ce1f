/*
 * Binds one chat message row whose root is a RelativeLayout. The inflate methods inflate the row
 * without attaching, add it to the parent only if asked, then pass the root to bind. bind finds
 * seven children by id in order and fails on the first that is missing.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewChatMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so bind accepts any widget with this id without a type constraint.
   */
  @NonNull
  public final View avatar;

  @NonNull
  public final ImageView ivCheckInOption;

  @NonNull
  public final ImageView ivSticker;

  @NonNull
  public final LinearLayout llUserContainer;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUser;

  private TvViewChatMessageBinding(@NonNull RelativeLayout rootView, @NonNull View avatar,
      @NonNull ImageView ivCheckInOption, @NonNull ImageView ivSticker,
      @NonNull LinearLayout llUserContainer, @NonNull TextView tvMessage, @NonNull TextView tvTime,
      @NonNull TextView tvUser) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivCheckInOption = ivCheckInOption;
    this.ivSticker = ivSticker;
    this.llUserContainer = llUserContainer;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
    this.tvUser = tvUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so root is the row itself; the parent only provides layout
    // params.
    View root = inflater.inflate(R.layout.tv_view_chat_message, parent, false);
    // With a null parent this addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvViewChatMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    // id is updated before every lookup; if the avatar, option icon and sticker are found but
    // ll_user_container is not, the exception names ll_user_container.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivCheckInOption;
      ImageView ivCheckInOption = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckInOption == null) {
        break missingId;
      }

      id = R.id.ivSticker;
      ImageView ivSticker = ViewBindings.findChildViewById(rootView, id);
      if (ivSticker == null) {
        break missingId;
      }

      id = R.id.ll_user_container;
      LinearLayout llUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUserContainer == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUser;
      TextView tvUser = ViewBindings.findChildViewById(rootView, id);
      if (tvUser == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all seven children exist; a root of another type
      // throws ClassCastException.
      return new TvViewChatMessageBinding((RelativeLayout) rootView, avatar, ivCheckInOption,
          ivSticker, llUserContainer, tvMessage, tvTime, tvUser);
    }
    // Runs only after a break and turns the id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the views of the tv_fragment_page_chat layout, so callers can
 * reach them without repeated lookups. Both inflate overloads inflate the layout and pass its root
 * to bind. bind finds seventeen child views by id in a fixed order and calls the private
 * constructor only after every one is found. The first view it cannot find ends the bind with a
 * NullPointerException, and the root must be a RelativeLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuButton;
import com.yahoo.mobile.client.android.abu.tv.R;
import com.yahoo.mobile.client.android.abu.tv.common.favor.LiveFavorView;
import com.yahoo.mobile.client.android.abu.tv.live.view.LiveChannelInfoView;

public final class TvFragmentPageChatBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, whose return type is narrowed from View to
   * RelativeLayout so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Only the constructor assigns the public fields below. Each is non-null once bind returns,
   * because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View inputContainer;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final ImageView ivPk;

  @NonNull
  public final ImageView ivPoll;

  @NonNull
  public final ImageView ivShopping;

  /**
   * LiveChannelInfoView is an app view class. A view with this id but of another class fails in
   * bind at the assignment with ClassCastException, rather than being reported as missing.
   */
  @NonNull
  public final LiveChannelInfoView liveChannelInfo;

  @NonNull
  public final LinearLayout liveInfo;

  @NonNull
  public final LiveFavorView llFavorContainer;

  @NonNull
  public final LinearLayout llMessageContainer;

  @NonNull
  public final LinearLayout llPromotion;

  @NonNull
  public final LinearLayout llUtilsContainer;

  @NonNull
  public final MenuButton menuButton;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvClose;

  @NonNull
  public final TextView tvPromotion;

  @NonNull
  public final View vGradientBackground;

  /**
   * Private so that instances come only from bind, which has already checked every argument. It
   * stores them as given, with no further checks.
   */
  private TvFragmentPageChatBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull View inputContainer, @NonNull ImageView ivExpand, @NonNull ImageView ivPk,
      @NonNull ImageView ivPoll, @NonNull ImageView ivShopping,
      @NonNull LiveChannelInfoView liveChannelInfo, @NonNull LinearLayout liveInfo,
      @NonNull LiveFavorView llFavorContainer, @NonNull LinearLayout llMessageContainer,
      @NonNull LinearLayout llPromotion, @NonNull LinearLayout llUtilsContainer,
      @NonNull MenuButton menuButton, @NonNull RecyclerView rvMessages, @NonNull TextView tvClose,
      @NonNull TextView tvPromotion, @NonNull View vGradientBackground) {
    this.rootView = rootView;
    this.divider = divider;
    this.inputContainer = inputContainer;
    this.ivExpand = ivExpand;
    this.ivPk = ivPk;
    this.ivPoll = ivPoll;
    this.ivShopping = ivShopping;
    this.liveChannelInfo = liveChannelInfo;
    this.liveInfo = liveInfo;
    this.llFavorContainer = llFavorContainer;
    this.llMessageContainer = llMessageContainer;
    this.llPromotion = llPromotion;
    this.llUtilsContainer = llUtilsContainer;
    this.menuButton = menuButton;
    this.rvMessages = rvMessages;
    this.tvClose = tvClose;
    this.tvPromotion = tvPromotion;
    this.vGradientBackground = vGradientBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent until it is added
   * somewhere.
   */
  @NonNull
  public static TvFragmentPageChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentPageChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false. The parent only supplies layout params, and the view is
    // added by hand afterwards, so bind gets the layout's own root rather than the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.tv_fragment_page_chat, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentPageChatBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception below names the first missing view.
    int id;
    // Labeled block: each break skips the return and falls through to the throw below, which reads
    // id to report which lookup failed.
    missingId: {
      id = R.id.divider;
      // findChildViewById searches only the views beneath rootView and returns null when none
      // matches. The result's type comes from the local it is assigned to.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.input_container;
      View inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ivPk;
      ImageView ivPk = ViewBindings.findChildViewById(rootView, id);
      if (ivPk == null) {
        break missingId;
      }

      id = R.id.ivPoll;
      ImageView ivPoll = ViewBindings.findChildViewById(rootView, id);
      if (ivPoll == null) {
        break missingId;
      }

      id = R.id.ivShopping;
      ImageView ivShopping = ViewBindings.findChildViewById(rootView, id);
      if (ivShopping == null) {
        break missingId;
      }

      id = R.id.live_channel_info;
      LiveChannelInfoView liveChannelInfo = ViewBindings.findChildViewById(rootView, id);
      if (liveChannelInfo == null) {
        break missingId;
      }

      id = R.id.live_info;
      LinearLayout liveInfo = ViewBindings.findChildViewById(rootView, id);
      if (liveInfo == null) {
        break missingId;
      }

      id = R.id.ll_favorContainer;
      LiveFavorView llFavorContainer = ViewBindings.findChildViewById(rootView, id);
      if (llFavorContainer == null) {
        break missingId;
      }

      id = R.id.ll_message_container;
      LinearLayout llMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMessageContainer == null) {
        break missingId;
      }

      id = R.id.ll_promotion;
      LinearLayout llPromotion = ViewBindings.findChildViewById(rootView, id);
      if (llPromotion == null) {
        break missingId;
      }

      id = R.id.ll_utils_container;
      LinearLayout llUtilsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llUtilsContainer == null) {
        break missingId;
      }

      id = R.id.menu_button;
      MenuButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvClose;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvPromotion;
      TextView tvPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvPromotion == null) {
        break missingId;
      }

      id = R.id.vGradientBackground;
      View vGradientBackground = ViewBindings.findChildViewById(rootView, id);
      if (vGradientBackground == null) {
        break missingId;
      }

      // This cast is reached only after all seventeen lookups succeed, so a root of another type
      // throws ClassCastException here and not a missing-view error.
      return new TvFragmentPageChatBinding((RelativeLayout) rootView, divider, inputContainer,
          ivExpand, ivPk, ivPoll, ivShopping, liveChannelInfo, liveInfo, llFavorContainer,
          llMessageContainer, llPromotion, llUtilsContainer, menuButton, rvMessages, tvClose,
          tvPromotion, vGradientBackground);
    }
    // Example: if divider and input_container are found but ivExpand is not, id still holds
    // R.id.ivExpand. getResourceName then returns its package:type/entry form, and the message
    // ends in id/ivExpand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds tv_activity_live_video: bind looks up four required children by id (action bar, chat page,
 * menu button and video wrapper), stops at the first one that is absent, and throws an exception
 * naming it. The root RelativeLayout is exposed twice, through getRoot and as rootContainer. Both
 * inflate overloads only inflate the layout, optionally attach it, and hand it to bind.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuButton;
import com.yahoo.mobile.client.android.abu.tv.R;
import com.yahoo.mobile.client.android.abu.tv.common.video.VideoWrapper;

public final class TvActivityLiveVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Action bar
   */
  @NonNull
  public final LinearLayout actionBar;

  @NonNull
  public final FrameLayout chatPage;

  @NonNull
  public final MenuButton menuButton;

  /**
   * Video player wrapper
   */
  @NonNull
  public final VideoWrapper outContainer;

  /**
   * Wrapper of app content
   */
  @NonNull
  public final RelativeLayout rootContainer;

  /**
   * Private, so instances come only from bind, which has already checked every field against null.
   */
  private TvActivityLiveVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout actionBar, @NonNull FrameLayout chatPage, @NonNull MenuButton menuButton,
      @NonNull VideoWrapper outContainer, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.chatPage = chatPage;
    this.menuButton = menuButton;
    this.outContainer = outContainer;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvActivityLiveVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params; with attachToParent true it must be non-null or addView
    // fails.
    View root = inflater.inflate(R.layout.tv_activity_live_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvActivityLiveVideoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id is set before each, so after a break it names the first
    // missing view; a layout lacking both chat_page and menu_button reports chat_page.
    missingId: {
      id = R.id.action_bar;
      LinearLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.chat_page;
      FrameLayout chatPage = ViewBindings.findChildViewById(rootView, id);
      if (chatPage == null) {
        break missingId;
      }

      id = R.id.menu_button;
      MenuButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.out_container;
      VideoWrapper outContainer = ViewBindings.findChildViewById(rootView, id);
      if (outContainer == null) {
        break missingId;
      }

      // rootContainer needs no lookup because it is the root itself; a root that isn't a
      // RelativeLayout fails here with ClassCastException.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      return new TvActivityLiveVideoBinding((RelativeLayout) rootView, actionBar, chatPage,
          menuButton, outContainer, rootContainer);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the VOD stream player layout to its share control, pop-out control and player controls
 * layout. The root is an AbuPlayerView. Every inflate path ends in bind, which looks up the three
 * children in a fixed order and fails on the first one that is missing. simpleArrowplayerView is
 * not looked up. It is the same AbuPlayerView object that getRoot returns, so a change made
 * through either reference affects one view.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mobile.client.android.player.ui.ControlsLayout;
import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPopOutControlView;
import com.yahoo.mobile.client.android.abu.tv.R;
import com.yahoo.mobile.client.android.abu.video.playerview.AbuPlayerView;
import com.yahoo.mobile.client.android.abu.video.playerview.AbuShareControlView;

public final class TvViewVodStreamPlayerviewBinding implements ViewBinding {
  @NonNull
  private final AbuPlayerView rootView;

  @NonNull
  public final AbuShareControlView abuPlayerviewShareButton;

  @NonNull
  public final UnifiedPopOutControlView popOutControlView;

  /**
   * Holds the root view again, not a separate child; see how bind fills it.
   */
  @NonNull
  public final AbuPlayerView simpleArrowplayerView;

  @NonNull
  public final ControlsLayout vdmsPlayerControls;

  @NonNull
  public static TvViewVodStreamPlayerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewVodStreamPlayerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; addView below attaches it, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_vod_stream_playerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public AbuPlayerView getRoot() {
    return rootView;
  }

  private TvViewVodStreamPlayerviewBinding(@NonNull AbuPlayerView rootView,
      @NonNull AbuShareControlView abuPlayerviewShareButton,
      @NonNull UnifiedPopOutControlView popOutControlView,
      @NonNull AbuPlayerView simpleArrowplayerView,
      @NonNull ControlsLayout vdmsPlayerControls) {
    this.rootView = rootView;
    this.abuPlayerviewShareButton = abuPlayerviewShareButton;
    this.popOutControlView = popOutControlView;
    this.simpleArrowplayerView = simpleArrowplayerView;
    this.vdmsPlayerControls = vdmsPlayerControls;
  }

  @NonNull
  public static TvViewVodStreamPlayerviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order share button, pop-out control, then controls layout. id keeps the
    // last ID tried. Example: if the first two are found but vdms_player_controls is not, id holds
    // vdms_player_controls at the break, and that name ends up in the message.
    missingId: {
      id = R.id.abu_playerview_share_button;
      AbuShareControlView abuPlayerviewShareButton = ViewBindings.findChildViewById(rootView, id);
      if (abuPlayerviewShareButton == null) {
        break missingId;
      }

      id = R.id.pop_out_control_view;
      UnifiedPopOutControlView popOutControlView = ViewBindings.findChildViewById(rootView, id);
      if (popOutControlView == null) {
        break missingId;
      }

      // The root view itself is the player view
      AbuPlayerView simpleArrowplayerView = (AbuPlayerView) rootView;

      // This lookup runs after the root cast above. A root of the wrong class therefore throws
      // ClassCastException before the controls layout is ever checked.
      id = R.id.vdms_player_controls;
      ControlsLayout vdmsPlayerControls = ViewBindings.findChildViewById(rootView, id);
      if (vdmsPlayerControls == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as simpleArrowplayerView.
      return new TvViewVodStreamPlayerviewBinding((AbuPlayerView) rootView,
          abuPlayerviewShareButton, popOutControlView, simpleArrowplayerView, vdmsPlayerControls);
    }
    // Reports the first missing child by its full resource name instead of returning a partly
    // filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

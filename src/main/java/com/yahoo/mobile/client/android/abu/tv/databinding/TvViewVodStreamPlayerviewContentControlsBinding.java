/*
 * Binds the VOD player content controls layout to typed references for its controls. The root is a
 * LinearLayout holding a play/pause control, a play time control, a bottom Toolbar and a
 * fullscreen toggle. The inflate overloads and direct callers all go through bind. bind looks up
 * the four children in a fixed order and builds the binding only when every one is present.
 * tvVodstreamPlayerviewContentControls is the root itself, so it and getRoot return one object,
 * and visibility or layout changes made through either apply to the whole controls layout.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mobile.client.android.player.ui.PlayPauseControlView;
import com.dratemex.mobile.client.android.player.ui.PlayTimeControlView;
import com.yahoo.mobile.client.android.abu.tv.R;
import com.yahoo.mobile.client.android.abu.video.playerview.AbuFullscreenToggleControlView;

public final class TvViewVodStreamPlayerviewContentControlsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PlayPauseControlView playPause;

  @NonNull
  public final PlayTimeControlView playTimeControl;

  @NonNull
  public final Toolbar playerBottomToolbar;

  /**
   * Same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout tvVodstreamPlayerviewContentControls;

  @NonNull
  public final AbuFullscreenToggleControlView tvVodstreamPlayerviewFullscreenToggle;

  @NonNull
  public static TvViewVodStreamPlayerviewContentControlsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewVodStreamPlayerviewContentControlsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_vod_stream_playerview_content_controls, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private TvViewVodStreamPlayerviewContentControlsBinding(@NonNull LinearLayout rootView,
      @NonNull PlayPauseControlView playPause, @NonNull PlayTimeControlView playTimeControl,
      @NonNull Toolbar playerBottomToolbar,
      @NonNull LinearLayout tvVodstreamPlayerviewContentControls,
      @NonNull AbuFullscreenToggleControlView tvVodstreamPlayerviewFullscreenToggle) {
    this.rootView = rootView;
    this.playPause = playPause;
    this.playTimeControl = playTimeControl;
    this.playerBottomToolbar = playerBottomToolbar;
    this.tvVodstreamPlayerviewContentControls = tvVodstreamPlayerviewContentControls;
    this.tvVodstreamPlayerviewFullscreenToggle = tvVodstreamPlayerviewFullscreenToggle;
  }

  @NonNull
  public static TvViewVodStreamPlayerviewContentControlsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is play_pause, play_time_control, player_bottom_toolbar, then the
    // fullscreen toggle. id holds whichever ID ran last, so only the first missing view in that
    // order is reported. Example: if only the toggle is absent, the first three lookups succeed
    // and the root cast runs. id then holds tv_vodstream_playerview_fullscreen_toggle at the
    // break.
    missingId: {
      id = R.id.play_pause;
      PlayPauseControlView playPause = ViewBindings.findChildViewById(rootView, id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.play_time_control;
      PlayTimeControlView playTimeControl = ViewBindings.findChildViewById(rootView, id);
      if (playTimeControl == null) {
        break missingId;
      }

      id = R.id.player_bottom_toolbar;
      // The result is assigned to the appcompat Toolbar type. A view with this ID of an unrelated
      // class therefore fails here with ClassCastException rather than being reported as missing.
      Toolbar playerBottomToolbar = ViewBindings.findChildViewById(rootView, id);
      if (playerBottomToolbar == null) {
        break missingId;
      }

      // The root view itself is the content controls container
      LinearLayout tvVodstreamPlayerviewContentControls = (LinearLayout) rootView;

      id = R.id.tv_vodstream_playerview_fullscreen_toggle;
      // Same rule as the Toolbar lookup: the found view must be an AbuFullscreenToggleControlView,
      // or the assignment throws ClassCastException.
      AbuFullscreenToggleControlView tvVodstreamPlayerviewFullscreenToggle = ViewBindings.findChildViewById(rootView, id);
      if (tvVodstreamPlayerviewFullscreenToggle == null) {
        break missingId;
      }

      // The root is passed both as rootView and as tvVodstreamPlayerviewContentControls, so both
      // fields reference the same LinearLayout.
      return new TvViewVodStreamPlayerviewContentControlsBinding((LinearLayout) rootView, playPause,
          playTimeControl, playerBottomToolbar, tvVodstreamPlayerviewContentControls,
          tvVodstreamPlayerviewFullscreenToggle);
    }
    // Names the first missing child by its full package:type/entry resource name in a
    // NullPointerException; no partial binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the video stream player layout to its play orb control. The root is an AbuPlayerView. The
 * inflate overloads inflate the layout and pass the root to bind, which looks up the single child
 * by ID. bind fails with a NullPointerException naming play_orb_view when that child is absent.
 * getRoot returns the player view itself, so callers reach the player and the orb through one
 * binding.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mobile.client.android.player.ui.PlayOrbControlView;
import com.yahoo.mobile.client.android.abu.tv.R;
import com.yahoo.mobile.client.android.abu.video.playerview.AbuPlayerView;

public final class TvViewVideoStreamPlayerviewBinding implements ViewBinding {
  @NonNull
  private final AbuPlayerView rootView;

  @NonNull
  public final PlayOrbControlView playOrbView;

  @NonNull
  public static TvViewVideoStreamPlayerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewVideoStreamPlayerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached through addView below, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_video_stream_playerview, parent, false);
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

  private TvViewVideoStreamPlayerviewBinding(@NonNull AbuPlayerView rootView,
      @NonNull PlayOrbControlView playOrbView) {
    this.rootView = rootView;
    this.playOrbView = playOrbView;
  }

  @NonNull
  public static TvViewVideoStreamPlayerviewBinding bind(@NonNull View rootView) {
    int id;
    // Only play_orb_view is required. When it is missing, id still holds its ID at the break, and
    // the error below names it.
    missingId: {
      id = R.id.play_orb_view;
      PlayOrbControlView playOrbView = ViewBindings.findChildViewById(rootView, id);
      if (playOrbView == null) {
        break missingId;
      }

      // The root must be an AbuPlayerView, otherwise this cast throws ClassCastException.
      return new TvViewVideoStreamPlayerviewBinding((AbuPlayerView) rootView, playOrbView);
    }
    // Turns the failed ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

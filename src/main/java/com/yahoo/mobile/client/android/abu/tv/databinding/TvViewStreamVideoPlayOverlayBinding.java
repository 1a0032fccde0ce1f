/*
 * Binds the video play overlay layout to its single mute button image. The root is a FrameLayout.
 * Inflation passes the new root to bind, and callers with an existing root can call bind directly.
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

public final class TvViewStreamVideoPlayOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMuteButton;

  @NonNull
  public static TvViewStreamVideoPlayOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewStreamVideoPlayOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_stream_video_play_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private TvViewStreamVideoPlayOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMuteButton) {
    this.rootView = rootView;
    this.ivMuteButton = ivMuteButton;
  }

  @NonNull
  public static TvViewStreamVideoPlayOverlayBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, ivMuteButton is the only ID the failure path can report.
    missingId: {
      id = R.id.ivMuteButton;
      ImageView ivMuteButton = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteButton == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new TvViewStreamVideoPlayOverlayBinding((FrameLayout) rootView, ivMuteButton);
    }
    // Reports the missing mute button by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps a layout whose root is itself a UnifiedPlayerView, exposing that one view under two fields
 * that refer to the same object. The inflate overloads create the layout and hand its root to
 * bind, which does no child lookup, only a cast.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dratemex.mobile.client.android.unifiedplayer.ui.R;
import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerView;

public final class OathPlayerVideoAnnotationLayoutBinding implements ViewBinding {
  @NonNull
  public final UnifiedPlayerView rootView;

  @NonNull
  public final UnifiedPlayerView simpleArrowplayerView;

  public OathPlayerVideoAnnotationLayoutBinding(@NonNull UnifiedPlayerView rootView,
      @NonNull UnifiedPlayerView simpleArrowplayerView) {
    this.rootView = rootView;
    this.simpleArrowplayerView = simpleArrowplayerView;
  }

  @Override
  @NonNull
  public UnifiedPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static OathPlayerVideoAnnotationLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OathPlayerVideoAnnotationLayoutBinding inflate(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent,
      boolean attachParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params, then attaches
    // by hand below; attachParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.oath_player_video_annotation_layout, parent, false);
    if (attachParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OathPlayerVideoAnnotationLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the player view, so a root of any other type fails here with
    // ClassCastException.
    UnifiedPlayerView simpleArrowplayerView = (UnifiedPlayerView) rootView;

    return new OathPlayerVideoAnnotationLayoutBinding((UnifiedPlayerView) rootView,
        simpleArrowplayerView);
  }
}

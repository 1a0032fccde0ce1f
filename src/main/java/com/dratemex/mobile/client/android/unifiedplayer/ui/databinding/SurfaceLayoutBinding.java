/*
 * Binds the surface layout by inflating it straight into a required parent and then collecting two
 * double-tap seek views from under that parent. bind checks each id in order inside a labelled
 * block. The first missing view breaks out to a shared error path instead of returning a
 * half-filled binding.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mobile.client.android.player.ui.DoubleTapToSeekAnimationOverlay;
import com.dratemex.mobile.client.android.player.ui.DoubleTapToSeekView;
import com.dratemex.mobile.client.android.unifiedplayer.ui.R;

public final class SurfaceLayoutBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final DoubleTapToSeekAnimationOverlay doubleTapAnimationOverlay;

  @NonNull
  public final DoubleTapToSeekView vdmsPlayerDoubleTap;

  public SurfaceLayoutBinding(@NonNull View rootView,
      @NonNull DoubleTapToSeekAnimationOverlay doubleTapAnimationOverlay,
      @NonNull DoubleTapToSeekView vdmsPlayerDoubleTap) {
    this.rootView = rootView;
    this.doubleTapAnimationOverlay = doubleTapAnimationOverlay;
    this.vdmsPlayerDoubleTap = vdmsPlayerDoubleTap;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SurfaceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The parent, not a new root, is what bind searches and what getRoot later returns.
    inflater.inflate(R.layout.surface_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SurfaceLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.double_tap_animation_overlay;
      DoubleTapToSeekAnimationOverlay doubleTapAnimationOverlay = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapAnimationOverlay == null) {
        break missingId;
      }

      // id is reassigned before each lookup so that, after a break, it names the view that was not
      // found; if the overlay is present but this view is not, the message names
      // vdms_player_double_tap.
      id = R.id.vdms_player_double_tap;
      DoubleTapToSeekView vdmsPlayerDoubleTap = ViewBindings.findChildViewById(rootView, id);
      if (vdmsPlayerDoubleTap == null) {
        break missingId;
      }

      return new SurfaceLayoutBinding((View) rootView, doubleTapAnimationOverlay, vdmsPlayerDoubleTap);
    }
    // Resolving the name needs the root's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

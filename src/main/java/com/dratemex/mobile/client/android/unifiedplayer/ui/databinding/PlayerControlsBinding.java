/*
 * Binds the player controls layout, which is inflated directly into a caller-supplied parent so
 * the parent becomes the binding's root. bind looks up the single required PlayOrbControlView and
 * throws with a message naming the id if it is absent.
 */
package com.dratemex.mobile.client.android.unifiedplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mobile.client.android.player.ui.PlayOrbControlView;
import com.dratemex.mobile.client.android.unifiedplayer.ui.R;

public final class PlayerControlsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final PlayOrbControlView playOrbView;

  public PlayerControlsBinding(@NonNull View rootView, @NonNull PlayOrbControlView playOrbView) {
    this.rootView = rootView;
    this.playOrbView = playOrbView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerControlsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent and then binds parent itself, since the inflated views become its
    // children rather than a separate root.
    inflater.inflate(R.layout.player_controls, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayerControlsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.play_orb_view;
      PlayOrbControlView playOrbView = ViewBindings.findChildViewById(rootView, id);
      if (playOrbView == null) {
        break missingId;
      }

      return new PlayerControlsBinding((View) rootView, playOrbView);
    }
    // Reached only via break, so id holds the id whose lookup returned null; its full resource
    // name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

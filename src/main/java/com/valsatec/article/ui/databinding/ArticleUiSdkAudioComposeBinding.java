/*
 * Wraps the audio player layout, whose only required view is one ComposeView. inflate puts the
 * layout into the given parent and binds that parent, so the binding's root is the caller's own
 * view group.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkAudioComposeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ComposeView audioPlayerComposeView;

  public ArticleUiSdkAudioComposeBinding(@NonNull View rootView,
      @NonNull ComposeView audioPlayerComposeView) {
    this.rootView = rootView;
    this.audioPlayerComposeView = audioPlayerComposeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkAudioComposeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the layout's views are added to it and
    // bind searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.article_ui_sdk_audio_compose, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkAudioComposeBinding bind(@NonNull View rootView) {
    int id = R.id.audio_player_compose_view;
    ComposeView audioPlayerComposeView = ViewBindings.findChildViewById(rootView, id);
    // With a single lookup no labelled block is needed: a missing view is reported at once by its
    // full resource name.
    if (audioPlayerComposeView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ArticleUiSdkAudioComposeBinding(rootView, audioPlayerComposeView);
  }
}

/*
 * Binds the video player layout's four required children to typed fields: a picture-in-picture
 * image, the player view, a subtitle view and a play control. inflate adds the layout's contents
 * into the given parent and binds that parent, so the parent becomes the root. bind looks up each
 * child in order and throws, naming the first id it cannot find.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dratemex.mobile.client.android.player.ui.PlayOrbControlView;
import com.dratemex.mobile.client.android.player.ui.SubtitleView;
import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerView;
import com.valsatec.article.ui.R;

public final class ArticleUiSdkVideoPlayerViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate, or whatever view was given to bind; it is neither looked up nor
   * type-checked.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView articleUiSdkPictureInPicture;

  @NonNull
  public final UnifiedPlayerView articleUiSdkPlayerView;

  @NonNull
  public final SubtitleView articleUiSdkSubtitleView;

  @NonNull
  public final PlayOrbControlView playOrbControlView;

  public ArticleUiSdkVideoPlayerViewBinding(@NonNull View rootView,
      @NonNull ImageView articleUiSdkPictureInPicture,
      @NonNull UnifiedPlayerView articleUiSdkPlayerView,
      @NonNull SubtitleView articleUiSdkSubtitleView,
      @NonNull PlayOrbControlView playOrbControlView) {
    this.rootView = rootView;
    this.articleUiSdkPictureInPicture = articleUiSdkPictureInPicture;
    this.articleUiSdkPlayerView = articleUiSdkPlayerView;
    this.articleUiSdkSubtitleView = articleUiSdkSubtitleView;
    this.playOrbControlView = playOrbControlView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkVideoPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with the message "parent" up front, since the layout's views are
    // attached into parent and there would be no root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument call attaches the inflated views to parent, so bind receives parent rather
    // than a newly created root.
    inflater.inflate(R.layout.article_ui_sdk_video_player_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkVideoPlayerViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it holding the first missing id. If both
    // the subtitle and control views are absent, the message names the subtitle view, which is
    // tested first.
    missingId: {
      id = R.id.article_ui_sdk_picture_in_picture;
      ImageView articleUiSdkPictureInPicture = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkPictureInPicture == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_player_view;
      UnifiedPlayerView articleUiSdkPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkPlayerView == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_subtitle_view;
      SubtitleView articleUiSdkSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkSubtitleView == null) {
        break missingId;
      }

      id = R.id.play_orb_control_view;
      PlayOrbControlView playOrbControlView = ViewBindings.findChildViewById(rootView, id);
      if (playOrbControlView == null) {
        break missingId;
      }

      return new ArticleUiSdkVideoPlayerViewBinding(rootView, articleUiSdkPictureInPicture,
          articleUiSdkPlayerView, articleUiSdkSubtitleView, playOrbControlView);
    }
    // Resolves the numeric id to its resource name for the message; throwing here means no partly
    // filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

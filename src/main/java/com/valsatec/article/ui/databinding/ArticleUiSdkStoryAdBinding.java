/*
 * Gives typed access to the views of the article_ui_sdk_story_ad layout: a ConstraintLayout root
 * carrying an ad label, a rounded large-card image, a sponsor text and a title. Both inflate
 * methods end in bind, which is also the entry point for a root inflated elsewhere. bind resolves
 * the four looked-up children in field order and throws on the first absent one, so a returned
 * binding always has every field set.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkStoryAdBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView articleUiSdkRelatedAdLabel;

  /**
   * bind fills this with the root view rather than finding it by id, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout graphicalLargeCardLayout;

  @NonNull
  public final ImageView ivLargeCardImageRounded;

  @NonNull
  public final TextView tvLargeCardAdSponsor;

  @NonNull
  public final TextView tvLargeCardAdTitle;

  public ArticleUiSdkStoryAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleUiSdkRelatedAdLabel,
      @NonNull ConstraintLayout graphicalLargeCardLayout,
      @NonNull ImageView ivLargeCardImageRounded, @NonNull TextView tvLargeCardAdSponsor,
      @NonNull TextView tvLargeCardAdTitle) {
    this.rootView = rootView;
    this.articleUiSdkRelatedAdLabel = articleUiSdkRelatedAdLabel;
    this.graphicalLargeCardLayout = graphicalLargeCardLayout;
    this.ivLargeCardImageRounded = ivLargeCardImageRounded;
    this.tvLargeCardAdSponsor = tvLargeCardAdSponsor;
    this.tvLargeCardAdTitle = tvLargeCardAdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkStoryAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and its XML layout parameters are not
    // applied until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkStoryAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_ui_sdk_story_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkStoryAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.article_ui_sdk_related_ad_label;
      TextView articleUiSdkRelatedAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedAdLabel == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException. It runs only
      // after the label has been found.
      ConstraintLayout graphicalLargeCardLayout = (ConstraintLayout) rootView;

      // The image id belongs to another package's R class, so the layout must declare the child
      // with that id.
      id = com.quatador.mobile.ads.sponsoredmoments.R.id.iv_large_card_image_rounded;
      ImageView ivLargeCardImageRounded = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeCardImageRounded == null) {
        break missingId;
      }

      id = R.id.tv_large_card_ad_sponsor;
      TextView tvLargeCardAdSponsor = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeCardAdSponsor == null) {
        break missingId;
      }

      id = R.id.tv_large_card_ad_title;
      TextView tvLargeCardAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeCardAdTitle == null) {
        break missingId;
      }

      return new ArticleUiSdkStoryAdBinding((ConstraintLayout) rootView, articleUiSdkRelatedAdLabel,
          graphicalLargeCardLayout, ivLargeCardImageRounded, tvLargeCardAdSponsor,
          tvLargeCardAdTitle);
    }
    // Only reached through a break, when id names the first child not found. The message carries
    // that child's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the article_ui_sdk_related_story_item layout: a ConstraintLayout row for one related
 * story. The row holds an image, title, provider name and logo, publish time, share icon, video
 * play button, a cell divider and a vertical guideline. The root can be inflated here and
 * optionally attached to a parent, or an existing root can be handed to bind. bind is the only
 * place a binding is built. It resolves all nine looked-up children in field order and either
 * returns a complete binding or throws, so a binding never carries a missing view.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkRelatedStoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View articleUiSdkRelatedCellDivider;

  /**
   * bind assigns the root itself to this field, so it and rootView are the same ConstraintLayout
   * object.
   */
  @NonNull
  public final ConstraintLayout articleUiSdkRelatedItemContainer;

  @NonNull
  public final ImageView articleUiSdkRelatedItemImage;

  @NonNull
  public final TextView articleUiSdkRelatedItemProvider;

  @NonNull
  public final ImageView articleUiSdkRelatedItemProviderLogo;

  @NonNull
  public final TextView articleUiSdkRelatedItemPublishedTime;

  @NonNull
  public final ImageView articleUiSdkRelatedItemShare;

  @NonNull
  public final TextView articleUiSdkRelatedItemTitle;

  @NonNull
  public final ImageView articleUiSdkRelatedItemVideoPlayButton;

  /**
   * Guideline is a ConstraintLayout helper view. It is bound like the others and must be present
   * for bind to succeed.
   */
  @NonNull
  public final Guideline verticalGuideline;

  public ArticleUiSdkRelatedStoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View articleUiSdkRelatedCellDivider,
      @NonNull ConstraintLayout articleUiSdkRelatedItemContainer,
      @NonNull ImageView articleUiSdkRelatedItemImage,
      @NonNull TextView articleUiSdkRelatedItemProvider,
      @NonNull ImageView articleUiSdkRelatedItemProviderLogo,
      @NonNull TextView articleUiSdkRelatedItemPublishedTime,
      @NonNull ImageView articleUiSdkRelatedItemShare,
      @NonNull TextView articleUiSdkRelatedItemTitle,
      @NonNull ImageView articleUiSdkRelatedItemVideoPlayButton,
      @NonNull Guideline verticalGuideline) {
    this.rootView = rootView;
    this.articleUiSdkRelatedCellDivider = articleUiSdkRelatedCellDivider;
    this.articleUiSdkRelatedItemContainer = articleUiSdkRelatedItemContainer;
    this.articleUiSdkRelatedItemImage = articleUiSdkRelatedItemImage;
    this.articleUiSdkRelatedItemProvider = articleUiSdkRelatedItemProvider;
    this.articleUiSdkRelatedItemProviderLogo = articleUiSdkRelatedItemProviderLogo;
    this.articleUiSdkRelatedItemPublishedTime = articleUiSdkRelatedItemPublishedTime;
    this.articleUiSdkRelatedItemShare = articleUiSdkRelatedItemShare;
    this.articleUiSdkRelatedItemTitle = articleUiSdkRelatedItemTitle;
    this.articleUiSdkRelatedItemVideoPlayButton = articleUiSdkRelatedItemVideoPlayButton;
    this.verticalGuideline = verticalGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkRelatedStoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not turned into LayoutParams.
    // The caller must supply LayoutParams when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkRelatedStoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent only supplies LayoutParams. The optional
    // addView below does the attaching, so bind still receives the item root rather than the
    // parent.
    View root = inflater.inflate(R.layout.article_ui_sdk_related_story_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true, the parent must be non-null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkRelatedStoryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.article_ui_sdk_related_cell_divider;
      View articleUiSdkRelatedCellDivider = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedCellDivider == null) {
        break missingId;
      }

      // Cast before the remaining lookups. A root of another type throws ClassCastException here,
      // after the divider lookup but before the image lookup.
      ConstraintLayout articleUiSdkRelatedItemContainer = (ConstraintLayout) rootView;

      id = R.id.article_ui_sdk_related_item_image;
      ImageView articleUiSdkRelatedItemImage = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedItemImage == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_item_provider;
      TextView articleUiSdkRelatedItemProvider = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedItemProvider == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_item_provider_logo;
      ImageView articleUiSdkRelatedItemProviderLogo = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedItemProviderLogo == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_item_published_time;
      TextView articleUiSdkRelatedItemPublishedTime = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedItemPublishedTime == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_item_share;
      ImageView articleUiSdkRelatedItemShare = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedItemShare == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_item_title;
      TextView articleUiSdkRelatedItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedItemTitle == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_item_video_play_button;
      ImageView articleUiSdkRelatedItemVideoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedItemVideoPlayButton == null) {
        break missingId;
      }

      // This is the last check. Reaching the constructor below means every one of the nine lookups
      // returned a view.
      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      return new ArticleUiSdkRelatedStoryItemBinding((ConstraintLayout) rootView,
          articleUiSdkRelatedCellDivider, articleUiSdkRelatedItemContainer,
          articleUiSdkRelatedItemImage, articleUiSdkRelatedItemProvider,
          articleUiSdkRelatedItemProviderLogo, articleUiSdkRelatedItemPublishedTime,
          articleUiSdkRelatedItemShare, articleUiSdkRelatedItemTitle,
          articleUiSdkRelatedItemVideoPlayButton, verticalGuideline);
    }
    // For example, a layout lacking the share icon stops at the share lookup, and the message
    // names article_ui_sdk_related_item_share in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

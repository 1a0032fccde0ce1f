/*
 * Binds the story item layout's views to typed final fields so callers reach them without repeated
 * lookups. inflate builds the tree from R.layout.article_ui_sdk_story_item_v2 and hands its root
 * to bind. bind looks up twelve child views by id in a fixed order and reuses the root itself as
 * the container. It then either returns a filled binding or throws, naming the first id it could
 * not find. The binding keeps no other state, and its fields are fixed at construction.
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

public final class ArticleUiSdkStoryItemV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View articleUiSdkRelatedCellDivider;

  @NonNull
  public final Guideline articleUiSdkRelatedGuideline2;

  @NonNull
  public final Guideline articleUiSdkRelatedGuideline3;

  @NonNull
  public final Guideline articleUiSdkRelatedGuideline4;

  /**
   * Always the same object as rootView: bind fills both from the root, since the layout's
   * top-level element is this container.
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

  @NonNull
  public final Guideline verticalGuideline;

  /**
   * Only stores the views; it looks nothing up and checks nothing. The non-null promise of each
   * field rests on bind, which passes a view only after confirming it was found.
   */
  public ArticleUiSdkStoryItemV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull View articleUiSdkRelatedCellDivider,
      @NonNull Guideline articleUiSdkRelatedGuideline2,
      @NonNull Guideline articleUiSdkRelatedGuideline3,
      @NonNull Guideline articleUiSdkRelatedGuideline4,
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
    this.articleUiSdkRelatedGuideline2 = articleUiSdkRelatedGuideline2;
    this.articleUiSdkRelatedGuideline3 = articleUiSdkRelatedGuideline3;
    this.articleUiSdkRelatedGuideline4 = articleUiSdkRelatedGuideline4;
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

  /**
   * Returns the top-level ConstraintLayout, the view to place into a hierarchy when inflate was
   * called without attaching.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's own layout_ attributes get no
   * container to apply to, and the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static ArticleUiSdkStoryItemV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkStoryItemV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent; parent, when given, still supplies layout parameters for that root. Attaching is
    // then done by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.article_ui_sdk_story_item_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkStoryItemV2Binding bind(@NonNull View rootView) {
    // id is written before each lookup, so when a lookup fails it still holds that view's id and
    // the throw after the block can name it.
    int id;
    // break missingId skips the return and falls through to the throw; the labeled block is not a
    // loop. Checks stop at the first failure: if both the image and the title are missing, the
    // image is tested first, so only its id appears in the message.
    missingId: {
      id = R.id.article_ui_sdk_related_cell_divider;
      View articleUiSdkRelatedCellDivider = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedCellDivider == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_guideline2;
      Guideline articleUiSdkRelatedGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedGuideline2 == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_guideline3;
      Guideline articleUiSdkRelatedGuideline3 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedGuideline3 == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_guideline4;
      Guideline articleUiSdkRelatedGuideline4 = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedGuideline4 == null) {
        break missingId;
      }

      // Not looked up: findChildViewById searches only below the root, so the container, being the
      // root itself, is taken by casting. A root that is not a ConstraintLayout fails here with
      // ClassCastException rather than the missing-view message.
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

      id = R.id.vertical_guideline;
      Guideline verticalGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalGuideline == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is passed twice, as rootView and as the
      // container.
      return new ArticleUiSdkStoryItemV2Binding((ConstraintLayout) rootView,
          articleUiSdkRelatedCellDivider, articleUiSdkRelatedGuideline2,
          articleUiSdkRelatedGuideline3, articleUiSdkRelatedGuideline4,
          articleUiSdkRelatedItemContainer, articleUiSdkRelatedItemImage,
          articleUiSdkRelatedItemProvider, articleUiSdkRelatedItemProviderLogo,
          articleUiSdkRelatedItemPublishedTime, articleUiSdkRelatedItemShare,
          articleUiSdkRelatedItemTitle, articleUiSdkRelatedItemVideoPlayButton, verticalGuideline);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

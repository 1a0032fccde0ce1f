/*
 * Binds the carousel image layout: a FrameLayout root holding an image view and a plain view named
 * as a swatch. inflate builds the layout, optionally adds it to a parent, and calls bind, which
 * finds both children by id or throws a NullPointerException naming the missing one.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkCarouselImageViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView articleUiSdkCarouselImage;

  @NonNull
  public final View articleUiSdkCarouselSwatchView;

  /**
   * The constructor takes the swatch view before the image, the reverse of the field order and of
   * bind's lookup order, so positional callers must follow this parameter list.
   */
  public ArticleUiSdkCarouselImageViewBinding(@NonNull FrameLayout rootView,
      @NonNull View articleUiSdkCarouselSwatchView, @NonNull ImageView articleUiSdkCarouselImage) {
    this.rootView = rootView;
    this.articleUiSdkCarouselImage = articleUiSdkCarouselImage;
    this.articleUiSdkCarouselSwatchView = articleUiSdkCarouselSwatchView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkCarouselImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkCarouselImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_ui_sdk_carousel_image_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkCarouselImageViewBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up first, so when both views are absent the message names
    // article_ui_sdk_carousel_image.
    missingId: {
      id = R.id.article_ui_sdk_carousel_image;
      ImageView articleUiSdkCarouselImage = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCarouselImage == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_carousel_swatch_view;
      View articleUiSdkCarouselSwatchView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCarouselSwatchView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException after both
      // lookups passed.
      return new ArticleUiSdkCarouselImageViewBinding((FrameLayout) rootView,
          articleUiSdkCarouselSwatchView, articleUiSdkCarouselImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

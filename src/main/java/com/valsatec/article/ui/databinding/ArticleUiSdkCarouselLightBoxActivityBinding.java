/*
 * Holds typed references to the carousel light box screen: the root ConstraintLayout, a caption
 * scroll container, back button, caption, counter and headline text views, and a ViewPager2. Both
 * inflate overloads create the layout's own root and pass it to bind. bind finds those six views
 * by id and fills a seventh field, the activity view group, from the root itself. A missing id
 * ends in a NullPointerException naming the first absent view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkCarouselLightBoxActivityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView androidUiSdkImageCaptionViewGroup;

  /**
   * Always the same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout articleUiSdkLightboxActivityViewGroup;

  @NonNull
  public final ImageView articleUiSdkLightboxBackButton;

  @NonNull
  public final TextView articleUiSdkLightboxCaption;

  @NonNull
  public final TextView articleUiSdkLightboxCounter;

  @NonNull
  public final TextView articleUiSdkLightboxHeadline;

  @NonNull
  public final ViewPager2 customViewPager;

  public ArticleUiSdkCarouselLightBoxActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView androidUiSdkImageCaptionViewGroup,
      @NonNull ConstraintLayout articleUiSdkLightboxActivityViewGroup,
      @NonNull ImageView articleUiSdkLightboxBackButton, @NonNull TextView articleUiSdkLightboxCaption,
      @NonNull TextView articleUiSdkLightboxCounter, @NonNull TextView articleUiSdkLightboxHeadline,
      @NonNull ViewPager2 customViewPager) {
    this.rootView = rootView;
    this.androidUiSdkImageCaptionViewGroup = androidUiSdkImageCaptionViewGroup;
    this.articleUiSdkLightboxActivityViewGroup = articleUiSdkLightboxActivityViewGroup;
    this.articleUiSdkLightboxBackButton = articleUiSdkLightboxBackButton;
    this.articleUiSdkLightboxCaption = articleUiSdkLightboxCaption;
    this.articleUiSdkLightboxCounter = articleUiSdkLightboxCounter;
    this.articleUiSdkLightboxHeadline = articleUiSdkLightboxHeadline;
    this.customViewPager = customViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkCarouselLightBoxActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, giving a detached root whose layout width and
    // height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkCarouselLightBoxActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs the root's layout parameters here; attachToRoot is false so root is the
    // layout's own root, and addView below attaches it only on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.article_ui_sdk_carousel_light_box_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkCarouselLightBoxActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so a break leaves it on the first absent view; the caption
    // scroll container is checked first and is the one named when it is missing.
    missingId: {
      id = R.id.android_ui_sdk_image_caption_view_group;
      NestedScrollView androidUiSdkImageCaptionViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (androidUiSdkImageCaptionViewGroup == null) {
        break missingId;
      }

      // Taken by a cast rather than findChildViewById, which looks only below rootView. The cast
      // runs after the first lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException before the back button, caption, counter, headline or pager are
      // checked.
      ConstraintLayout articleUiSdkLightboxActivityViewGroup = (ConstraintLayout) rootView;
      id = R.id.article_ui_sdk_lightbox_back_button;
      ImageView articleUiSdkLightboxBackButton = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkLightboxBackButton == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_lightbox_caption;
      TextView articleUiSdkLightboxCaption = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkLightboxCaption == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_lightbox_counter;
      TextView articleUiSdkLightboxCounter = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkLightboxCounter == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_lightbox_headline;
      TextView articleUiSdkLightboxHeadline = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkLightboxHeadline == null) {
        break missingId;
      }

      id = R.id.custom_view_pager;
      ViewPager2 customViewPager = ViewBindings.findChildViewById(rootView, id);
      if (customViewPager == null) {
        break missingId;
      }

      // rootView is cast again for the root field, yielding the same object as
      // articleUiSdkLightboxActivityViewGroup.
      return new ArticleUiSdkCarouselLightBoxActivityBinding((ConstraintLayout) rootView,
          androidUiSdkImageCaptionViewGroup, articleUiSdkLightboxActivityViewGroup,
          articleUiSdkLightboxBackButton, articleUiSdkLightboxCaption, articleUiSdkLightboxCounter,
          articleUiSdkLightboxHeadline, customViewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

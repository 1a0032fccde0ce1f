/*
 * Collects typed, non-null references to the article screen's fourteen child views, from the
 * container, back button and scroll view to the Compose hosts, progress bar, dim background and
 * tooltip layout, plus the view they were found under. inflate adds the layout's views straight
 * into a caller-supplied parent and hands that parent to bind. bind looks up every id in a fixed
 * order and either builds the holder or throws a NullPointerException naming the first id it could
 * not find. All fields are final and set once, so the binding reflects the hierarchy as it stood
 * when bind ran.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;
import com.valsatec.article.ui.view.sections.ArticleEngagementBarView;
import com.valsatec.article.ui.widgets.LockableNestedScrollView;
import com.valsatec.article.ui.widgets.ToolTipLayout;
import com.yahoo.widget.DottedFujiProgressBar;

public final class ArticleUiSdkArticleViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout articleUiSdkArticleContainer;

  @NonNull
  public final ImageView articleUiSdkBackButton;

  @NonNull
  public final LinearLayout articleUiSdkContentContainer;

  @NonNull
  public final ArticleEngagementBarView articleUiSdkEngagementBar;

  @NonNull
  public final FrameLayout articleUiSdkFullScreenVideoContainer;

  @NonNull
  public final ComposeView articleUiSdkNextArticleBanner;

  @NonNull
  public final FrameLayout articleUiSdkPceConsentBackground;

  @NonNull
  public final DottedFujiProgressBar articleUiSdkProgressBar;

  @NonNull
  public final FrameLayout articleUiSdkProgressBarContainer;

  @NonNull
  public final ComposeView articleUiSdkReusableComposeView;

  @NonNull
  public final LockableNestedScrollView articleUiSdkScrollView;

  @NonNull
  public final ComposeView composeErrorView;

  @NonNull
  public final View dimBackground;

  @NonNull
  public final ToolTipLayout tooltipLayout;

  public ArticleUiSdkArticleViewBinding(@NonNull View rootView,
      @NonNull ConstraintLayout articleUiSdkArticleContainer,
      @NonNull ImageView articleUiSdkBackButton,
      @NonNull LinearLayout articleUiSdkContentContainer,
      @NonNull ArticleEngagementBarView articleUiSdkEngagementBar,
      @NonNull FrameLayout articleUiSdkFullScreenVideoContainer,
      @NonNull ComposeView articleUiSdkNextArticleBanner,
      @NonNull FrameLayout articleUiSdkPceConsentBackground,
      @NonNull DottedFujiProgressBar articleUiSdkProgressBar,
      @NonNull FrameLayout articleUiSdkProgressBarContainer,
      @NonNull ComposeView articleUiSdkReusableComposeView,
      @NonNull LockableNestedScrollView articleUiSdkScrollView,
      @NonNull ComposeView composeErrorView, @NonNull View dimBackground,
      @NonNull ToolTipLayout tooltipLayout) {
    this.rootView = rootView;
    this.articleUiSdkArticleContainer = articleUiSdkArticleContainer;
    this.articleUiSdkBackButton = articleUiSdkBackButton;
    this.articleUiSdkContentContainer = articleUiSdkContentContainer;
    this.articleUiSdkEngagementBar = articleUiSdkEngagementBar;
    this.articleUiSdkFullScreenVideoContainer = articleUiSdkFullScreenVideoContainer;
    this.articleUiSdkNextArticleBanner = articleUiSdkNextArticleBanner;
    this.articleUiSdkPceConsentBackground = articleUiSdkPceConsentBackground;
    this.articleUiSdkProgressBar = articleUiSdkProgressBar;
    this.articleUiSdkProgressBarContainer = articleUiSdkProgressBarContainer;
    this.articleUiSdkReusableComposeView = articleUiSdkReusableComposeView;
    this.articleUiSdkScrollView = articleUiSdkScrollView;
    this.composeErrorView = composeErrorView;
    this.dimBackground = dimBackground;
    this.tooltipLayout = tooltipLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkArticleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is parent, before any inflation,
    // because the layout's views are added to parent and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Given a non-null parent, this two-argument inflate attaches the inflated views to it; the
    // returned view is ignored because bind searches parent directly.
    inflater.inflate(R.layout.article_ui_sdk_article_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkArticleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its id into id, so a break out of this labelled block leaves id
    // naming the first absent view. Example: if the container and back button are found but the
    // content container is not, id ends as article_ui_sdk_content_container, the thrown message
    // reports that name, and the later lookups never run.
    missingId: {
      id = R.id.article_ui_sdk_article_container;
      // findChildViewById searches the descendants of rootView, so a matching id on rootView
      // itself does not count; a view of another type under this id fails with ClassCastException
      // at the assignment.
      ConstraintLayout articleUiSdkArticleContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkArticleContainer == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_back_button;
      ImageView articleUiSdkBackButton = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkBackButton == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_content_container;
      LinearLayout articleUiSdkContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkContentContainer == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_engagement_bar;
      ArticleEngagementBarView articleUiSdkEngagementBar = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkEngagementBar == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_full_screen_video_container;
      FrameLayout articleUiSdkFullScreenVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkFullScreenVideoContainer == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_next_article_banner;
      ComposeView articleUiSdkNextArticleBanner = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkNextArticleBanner == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_pce_consent_background;
      FrameLayout articleUiSdkPceConsentBackground = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkPceConsentBackground == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_progress_bar;
      DottedFujiProgressBar articleUiSdkProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkProgressBar == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_progress_bar_container;
      FrameLayout articleUiSdkProgressBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkProgressBarContainer == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_reusable_compose_view;
      ComposeView articleUiSdkReusableComposeView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkReusableComposeView == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_scroll_view;
      LockableNestedScrollView articleUiSdkScrollView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkScrollView == null) {
        break missingId;
      }

      id = R.id.compose_error_view;
      ComposeView composeErrorView = ViewBindings.findChildViewById(rootView, id);
      if (composeErrorView == null) {
        break missingId;
      }

      id = R.id.dim_background;
      View dimBackground = ViewBindings.findChildViewById(rootView, id);
      if (dimBackground == null) {
        break missingId;
      }

      id = R.id.tooltip_layout;
      ToolTipLayout tooltipLayout = ViewBindings.findChildViewById(rootView, id);
      if (tooltipLayout == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null views; the arguments follow the
      // constructor's parameter order exactly.
      return new ArticleUiSdkArticleViewBinding(rootView, articleUiSdkArticleContainer,
          articleUiSdkBackButton, articleUiSdkContentContainer, articleUiSdkEngagementBar,
          articleUiSdkFullScreenVideoContainer, articleUiSdkNextArticleBanner,
          articleUiSdkPceConsentBackground, articleUiSdkProgressBar, articleUiSdkProgressBarContainer,
          articleUiSdkReusableComposeView, articleUiSdkScrollView, composeErrorView, dimBackground,
          tooltipLayout);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full name, of
    // the form package:id/entry, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

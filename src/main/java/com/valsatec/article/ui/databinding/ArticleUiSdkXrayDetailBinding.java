/*
 * Gives typed access to a detail panel with a LinearLayout root. Its children are a header, a
 * title text, grabber and close images, a progress bar, a nested scroll view and a web view. The
 * three-argument inflate creates the view tree, optionally adds it to a parent, and then hands the
 * root to bind. bind checks each of the seven children before it casts the root, so a missing
 * child is reported before a wrong root type.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;
import com.valsatec.article.ui.xray.ui.ArticleXRayNestedScrollView;
import com.yahoo.widget.DottedFujiProgressBar;

public final class ArticleUiSdkXrayDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView articleUiSdkXrayDetailCloseButton;

  @NonNull
  public final ImageView articleUiSdkXrayDetailGrabber;

  @NonNull
  public final ConstraintLayout articleUiSdkXrayDetailHeader;

  @NonNull
  public final ArticleXRayNestedScrollView articleUiSdkXrayDetailNestedScrollView;

  @NonNull
  public final DottedFujiProgressBar articleUiSdkXrayDetailProgressBar;

  @NonNull
  public final TextView articleUiSdkXrayDetailTitleTextView;

  @NonNull
  public final WebView articleUiSdkXrayDetailWebView;

  /**
   * Stores the given views as they are, with no checks. bind is the path that confirms each one
   * exists before calling this.
   */
  public ArticleUiSdkXrayDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView articleUiSdkXrayDetailCloseButton,
      @NonNull ImageView articleUiSdkXrayDetailGrabber,
      @NonNull ConstraintLayout articleUiSdkXrayDetailHeader,
      @NonNull ArticleXRayNestedScrollView articleUiSdkXrayDetailNestedScrollView,
      @NonNull DottedFujiProgressBar articleUiSdkXrayDetailProgressBar,
      @NonNull TextView articleUiSdkXrayDetailTitleTextView,
      @NonNull WebView articleUiSdkXrayDetailWebView) {
    this.rootView = rootView;
    this.articleUiSdkXrayDetailCloseButton = articleUiSdkXrayDetailCloseButton;
    this.articleUiSdkXrayDetailGrabber = articleUiSdkXrayDetailGrabber;
    this.articleUiSdkXrayDetailHeader = articleUiSdkXrayDetailHeader;
    this.articleUiSdkXrayDetailNestedScrollView = articleUiSdkXrayDetailNestedScrollView;
    this.articleUiSdkXrayDetailProgressBar = articleUiSdkXrayDetailProgressBar;
    this.articleUiSdkXrayDetailTitleTextView = articleUiSdkXrayDetailTitleTextView;
    this.articleUiSdkXrayDetailWebView = articleUiSdkXrayDetailWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkXrayDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkXrayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so parent only supplies layout params. Adding is done by
    // addView below when attachToParent is set, which lets the binding be built from the returned
    // root in both cases.
    View root = inflater.inflate(R.layout.article_ui_sdk_xray_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs seven lookups in field order, writing each ID into id before the call. The first null
   * result breaks out with that ID still set, and later lookups are skipped. For example, if the
   * header is missing, the close button and grabber have already been found, id equals
   * R.id.article_ui_sdk_xray_detail_header, and the thrown message ends with that resource name.
   */
  @NonNull
  public static ArticleUiSdkXrayDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_ui_sdk_xray_detail_close_button;
      ImageView articleUiSdkXrayDetailCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayDetailCloseButton == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_xray_detail_grabber;
      ImageView articleUiSdkXrayDetailGrabber = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayDetailGrabber == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_xray_detail_header;
      ConstraintLayout articleUiSdkXrayDetailHeader = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayDetailHeader == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_xray_detail_nested_scroll_view;
      ArticleXRayNestedScrollView articleUiSdkXrayDetailNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayDetailNestedScrollView == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_xray_detail_progress_bar;
      DottedFujiProgressBar articleUiSdkXrayDetailProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayDetailProgressBar == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_xray_detail_title_text_view;
      TextView articleUiSdkXrayDetailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayDetailTitleTextView == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_xray_detail_web_view;
      WebView articleUiSdkXrayDetailWebView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayDetailWebView == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails here with a ClassCastException
      // rather than the missing-ID exception.
      return new ArticleUiSdkXrayDetailBinding((LinearLayout) rootView,
          articleUiSdkXrayDetailCloseButton, articleUiSdkXrayDetailGrabber,
          articleUiSdkXrayDetailHeader, articleUiSdkXrayDetailNestedScrollView,
          articleUiSdkXrayDetailProgressBar, articleUiSdkXrayDetailTitleTextView,
          articleUiSdkXrayDetailWebView);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

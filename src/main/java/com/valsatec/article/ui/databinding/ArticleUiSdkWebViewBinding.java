/*
 * Holds typed references to a custom web view and two buttons found in one layout. Callers either
 * pass an existing view to bind, or use inflate to add the layout's contents to a parent. Both
 * paths end in bind, which fails with a NullPointerException naming the first view it could not
 * find.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;
import com.valsatec.article.ui.widgets.CustomWebView;

public final class ArticleUiSdkWebViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CustomWebView articleUiSdkCustomWebView;

  @NonNull
  public final Button articleUiSdkWebViewRefreshArticleButton;

  @NonNull
  public final Button articleUiSdkWebViewRefreshButton;

  public ArticleUiSdkWebViewBinding(@NonNull View rootView,
      @NonNull CustomWebView articleUiSdkCustomWebView,
      @NonNull Button articleUiSdkWebViewRefreshArticleButton,
      @NonNull Button articleUiSdkWebViewRefreshButton) {
    this.rootView = rootView;
    this.articleUiSdkCustomWebView = articleUiSdkCustomWebView;
    this.articleUiSdkWebViewRefreshArticleButton = articleUiSdkWebViewRefreshArticleButton;
    this.articleUiSdkWebViewRefreshButton = articleUiSdkWebViewRefreshButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Looks up the three views in field order inside a labeled block. Each lookup first writes its
   * ID into id, so a break on a null result leaves id pointing at the missing view. For example,
   * if only the refresh button is absent, id holds R.id.article_ui_sdk_web_view_refresh_button and
   * that resource name goes into the message.
   */
  @NonNull
  public static ArticleUiSdkWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_ui_sdk_custom_web_view;
      CustomWebView articleUiSdkCustomWebView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCustomWebView == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_web_view_refresh_article_button;
      Button articleUiSdkWebViewRefreshArticleButton = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkWebViewRefreshArticleButton == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_web_view_refresh_button;
      Button articleUiSdkWebViewRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkWebViewRefreshButton == null) {
        break missingId;
      }

      return new ArticleUiSdkWebViewBinding(rootView, articleUiSdkCustomWebView,
          articleUiSdkWebViewRefreshArticleButton, articleUiSdkWebViewRefreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArticleUiSdkWebViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated straight into parent, and parent itself becomes rootView. So getRoot
    // returns the caller's parent, and the lookups search everything below it.
    inflater.inflate(R.layout.article_ui_sdk_web_view, parent);
    return bind(parent);
  }
}

/*
 * Holds typed references to the auth web view layout's root ConstraintLayout and its five
 * children: a frame container, a circular progress indicator, a title, a toolbar and a guideline.
 * Both inflate overloads create the layout's own root and then call bind, which also serves
 * hierarchies inflated elsewhere. bind looks the five ids up in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.valsatec.article.ui.R;

public final class ArticleUiSdkAuthWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout articleUiSdkAuthWebViewContainer;

  @NonNull
  public final CircularProgressIndicator articleUiSdkAuthWebViewProgressBar;

  @NonNull
  public final TextView articleUiSdkAuthWebViewTitle;

  @NonNull
  public final Toolbar articleUiSdkAuthWebViewToolbar;

  @NonNull
  public final Guideline authWebViewGuideline;

  public ArticleUiSdkAuthWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout articleUiSdkAuthWebViewContainer,
      @NonNull CircularProgressIndicator articleUiSdkAuthWebViewProgressBar,
      @NonNull TextView articleUiSdkAuthWebViewTitle,
      @NonNull Toolbar articleUiSdkAuthWebViewToolbar, @NonNull Guideline authWebViewGuideline) {
    this.rootView = rootView;
    this.articleUiSdkAuthWebViewContainer = articleUiSdkAuthWebViewContainer;
    this.articleUiSdkAuthWebViewProgressBar = articleUiSdkAuthWebViewProgressBar;
    this.articleUiSdkAuthWebViewTitle = articleUiSdkAuthWebViewTitle;
    this.articleUiSdkAuthWebViewToolbar = articleUiSdkAuthWebViewToolbar;
    this.authWebViewGuideline = authWebViewGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkAuthWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the root is
    // created unattached and its layout width and height attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkAuthWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create fitting layout parameters; attachToRoot
    // stays false so root is always the layout's own root, which bind needs, and attachment
    // happens separately below.
    View root = inflater.inflate(R.layout.article_ui_sdk_auth_web_view, parent, false);
    // attachToParent set to true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkAuthWebViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view; for
    // example, a missing toolbar with the other views present reports
    // article_ui_sdk_auth_web_view_toolbar.
    missingId: {
      id = R.id.article_ui_sdk_auth_web_view_container;
      FrameLayout articleUiSdkAuthWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkAuthWebViewContainer == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_auth_web_view_progress_bar;
      CircularProgressIndicator articleUiSdkAuthWebViewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkAuthWebViewProgressBar == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_auth_web_view_title;
      TextView articleUiSdkAuthWebViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkAuthWebViewTitle == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_auth_web_view_toolbar;
      Toolbar articleUiSdkAuthWebViewToolbar = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkAuthWebViewToolbar == null) {
        break missingId;
      }

      id = R.id.auth_web_view_guideline;
      Guideline authWebViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (authWebViewGuideline == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type fails here with a
      // ClassCastException even though every child was found.
      return new ArticleUiSdkAuthWebViewBinding((ConstraintLayout) rootView,
          articleUiSdkAuthWebViewContainer, articleUiSdkAuthWebViewProgressBar,
          articleUiSdkAuthWebViewTitle, articleUiSdkAuthWebViewToolbar, authWebViewGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

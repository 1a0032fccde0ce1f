/*
 * Binds a layout whose single required child is a ComposeView. inflate adds the layout straight
 * into a caller-supplied parent and uses that parent as the root. bind then finds the ComposeView
 * inside it and either returns the binding or throws, naming the missing id.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkSummaryBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ComposeView articleUiSdkSummaryComposeView;

  public ArticleUiSdkSummaryBinding(@NonNull View rootView,
      @NonNull ComposeView articleUiSdkSummaryComposeView) {
    this.rootView = rootView;
    this.articleUiSdkSummaryComposeView = articleUiSdkSummaryComposeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail with the message "parent" before inflating; the
    // annotation alone enforces nothing at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent, so parent rather than a
    // new view is bound and becomes the root.
    inflater.inflate(R.layout.article_ui_sdk_summary, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_ui_sdk_summary_compose_view;
      ComposeView articleUiSdkSummaryComposeView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkSummaryComposeView == null) {
        break missingId;
      }

      return new ArticleUiSdkSummaryBinding(rootView, articleUiSdkSummaryComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

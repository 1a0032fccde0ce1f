/*
 * Binds the article_ui_sdk_sm_ad_compose_view layout by inflating it into a parent the caller
 * supplies and locating its one ComposeView. The parent itself is the binding's root, so getRoot
 * returns the container the caller passed in.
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

public final class ArticleUiSdkSmAdComposeViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ComposeView smAdComposeView;

  public ArticleUiSdkSmAdComposeViewBinding(@NonNull View rootView,
      @NonNull ComposeView smAdComposeView) {
    this.rootView = rootView;
    this.smAdComposeView = smAdComposeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkSmAdComposeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused because the views are attached to it and bind then searches it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.article_ui_sdk_sm_ad_compose_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkSmAdComposeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sm_ad_compose_view;
      // Searches the descendants of rootView. If the view is absent, the block is left and the
      // error below names sm_ad_compose_view.
      ComposeView smAdComposeView = ViewBindings.findChildViewById(rootView, id);
      if (smAdComposeView == null) {
        break missingId;
      }

      return new ArticleUiSdkSmAdComposeViewBinding(rootView, smAdComposeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

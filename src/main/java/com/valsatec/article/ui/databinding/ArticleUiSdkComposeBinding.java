/*
 * Binds a layout that holds a single ComposeView header and is inflated straight into a given
 * parent. inflate attaches the layout's views to parent and binds parent itself, so getRoot
 * returns the caller's container; bind throws naming the id when the header is absent.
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

public final class ArticleUiSdkComposeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ComposeView composeHeader;

  public ArticleUiSdkComposeBinding(@NonNull View rootView, @NonNull ComposeView composeHeader) {
    this.rootView = rootView;
    this.composeHeader = composeHeader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkComposeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent the two-argument inflate attaches, so the inflated view is not kept
    // and parent is searched instead.
    inflater.inflate(R.layout.article_ui_sdk_compose, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkComposeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.composeHeader;
      ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
      if (composeHeader == null) {
        break missingId;
      }

      // rootView stays typed as View, so any container can be passed to bind without a cast.
      return new ArticleUiSdkComposeBinding(rootView, composeHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

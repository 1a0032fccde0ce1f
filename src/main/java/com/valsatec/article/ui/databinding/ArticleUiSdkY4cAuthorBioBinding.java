/*
 * Exposes a single ComposeView from a small layout, together with its root view. inflate places
 * the layout inside a given parent and binds that parent. bind throws with the resource name if
 * the ComposeView is absent.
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

public final class ArticleUiSdkY4cAuthorBioBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ComposeView y4cAuthorBio;

  public ArticleUiSdkY4cAuthorBioBinding(@NonNull View rootView,
      @NonNull ComposeView y4cAuthorBio) {
    this.rootView = rootView;
    this.y4cAuthorBio = y4cAuthorBio;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkY4cAuthorBioBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, id always names y4c_author_bio when the block is left.
      id = R.id.y4c_author_bio;
      ComposeView y4cAuthorBio = ViewBindings.findChildViewById(rootView, id);
      if (y4cAuthorBio == null) {
        break missingId;
      }

      return new ArticleUiSdkY4cAuthorBioBinding(rootView, y4cAuthorBio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ArticleUiSdkY4cAuthorBioBinding inflate(@NonNull LayoutInflater inflater, @NonNull
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so the binding's root is
    // parent itself.
    inflater.inflate(R.layout.article_ui_sdk_y4c_author_bio, parent);
    return bind(parent);
  }
}

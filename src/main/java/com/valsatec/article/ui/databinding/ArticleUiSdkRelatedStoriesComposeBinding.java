/*
 * Binds the article_ui_sdk_related_stories_compose layout and exposes the single ComposeView it
 * contains. The layout's views are inflated straight into a parent the caller supplies. Both
 * inflate and bind return a binding whose root is that parent, not a new view.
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

public final class ArticleUiSdkRelatedStoriesComposeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ComposeView relatedStoryCompose;

  public ArticleUiSdkRelatedStoriesComposeBinding(@NonNull View rootView,
      @NonNull ComposeView relatedStoryCompose) {
    this.rootView = rootView;
    this.relatedStoryCompose = relatedStoryCompose;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkRelatedStoriesComposeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are added to it and it becomes the
    // binding's root. A null parent is rejected before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to it. That is
    // why bind receives parent and not a separate inflated root.
    inflater.inflate(R.layout.article_ui_sdk_related_stories_compose, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkRelatedStoriesComposeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.relatedStoryCompose;
      ComposeView relatedStoryCompose = ViewBindings.findChildViewById(rootView, id);
      if (relatedStoryCompose == null) {
        break missingId;
      }

      return new ArticleUiSdkRelatedStoriesComposeBinding(rootView, relatedStoryCompose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the article_ui_sdk_related_stories_view layout, which is inflated directly into a parent
 * the caller supplies. The layout holds a title with its decoration view, a divider and a
 * ConstraintLayout Flow helper. The parent becomes the binding's root, so the four fields point at
 * its descendants. bind checks them in field order and stops at the first absent one.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkRelatedStoriesViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final View articleUiSdkRelatedDivider;

  /**
   * Flow is a ConstraintLayout helper view. It is bound and required like the plain views around
   * it.
   */
  @NonNull
  public final Flow articleUiSdkRelatedFlow;

  @NonNull
  public final TextView articleUiSdkRelatedTitle;

  @NonNull
  public final View articleUiSdkRelatedTitleDecoration;

  public ArticleUiSdkRelatedStoriesViewBinding(@NonNull View rootView,
      @NonNull View articleUiSdkRelatedDivider, @NonNull Flow articleUiSdkRelatedFlow,
      @NonNull TextView articleUiSdkRelatedTitle,
      @NonNull View articleUiSdkRelatedTitleDecoration) {
    this.rootView = rootView;
    this.articleUiSdkRelatedDivider = articleUiSdkRelatedDivider;
    this.articleUiSdkRelatedFlow = articleUiSdkRelatedFlow;
    this.articleUiSdkRelatedTitle = articleUiSdkRelatedTitle;
    this.articleUiSdkRelatedTitleDecoration = articleUiSdkRelatedTitleDecoration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkRelatedStoriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the inflated views are added to it and bind then
    // runs on it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent when parent is non-null, so the views already
    // sit inside parent when bind searches it.
    inflater.inflate(R.layout.article_ui_sdk_related_stories_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkRelatedStoriesViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.article_ui_sdk_related_divider;
      View articleUiSdkRelatedDivider = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedDivider == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_flow;
      Flow articleUiSdkRelatedFlow = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedFlow == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_title;
      TextView articleUiSdkRelatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedTitle == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_related_title_decoration;
      View articleUiSdkRelatedTitleDecoration = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedTitleDecoration == null) {
        break missingId;
      }

      return new ArticleUiSdkRelatedStoriesViewBinding(rootView, articleUiSdkRelatedDivider,
          articleUiSdkRelatedFlow, articleUiSdkRelatedTitle, articleUiSdkRelatedTitleDecoration);
    }
    // Reached only through a break, when id holds the first missing id. For example, if the title
    // is absent, the divider and flow were found and id is article_ui_sdk_related_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

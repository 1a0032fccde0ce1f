/*
 * Binds the next-article banner, a layout inflated into a required parent that must end up holding
 * an arrow image, a headline text, a divider, a title text and a ConstraintLayout Barrier. inflate
 * attaches the views to the parent and binds the parent itself, so getRoot returns the caller's
 * container. bind resolves the five ids one by one and throws on the first absent one, so a
 * binding is only ever built with every field non-null.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkNextArticleBannerViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView articleUiSdkNextArticleBannerArrow;

  @NonNull
  public final TextView articleUiSdkNextArticleBannerArticleHeadline;

  @NonNull
  public final View articleUiSdkNextArticleBannerDivider;

  @NonNull
  public final TextView articleUiSdkNextArticleBannerTitle;

  @NonNull
  public final Barrier barrier;

  public ArticleUiSdkNextArticleBannerViewBinding(@NonNull View rootView,
      @NonNull ImageView articleUiSdkNextArticleBannerArrow,
      @NonNull TextView articleUiSdkNextArticleBannerArticleHeadline,
      @NonNull View articleUiSdkNextArticleBannerDivider,
      @NonNull TextView articleUiSdkNextArticleBannerTitle, @NonNull Barrier barrier) {
    this.rootView = rootView;
    this.articleUiSdkNextArticleBannerArrow = articleUiSdkNextArticleBannerArrow;
    this.articleUiSdkNextArticleBannerArticleHeadline = articleUiSdkNextArticleBannerArticleHeadline;
    this.articleUiSdkNextArticleBannerDivider = articleUiSdkNextArticleBannerDivider;
    this.articleUiSdkNextArticleBannerTitle = articleUiSdkNextArticleBannerTitle;
    this.barrier = barrier;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkNextArticleBannerViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the NonNull annotation alone does not stop a null from arriving; the
    // exception names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.article_ui_sdk_next_article_banner_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkNextArticleBannerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.article_ui_sdk_next_article_banner_arrow;
      // findChildViewById searches below rootView, so the root is never itself matched even if it
      // carries one of these ids.
      ImageView articleUiSdkNextArticleBannerArrow = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkNextArticleBannerArrow == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_next_article_banner_article_headline;
      TextView articleUiSdkNextArticleBannerArticleHeadline = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkNextArticleBannerArticleHeadline == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_next_article_banner_divider;
      // Declared as a plain View, so any view type under this id satisfies the lookup.
      View articleUiSdkNextArticleBannerDivider = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkNextArticleBannerDivider == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_next_article_banner_title;
      TextView articleUiSdkNextArticleBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkNextArticleBannerTitle == null) {
        break missingId;
      }

      // The Barrier is a required child too; a layout without it fails even if the four visible
      // views exist.
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      return new ArticleUiSdkNextArticleBannerViewBinding((View) rootView,
          articleUiSdkNextArticleBannerArrow, articleUiSdkNextArticleBannerArticleHeadline,
          articleUiSdkNextArticleBannerDivider, articleUiSdkNextArticleBannerTitle, barrier);
    }
    // For example, if only the title is missing, id was last set to the title id, and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

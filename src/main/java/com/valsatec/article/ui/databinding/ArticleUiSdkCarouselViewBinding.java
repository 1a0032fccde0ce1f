/*
 * Holds typed references to the six views of the carousel layout, which is inflated straight into
 * a caller-supplied parent rather than into a root of its own. inflate adds the layout's views to
 * parent and then calls bind on that same parent, so the parent becomes rootView. bind looks up
 * each id in a fixed order and either returns a fully populated binding or throws, so every field
 * of a returned instance is non-null.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;
import com.valsatec.article.ui.slideshow.carousel.ArticleUiSdkCarouselIndicator;
import com.valsatec.article.ui.slideshow.carousel.ExpandableTextView;
import com.valsatec.article.ui.slideshow.lightbox.ui.ArticleCarouselViewScrollableHost;

public final class ArticleUiSdkCarouselViewBinding implements ViewBinding {
  /**
   * This is the parent passed to inflate, or whatever view was passed to bind, not a view of the
   * carousel layout itself, so getRoot hands back that container.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ExpandableTextView articleUiSdkCarouselCaption;

  @NonNull
  public final TextView articleUiSdkCarouselCounter;

  @NonNull
  public final TextView articleUiSdkCarouselHeadline;

  @NonNull
  public final ArticleUiSdkCarouselIndicator articleUiSdkCarouselIndicator;

  /**
   * Bound as the custom host type, so if the view carrying this id is another class, the
   * assignment in bind fails with ClassCastException instead of breaking out.
   */
  @NonNull
  public final ArticleCarouselViewScrollableHost articleUiSdkCarouselNestedScrollingHost;

  @NonNull
  public final RecyclerView articleUiSdkCarouselRecyclerView;

  public ArticleUiSdkCarouselViewBinding(@NonNull View rootView,
      @NonNull ExpandableTextView articleUiSdkCarouselCaption,
      @NonNull TextView articleUiSdkCarouselCounter, @NonNull TextView articleUiSdkCarouselHeadline,
      @NonNull ArticleUiSdkCarouselIndicator articleUiSdkCarouselIndicator,
      @NonNull ArticleCarouselViewScrollableHost articleUiSdkCarouselNestedScrollingHost,
      @NonNull RecyclerView articleUiSdkCarouselRecyclerView) {
    this.rootView = rootView;
    this.articleUiSdkCarouselCaption = articleUiSdkCarouselCaption;
    this.articleUiSdkCarouselCounter = articleUiSdkCarouselCounter;
    this.articleUiSdkCarouselHeadline = articleUiSdkCarouselHeadline;
    this.articleUiSdkCarouselIndicator = articleUiSdkCarouselIndicator;
    this.articleUiSdkCarouselNestedScrollingHost = articleUiSdkCarouselNestedScrollingHost;
    this.articleUiSdkCarouselRecyclerView = articleUiSdkCarouselRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand despite the annotation, so a null parent fails with the message parent
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent, which is why its
    // return value is discarded and parent is what gets bound.
    inflater.inflate(R.layout.article_ui_sdk_carousel_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkCarouselViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each lookup overwrites id before searching, so when a check fails id still names the view
    // that was not found. Example: if the caption is found but the counter is absent, id holds the
    // counter id at the break and the message names that entry.
    missingId: {
      id = R.id.article_ui_sdk_carousel_caption;
      ExpandableTextView articleUiSdkCarouselCaption = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCarouselCaption == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_carousel_counter;
      TextView articleUiSdkCarouselCounter = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCarouselCounter == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_carousel_headline;
      TextView articleUiSdkCarouselHeadline = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCarouselHeadline == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_carousel_indicator;
      ArticleUiSdkCarouselIndicator articleUiSdkCarouselIndicator = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCarouselIndicator == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_carousel_nested_scrolling_host;
      ArticleCarouselViewScrollableHost articleUiSdkCarouselNestedScrollingHost = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCarouselNestedScrollingHost == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_carousel_recycler_view;
      RecyclerView articleUiSdkCarouselRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkCarouselRecyclerView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, in the order caption, counter, headline,
      // indicator, scrolling host, recycler view.
      return new ArticleUiSdkCarouselViewBinding(rootView, articleUiSdkCarouselCaption,
          articleUiSdkCarouselCounter, articleUiSdkCarouselHeadline, articleUiSdkCarouselIndicator,
          articleUiSdkCarouselNestedScrollingHost, articleUiSdkCarouselRecyclerView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the article_ui_sdk_360_header layout in a view binding that holds typed references to its
 * nine required child views. inflate adds the layout's views into a parent supplied by the caller
 * and then binds that parent, so the parent becomes the root. bind looks each child up by resource
 * ID in a fixed order and stops at the first one it cannot find. It then throws with that view's
 * resource name instead of returning a partly filled binding. All fields are final, so a binding
 * never changes after construction.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;
import com.valsatec.article.ui.widgets.ScalableTextView;

public final class ArticleUiSdk360HeaderBinding implements ViewBinding {
  /**
   * Root handed to bind; after inflate it is the parent group the layout was added to, not a view
   * created from the layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ScalableTextView articleUiSdkHeaderAuthorByline;

  @NonNull
  public final ScalableTextView articleUiSdkHeaderAuthorName;

  @NonNull
  public final ScalableTextView articleUiSdkHeaderAuthorSeparator;

  @NonNull
  public final ImageView articleUiSdkHeaderPublisherImg;

  @NonNull
  public final ScalableTextView articleUiSdkHeaderPublisherText;

  @NonNull
  public final ScalableTextView articleUiSdkHeaderReadTime;

  @NonNull
  public final ScalableTextView articleUiSdkHeaderTitle;

  @NonNull
  public final ScalableTextView articleUiSdkHeaderUuid;

  @NonNull
  public final Barrier publisherBarrier;

  /**
   * Stores the references as given without checking them; bind is the path that guarantees each
   * one was found.
   */
  public ArticleUiSdk360HeaderBinding(@NonNull View rootView,
      @NonNull ScalableTextView articleUiSdkHeaderAuthorByline,
      @NonNull ScalableTextView articleUiSdkHeaderAuthorName,
      @NonNull ScalableTextView articleUiSdkHeaderAuthorSeparator,
      @NonNull ImageView articleUiSdkHeaderPublisherImg,
      @NonNull ScalableTextView articleUiSdkHeaderPublisherText,
      @NonNull ScalableTextView articleUiSdkHeaderReadTime,
      @NonNull ScalableTextView articleUiSdkHeaderTitle,
      @NonNull ScalableTextView articleUiSdkHeaderUuid, @NonNull Barrier publisherBarrier) {
    this.rootView = rootView;
    this.articleUiSdkHeaderAuthorByline = articleUiSdkHeaderAuthorByline;
    this.articleUiSdkHeaderAuthorName = articleUiSdkHeaderAuthorName;
    this.articleUiSdkHeaderAuthorSeparator = articleUiSdkHeaderAuthorSeparator;
    this.articleUiSdkHeaderPublisherImg = articleUiSdkHeaderPublisherImg;
    this.articleUiSdkHeaderPublisherText = articleUiSdkHeaderPublisherText;
    this.articleUiSdkHeaderReadTime = articleUiSdkHeaderReadTime;
    this.articleUiSdkHeaderTitle = articleUiSdkHeaderTitle;
    this.articleUiSdkHeaderUuid = articleUiSdkHeaderUuid;
    this.publisherBarrier = publisherBarrier;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdk360HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
    // before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent, and its return value is dropped
    // because bind searches parent directly.
    inflater.inflate(R.layout.article_ui_sdk_360_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdk360HeaderBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the ID that was not found.
    int id;
    // Any break out of this labelled block skips the return and falls through to the error path
    // below.
    missingId: {
      id = R.id.article_ui_sdk_header_author_byline;
      ScalableTextView articleUiSdkHeaderAuthorByline = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkHeaderAuthorByline == null) {
        // A null result means no view with this ID was found under rootView; the same check
        // follows each of the nine lookups.
        break missingId;
      }

      id = R.id.article_ui_sdk_header_author_name;
      ScalableTextView articleUiSdkHeaderAuthorName = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkHeaderAuthorName == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_header_author_separator;
      ScalableTextView articleUiSdkHeaderAuthorSeparator = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkHeaderAuthorSeparator == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_header_publisher_img;
      ImageView articleUiSdkHeaderPublisherImg = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkHeaderPublisherImg == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_header_publisher_text;
      ScalableTextView articleUiSdkHeaderPublisherText = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkHeaderPublisherText == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_header_read_time;
      ScalableTextView articleUiSdkHeaderReadTime = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkHeaderReadTime == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_header_title;
      ScalableTextView articleUiSdkHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkHeaderTitle == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_header_uuid;
      ScalableTextView articleUiSdkHeaderUuid = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkHeaderUuid == null) {
        break missingId;
      }

      id = R.id.publisher_barrier;
      Barrier publisherBarrier = ViewBindings.findChildViewById(rootView, id);
      if (publisherBarrier == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ArticleUiSdk360HeaderBinding(rootView, articleUiSdkHeaderAuthorByline,
          articleUiSdkHeaderAuthorName, articleUiSdkHeaderAuthorSeparator,
          articleUiSdkHeaderPublisherImg, articleUiSdkHeaderPublisherText,
          articleUiSdkHeaderReadTime, articleUiSdkHeaderTitle, articleUiSdkHeaderUuid,
          publisherBarrier);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so if the title
    // view were absent the message would end with id/article_ui_sdk_header_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

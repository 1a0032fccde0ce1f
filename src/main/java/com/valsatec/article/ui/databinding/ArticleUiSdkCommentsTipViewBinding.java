/*
 * Binds the comments tip layout: a LinearLayout root holding an arrow image, a news label and a
 * ConstraintLayout tooltip content area. The inflate overloads inflate detached, optionally add
 * the root to parent, then call bind, which looks up arrow, news label and tooltip content in that
 * order and throws naming the first absent one.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkCommentsTipViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView newsLabel;

  /**
   * Bound as a ConstraintLayout, so the view with this id must be that class or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout tooltipContent;

  public ArticleUiSdkCommentsTipViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView arrow, @NonNull TextView newsLabel,
      @NonNull ConstraintLayout tooltipContent) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.newsLabel = newsLabel;
    this.tooltipContent = tooltipContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkCommentsTipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkCommentsTipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.article_ui_sdk_comments_tip_view, parent, false);
    // addView happens before bind, so if a child lookup then throws, the root has already been
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkCommentsTipViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.news_label;
      TextView newsLabel = ViewBindings.findChildViewById(rootView, id);
      if (newsLabel == null) {
        break missingId;
      }

      id = R.id.tooltip_content;
      ConstraintLayout tooltipContent = ViewBindings.findChildViewById(rootView, id);
      if (tooltipContent == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of another class passed to bind throws
      // ClassCastException instead of the missing-view exception.
      return new ArticleUiSdkCommentsTipViewBinding((LinearLayout) rootView, arrow, newsLabel,
          tooltipContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_newstab_breaking_news layout, whose root is itself a BreakingNewsView. The
 * binding has no child lookups and exposes that root both through getRoot and through
 * newstabStreamBreakingNews.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yahoo.mobile.client.android.newsabu.R;
import com.yahoo.mobile.client.android.newsabu.newstab.view.BreakingNewsView;

public final class ItemNewstabBreakingNewsBinding implements ViewBinding {
  @NonNull
  private final BreakingNewsView rootView;

  @NonNull
  public final BreakingNewsView newstabStreamBreakingNews;

  private ItemNewstabBreakingNewsBinding(@NonNull BreakingNewsView rootView,
      @NonNull BreakingNewsView newstabStreamBreakingNews) {
    this.rootView = rootView;
    this.newstabStreamBreakingNews = newstabStreamBreakingNews;
  }

  @Override
  @NonNull
  public BreakingNewsView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewstabBreakingNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewstabBreakingNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root is what bind receives. If attachToParent is true it
    // is then added to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.item_newstab_breaking_news, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewstabBreakingNewsBinding bind(@NonNull View rootView) {
    // Needed because the cast below accepts null. Without it, a null argument would produce a
    // binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed to bind is not a BreakingNewsView.
    BreakingNewsView newstabStreamBreakingNews = (BreakingNewsView) rootView;

    return new ItemNewstabBreakingNewsBinding((BreakingNewsView) rootView,
        newstabStreamBreakingNews);
  }
}

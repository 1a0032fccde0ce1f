/*
 * Binds a one-view layout whose TextView root is also the title field, breakingNewsItemTitle. The
 * inflate overloads inflate detached, attach on request, then call bind, which does no child
 * lookups and only checks and casts the root.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ViewNewstabBreakingNewsItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView breakingNewsItemTitle;

  @NonNull
  public static ViewNewstabBreakingNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached title view for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewstabBreakingNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so bind receives the title view itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.view_newstab_breaking_news_item, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private ViewNewstabBreakingNewsItemBinding(@NonNull TextView rootView,
      @NonNull TextView breakingNewsItemTitle) {
    this.rootView = rootView;
    this.breakingNewsItemTitle = breakingNewsItemTitle;
  }

  @NonNull
  public static ViewNewstabBreakingNewsItemBinding bind(@NonNull View rootView) {
    // Rejects a null root with the parameter name as message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and title are the same object. A non-TextView root throws ClassCastException.
    TextView breakingNewsItemTitle = (TextView) rootView;

    return new ViewNewstabBreakingNewsItemBinding((TextView) rootView, breakingNewsItemTitle);
  }
}

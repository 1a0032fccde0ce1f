/*
 * Gives typed access to the views of the fragment_newstab_follow_tab layout: an
 * ABUSwipeRefreshLayout root holding an ErrorEmptyView, a ProgressBar and a RecyclerView. Both
 * inflate overloads build the view tree and hand its root to bind. Callers can also call bind
 * directly on a tree they already inflated. bind resolves each child by id in a fixed order and
 * throws as soon as one is absent, so any instance it returns has every field filled.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout;
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView;
import com.yahoo.mobile.client.android.newsabu.R;

public final class FragmentNewstabFollowTabBinding implements ViewBinding {
  @NonNull
  private final ABUSwipeRefreshLayout rootView;

  @NonNull
  public final ErrorEmptyView newstabFollowTabEmptyView;

  @NonNull
  public final ProgressBar newstabFollowTabProgressBar;

  @NonNull
  public final RecyclerView newstabFollowTabRecyclerView;

  @NonNull
  public final ABUSwipeRefreshLayout newstabFollowTabSwipeRefresh;

  /**
   * Private, so instances come only from bind, and only after every lookup has succeeded.
   */
  private FragmentNewstabFollowTabBinding(@NonNull ABUSwipeRefreshLayout rootView,
      @NonNull ErrorEmptyView newstabFollowTabEmptyView,
      @NonNull ProgressBar newstabFollowTabProgressBar,
      @NonNull RecyclerView newstabFollowTabRecyclerView,
      @NonNull ABUSwipeRefreshLayout newstabFollowTabSwipeRefresh) {
    this.rootView = rootView;
    this.newstabFollowTabEmptyView = newstabFollowTabEmptyView;
    this.newstabFollowTabProgressBar = newstabFollowTabProgressBar;
    this.newstabFollowTabRecyclerView = newstabFollowTabRecyclerView;
    this.newstabFollowTabSwipeRefresh = newstabFollowTabSwipeRefresh;
  }

  @Override
  @NonNull
  public ABUSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewstabFollowTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewstabFollowTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching makes it return the parent
    // instead of the layout root. The parent still supplies LayoutParams for the root, and adding
    // is done by hand below, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.fragment_newstab_follow_tab, parent, false);
    // When attachToParent is true the caller must pass a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewstabFollowTabBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.newstab_follow_tab_empty_view;
      ErrorEmptyView newstabFollowTabEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (newstabFollowTabEmptyView == null) {
        break missingId;
      }

      id = R.id.newstab_follow_tab_progress_bar;
      ProgressBar newstabFollowTabProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (newstabFollowTabProgressBar == null) {
        break missingId;
      }

      id = R.id.newstab_follow_tab_recycler_view;
      RecyclerView newstabFollowTabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newstabFollowTabRecyclerView == null) {
        break missingId;
      }

      // There is no lookup for the swipe refresh view because it is the root itself, so this field
      // and getRoot return the same object. The cast fails with ClassCastException if bind is
      // handed some other root type.
      ABUSwipeRefreshLayout newstabFollowTabSwipeRefresh = (ABUSwipeRefreshLayout) rootView;

      return new FragmentNewstabFollowTabBinding((ABUSwipeRefreshLayout) rootView,
          newstabFollowTabEmptyView, newstabFollowTabProgressBar, newstabFollowTabRecyclerView,
          newstabFollowTabSwipeRefresh);
    }
    // Reached only through a break. For example, if the progress bar is absent, id still holds
    // R.id.newstab_follow_tab_progress_bar, and the message carries its resource name rather than
    // a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

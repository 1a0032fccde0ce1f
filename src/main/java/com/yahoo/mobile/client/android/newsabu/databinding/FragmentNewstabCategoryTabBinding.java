/*
 * Binds a layout whose root is an ABUSwipeRefreshLayout wrapping an update hint, an
 * ErrorEmptyView, a ProgressBar and a RecyclerView. inflate produces the tree and passes its root
 * to bind. Bind resolves the four descendants in order and throws a NullPointerException on the
 * first one missing. The root is stored twice: as the private root behind getRoot and as the
 * public newstabCategoryTabSwipeRefresh field.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout;
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView;
import com.yahoo.mobile.client.android.newsabu.R;

public final class FragmentNewstabCategoryTabBinding implements ViewBinding {
  @NonNull
  private final ABUSwipeRefreshLayout rootView;

  @NonNull
  public final LinearLayout newstabCategoryTabContentUpdateHint;

  @NonNull
  public final ErrorEmptyView newstabCategoryTabEmptyView;

  @NonNull
  public final ProgressBar newstabCategoryTabProgressBar;

  @NonNull
  public final RecyclerView newstabCategoryTabRecyclerView;

  /**
   * Refers to the same view as rootView.
   */
  @NonNull
  public final ABUSwipeRefreshLayout newstabCategoryTabSwipeRefresh;

  private FragmentNewstabCategoryTabBinding(@NonNull ABUSwipeRefreshLayout rootView,
      @NonNull LinearLayout newstabCategoryTabContentUpdateHint,
      @NonNull ErrorEmptyView newstabCategoryTabEmptyView,
      @NonNull ProgressBar newstabCategoryTabProgressBar,
      @NonNull RecyclerView newstabCategoryTabRecyclerView,
      @NonNull ABUSwipeRefreshLayout newstabCategoryTabSwipeRefresh) {
    this.rootView = rootView;
    this.newstabCategoryTabContentUpdateHint = newstabCategoryTabContentUpdateHint;
    this.newstabCategoryTabEmptyView = newstabCategoryTabEmptyView;
    this.newstabCategoryTabProgressBar = newstabCategoryTabProgressBar;
    this.newstabCategoryTabRecyclerView = newstabCategoryTabRecyclerView;
    this.newstabCategoryTabSwipeRefresh = newstabCategoryTabSwipeRefresh;
  }

  @Override
  @NonNull
  public ABUSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewstabCategoryTabBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root comes back detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewstabCategoryTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs, not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_newstab_category_tab, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewstabCategoryTabBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // There are four lookups, each setting id first. For example, if the recycler view alone is
    // missing, the first three succeed and id ends at R.id.newstab_category_tab_recycler_view.
    missingId: {
      id = R.id.newstab_category_tab_content_update_hint;
      // Returns null when no descendant has this id; a view of another type under the id throws
      // ClassCastException at the assignment instead.
      LinearLayout newstabCategoryTabContentUpdateHint = ViewBindings.findChildViewById(rootView, id);
      if (newstabCategoryTabContentUpdateHint == null) {
        break missingId;
      }

      id = R.id.newstab_category_tab_empty_view;
      ErrorEmptyView newstabCategoryTabEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (newstabCategoryTabEmptyView == null) {
        break missingId;
      }

      id = R.id.newstab_category_tab_progress_bar;
      ProgressBar newstabCategoryTabProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (newstabCategoryTabProgressBar == null) {
        break missingId;
      }

      id = R.id.newstab_category_tab_recycler_view;
      RecyclerView newstabCategoryTabRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newstabCategoryTabRecyclerView == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root's own view comes from a cast. A
      // root of another type throws ClassCastException here.
      ABUSwipeRefreshLayout newstabCategoryTabSwipeRefresh = (ABUSwipeRefreshLayout) rootView;

      // Both the root and the swipe-refresh argument are the same cast object, so the two fields
      // always refer to one view.
      return new FragmentNewstabCategoryTabBinding((ABUSwipeRefreshLayout) rootView,
          newstabCategoryTabContentUpdateHint, newstabCategoryTabEmptyView,
          newstabCategoryTabProgressBar, newstabCategoryTabRecyclerView,
          newstabCategoryTabSwipeRefresh);
    }
    // For the example above, the message ends in id/newstab_category_tab_recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

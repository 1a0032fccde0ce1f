/*
 * Binds the view_simple_recyclerview layout, whose root is an ABUSwipeRefreshLayout holding a
 * FrameLayout, a ProgressBar and a RecyclerView. As in the other bindings, inflate delegates to
 * bind, which fails with an exception naming the first missing child; the root itself is exposed
 * twice, as getRoot and as refresher.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.view.ABUSwipeRefreshLayout;
import com.yahoo.mobile.client.android.newsabu.R;

public final class ViewSimpleRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final ABUSwipeRefreshLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Same object as rootView; bind casts it from the root rather than looking it up by ID.
   */
  @NonNull
  public final ABUSwipeRefreshLayout refresher;

  private ViewSimpleRecyclerviewBinding(@NonNull ABUSwipeRefreshLayout rootView,
      @NonNull FrameLayout container, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView, @NonNull ABUSwipeRefreshLayout refresher) {
    this.rootView = rootView;
    this.container = container;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.refresher = refresher;
  }

  @Override
  @NonNull
  public ABUSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_simple_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleRecyclerviewBinding bind(@NonNull View rootView) {
    int id;
    // Only the three children are looked up, in this order; the first null breaks out with id
    // naming it.
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is the refresher, so no findChildViewById call is made; that lookup would not
      // match the root's own ID anyway.
      ABUSwipeRefreshLayout refresher = (ABUSwipeRefreshLayout) rootView;

      return new ViewSimpleRecyclerviewBinding((ABUSwipeRefreshLayout) rootView, container,
          progressBar, recyclerView, refresher);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only via break, with id set to the missing view's ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the four views of the tv_fragment_search_control layout to final fields of one object: a
 * search bar, a FrameLayout container, a RecyclerView and a toolbar. Callers either inflate the
 * layout or pass an existing root to bind. bind checks the four ids in order and throws on the
 * first that is absent. The root must be a RelativeLayout.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.yahoo.mobile.client.android.abu.common.view.SearchBarView;
import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvFragmentSearchControlBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * SearchBarView is an app view class. A view with this id but of another class fails at the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final SearchBarView searchBar;

  @NonNull
  public final FrameLayout searchContainer;

  @NonNull
  public final RecyclerView searchHintView;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so objects exist only after bind has found all four views.
   */
  private TvFragmentSearchControlBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchBarView searchBar, @NonNull FrameLayout searchContainer,
      @NonNull RecyclerView searchHintView, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.searchContainer = searchContainer;
    this.searchHintView = searchHintView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentSearchControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentSearchControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. It is attached by hand afterwards
    // so that bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.tv_fragment_search_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentSearchControlBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception below names the first missing view.
    int id;
    // Breaking out of this block skips construction and reaches the throw, which uses whatever id
    // was set last.
    missingId: {
      id = R.id.search_bar;
      SearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_container;
      FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.search_hint_view;
      RecyclerView searchHintView = ViewBindings.findChildViewById(rootView, id);
      if (searchHintView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Cast after all lookups; a non-RelativeLayout root throws ClassCastException here.
      return new TvFragmentSearchControlBinding((RelativeLayout) rootView, searchBar,
          searchContainer, searchHintView, toolbar);
    }
    // Example: with search_bar, search_container and search_hint_view present but no toolbar, id
    // holds R.id.toolbar, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

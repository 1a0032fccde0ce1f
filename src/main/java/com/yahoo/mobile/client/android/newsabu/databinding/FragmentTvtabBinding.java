/*
 * Binds the fragment_tvtab layout: a CoordinatorLayout root containing an AppBarLayout, a
 * TabLayout, a FrameLayout toolbar container and a SafeViewPager. inflate produces the tree and
 * passes it to bind. bind fetches the four children by id and throws a NullPointerException naming
 * the first missing one, so a returned binding never holds null.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.yahoo.mobile.client.android.abu.common.view.viewpager.SafeViewPager;
import com.yahoo.mobile.client.android.newsabu.R;

public final class FragmentTvtabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout tvtabMainAppBar;

  @NonNull
  public final SafeViewPager tvtabMainViewpager;

  @NonNull
  public final TabLayout tvtabTablayout;

  /**
   * A FrameLayout bound as is. Whatever is placed inside it is not tracked by this binding.
   */
  @NonNull
  public final FrameLayout tvtabToolbarContainer;

  private FragmentTvtabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout tvtabMainAppBar, @NonNull SafeViewPager tvtabMainViewpager,
      @NonNull TabLayout tvtabTablayout, @NonNull FrameLayout tvtabToolbarContainer) {
    this.rootView = rootView;
    this.tvtabMainAppBar = tvtabMainAppBar;
    this.tvtabMainViewpager = tvtabMainViewpager;
    this.tvtabTablayout = tvtabTablayout;
    this.tvtabToolbarContainer = tvtabToolbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvtabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTvtabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the layout root, not the parent.
    // Attaching, if asked for, is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tvtab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvtabBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id".
    int id;
    // Lookups run app bar, view pager, tab layout, then toolbar container. id is reassigned before
    // each one so the failure path can name the view that was absent.
    missingId: {
      id = R.id.tvtab_main_app_bar;
      AppBarLayout tvtabMainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (tvtabMainAppBar == null) {
        break missingId;
      }

      id = R.id.tvtab_main_viewpager;
      SafeViewPager tvtabMainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (tvtabMainViewpager == null) {
        break missingId;
      }

      id = R.id.tvtab_tablayout;
      TabLayout tvtabTablayout = ViewBindings.findChildViewById(rootView, id);
      if (tvtabTablayout == null) {
        break missingId;
      }

      id = R.id.tvtab_toolbar_container;
      FrameLayout tvtabToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvtabToolbarContainer == null) {
        break missingId;
      }

      // The cast is the only check on the root's type. A root that is not a CoordinatorLayout
      // throws ClassCastException here.
      return new FragmentTvtabBinding((CoordinatorLayout) rootView, tvtabMainAppBar,
          tvtabMainViewpager, tvtabTablayout, tvtabToolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

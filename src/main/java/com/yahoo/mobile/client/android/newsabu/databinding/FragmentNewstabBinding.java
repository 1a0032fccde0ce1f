/*
 * Binds a layout whose CoordinatorLayout root holds a back-to-top image, an ErrorEmptyView, an app
 * bar, a SafeViewPager, a progress frame, a TabLayout and a toolbar container. The two inflate
 * overloads create the tree and pass its root to bind, which resolves seven children in a fixed
 * order. A returned binding has every field set; a missing child instead ends binding with a
 * NullPointerException that names it. Custom views are looked up the same way as platform ones, so
 * each found view's class must fit its declared type.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView;
import com.yahoo.mobile.client.android.abu.common.view.viewpager.SafeViewPager;
import com.yahoo.mobile.client.android.newsabu.R;

public final class FragmentNewstabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView newstabBackToTop;

  @NonNull
  public final ErrorEmptyView newstabEmptyView;

  @NonNull
  public final AppBarLayout newstabMainAppBar;

  @NonNull
  public final SafeViewPager newstabMainViewpager;

  @NonNull
  public final FrameLayout newstabProgressBar;

  @NonNull
  public final TabLayout newstabTablayout;

  @NonNull
  public final FrameLayout newstabToolbarContainer;

  private FragmentNewstabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView newstabBackToTop, @NonNull ErrorEmptyView newstabEmptyView,
      @NonNull AppBarLayout newstabMainAppBar, @NonNull SafeViewPager newstabMainViewpager,
      @NonNull FrameLayout newstabProgressBar, @NonNull TabLayout newstabTablayout,
      @NonNull FrameLayout newstabToolbarContainer) {
    this.rootView = rootView;
    this.newstabBackToTop = newstabBackToTop;
    this.newstabEmptyView = newstabEmptyView;
    this.newstabMainAppBar = newstabMainAppBar;
    this.newstabMainViewpager = newstabMainViewpager;
    this.newstabProgressBar = newstabProgressBar;
    this.newstabTablayout = newstabTablayout;
    this.newstabToolbarContainer = newstabToolbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewstabBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewstabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the view handed to bind is the layout root; otherwise inflate would
    // return the parent.
    View root = inflater.inflate(R.layout.fragment_newstab, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewstabBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // id is updated before each lookup, so a break leaves it on the missing view. For example, if
    // newstab_back_to_top and newstab_empty_view are found but newstab_main_app_bar is not, later
    // views are never searched and id stays R.id.newstab_main_app_bar.
    missingId: {
      id = R.id.newstab_back_to_top;
      ImageView newstabBackToTop = ViewBindings.findChildViewById(rootView, id);
      if (newstabBackToTop == null) {
        break missingId;
      }

      id = R.id.newstab_empty_view;
      ErrorEmptyView newstabEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (newstabEmptyView == null) {
        break missingId;
      }

      id = R.id.newstab_main_app_bar;
      AppBarLayout newstabMainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (newstabMainAppBar == null) {
        break missingId;
      }

      id = R.id.newstab_main_viewpager;
      // The found view must be a SafeViewPager or a subclass; a view of another type under this id
      // throws ClassCastException here rather than taking the null path.
      SafeViewPager newstabMainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (newstabMainViewpager == null) {
        break missingId;
      }

      id = R.id.newstab_progress_bar;
      FrameLayout newstabProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (newstabProgressBar == null) {
        break missingId;
      }

      id = R.id.newstab_tablayout;
      TabLayout newstabTablayout = ViewBindings.findChildViewById(rootView, id);
      if (newstabTablayout == null) {
        break missingId;
      }

      id = R.id.newstab_toolbar_container;
      FrameLayout newstabToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (newstabToolbarContainer == null) {
        break missingId;
      }

      // The cast requires a CoordinatorLayout root, or it throws ClassCastException.
      return new FragmentNewstabBinding((CoordinatorLayout) rootView, newstabBackToTop,
          newstabEmptyView, newstabMainAppBar, newstabMainViewpager, newstabProgressBar,
          newstabTablayout, newstabToolbarContainer);
    }
    // For the example above, the message ends in id/newstab_main_app_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

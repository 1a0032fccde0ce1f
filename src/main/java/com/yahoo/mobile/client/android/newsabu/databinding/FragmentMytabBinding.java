/*
 * Binds a tabbed layout under a CoordinatorLayout root: an app bar, a ViewPager, a TabLayout and a
 * toolbar container. inflate creates the view tree and hands its root to bind. Bind resolves the
 * four children in order and either returns a fully populated binding or throws a
 * NullPointerException naming the first absent one. The binding holds references only and does not
 * wire the tabs to the pager.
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.yahoo.mobile.client.android.newsabu.R;

public final class FragmentMytabBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout mytabMainAppBar;

  @NonNull
  public final ViewPager mytabMainViewpager;

  @NonNull
  public final TabLayout mytabTablayout;

  @NonNull
  public final FrameLayout mytabToolbarContainer;

  private FragmentMytabBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout mytabMainAppBar, @NonNull ViewPager mytabMainViewpager,
      @NonNull TabLayout mytabTablayout, @NonNull FrameLayout mytabToolbarContainer) {
    this.rootView = rootView;
    this.mytabMainAppBar = mytabMainAppBar;
    this.mytabMainViewpager = mytabMainViewpager;
    this.mytabTablayout = mytabTablayout;
    this.mytabToolbarContainer = mytabToolbarContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMytabBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMytabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root rather than the
    // parent, which bind relies on.
    View root = inflater.inflate(R.layout.fragment_mytab, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMytabBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // The order of lookups decides which id is reported when several are missing. For example,
    // with both the pager and the tab layout absent, the break happens at the pager, so only
    // mytab_main_viewpager is reported.
    missingId: {
      id = R.id.mytab_main_app_bar;
      AppBarLayout mytabMainAppBar = ViewBindings.findChildViewById(rootView, id);
      if (mytabMainAppBar == null) {
        break missingId;
      }

      id = R.id.mytab_main_viewpager;
      // A view of another type under this id throws ClassCastException at this assignment rather
      // than taking the null path.
      ViewPager mytabMainViewpager = ViewBindings.findChildViewById(rootView, id);
      if (mytabMainViewpager == null) {
        break missingId;
      }

      id = R.id.mytab_tablayout;
      TabLayout mytabTablayout = ViewBindings.findChildViewById(rootView, id);
      if (mytabTablayout == null) {
        break missingId;
      }

      id = R.id.mytab_toolbar_container;
      FrameLayout mytabToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (mytabToolbarContainer == null) {
        break missingId;
      }

      // Casting rootView assumes a CoordinatorLayout root; another root type throws
      // ClassCastException.
      return new FragmentMytabBinding((CoordinatorLayout) rootView, mytabMainAppBar,
          mytabMainViewpager, mytabTablayout, mytabToolbarContainer);
    }
    // For the example above, the message ends in id/mytab_main_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

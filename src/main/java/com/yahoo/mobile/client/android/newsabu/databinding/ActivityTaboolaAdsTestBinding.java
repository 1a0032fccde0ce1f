/*
 * Gives typed access to the views of one layout: a linear container, five buttons and a fragment
 * container under a RelativeLayout root. Both inflate overloads funnel into bind. Bind looks up
 * each required child in a fixed order and builds the object through the private constructor. If
 * any child is absent, bind throws instead of returning, so every public field of a returned
 * binding is set.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ActivityTaboolaAdsTestBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adsTypeContainer;

  @NonNull
  public final Button btnCategoryStreamCard;

  @NonNull
  public final Button btnCategoryStreamList;

  @NonNull
  public final Button btnHomepageStreamCard;

  @NonNull
  public final Button btnHomepageStreamList;

  @NonNull
  public final Button btnVideoStream;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Only bind calls this, after every lookup has succeeded, so no argument reaching it is null.
   */
  private ActivityTaboolaAdsTestBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adsTypeContainer, @NonNull Button btnCategoryStreamCard,
      @NonNull Button btnCategoryStreamList, @NonNull Button btnHomepageStreamCard,
      @NonNull Button btnHomepageStreamList, @NonNull Button btnVideoStream,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.adsTypeContainer = adsTypeContainer;
    this.btnCategoryStreamCard = btnCategoryStreamCard;
    this.btnCategoryStreamList = btnCategoryStreamList;
    this.btnHomepageStreamCard = btnHomepageStreamCard;
    this.btnHomepageStreamList = btnHomepageStreamList;
    this.btnVideoStream = btnVideoStream;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaboolaAdsTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaboolaAdsTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent lets the inflater build layout params for the root, while attachToRoot stays
    // false so the returned view is the layout root that bind needs, not the parent; attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.activity_taboola_ads_test, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaboolaAdsTestBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each step assigns id before its lookup, so on a break id still names the missing view.
    // Example: if the first two views are found but btn_category_stream_list is not, the break
    // leaves id at R.id.btn_category_stream_list and the later views are never searched.
    missingId: {
      id = R.id.ads_type_container;
      // findChildViewById searches only below rootView and returns null when the id is absent. A
      // view of a different type under the id fails with a ClassCastException at this assignment
      // instead of taking the null path.
      LinearLayout adsTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (adsTypeContainer == null) {
        break missingId;
      }

      id = R.id.btn_category_stream_card;
      Button btnCategoryStreamCard = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoryStreamCard == null) {
        break missingId;
      }

      id = R.id.btn_category_stream_list;
      Button btnCategoryStreamList = ViewBindings.findChildViewById(rootView, id);
      if (btnCategoryStreamList == null) {
        break missingId;
      }

      id = R.id.btn_homepage_stream_card;
      Button btnHomepageStreamCard = ViewBindings.findChildViewById(rootView, id);
      if (btnHomepageStreamCard == null) {
        break missingId;
      }

      id = R.id.btn_homepage_stream_list;
      Button btnHomepageStreamList = ViewBindings.findChildViewById(rootView, id);
      if (btnHomepageStreamList == null) {
        break missingId;
      }

      id = R.id.btn_video_stream;
      Button btnVideoStream = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoStream == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityTaboolaAdsTestBinding((RelativeLayout) rootView, adsTypeContainer,
          btnCategoryStreamCard, btnCategoryStreamList, btnHomepageStreamCard,
          btnHomepageStreamList, btnVideoStream, fragmentContainer);
    }
    // getResourceName gives the full package:type/entry name, so for the example above the message
    // ends in id/btn_category_stream_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

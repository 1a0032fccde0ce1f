/*
 * Binds the search order-by row, a RelativeLayout root holding a Spinner and a text view, exposing
 * both as final fields. Both inflate overloads inflate the row and route it through bind; bind may
 * also be called directly on a view inflated elsewhere. bind finds the two children in turn and
 * either returns a fully populated binding or throws naming the first child it could not find.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewItemSearchOrderByBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Spinner videoSearchOrderby;

  @NonNull
  public final TextView videoSearchTotalResult;

  @NonNull
  public static TvViewItemSearchOrderByBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewItemSearchOrderByBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so parent only supplies layout params; it is added to parent
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_item_search_order_by, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private TvViewItemSearchOrderByBinding(@NonNull RelativeLayout rootView,
      @NonNull Spinner videoSearchOrderby, @NonNull TextView videoSearchTotalResult) {
    this.rootView = rootView;
    this.videoSearchOrderby = videoSearchOrderby;
    this.videoSearchTotalResult = videoSearchTotalResult;
  }

  @NonNull
  public static TvViewItemSearchOrderByBinding bind(@NonNull View rootView) {
    int id;
    // A null from either lookup breaks to the error path with id still set to the ID being
    // searched, e.g. video_search_total_result when only the spinner was present.
    missingId: {
      id = R.id.video_search_orderby;
      Spinner videoSearchOrderby = ViewBindings.findChildViewById(rootView, id);
      if (videoSearchOrderby == null) {
        break missingId;
      }

      id = R.id.video_search_total_result;
      TextView videoSearchTotalResult = ViewBindings.findChildViewById(rootView, id);
      if (videoSearchTotalResult == null) {
        break missingId;
      }

      // Runs only when both children were found; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new TvViewItemSearchOrderByBinding((RelativeLayout) rootView, videoSearchOrderby,
          videoSearchTotalResult);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

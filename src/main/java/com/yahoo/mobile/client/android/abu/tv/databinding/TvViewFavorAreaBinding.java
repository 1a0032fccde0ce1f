/*
 * Binds a favor area of an animation frame, an icon and a count text by inflating straight into a
 * caller's container. inflate needs a non-null parent, attaches the layout's views to it, and then
 * binds the parent, so the parent becomes the root. bind can also be used on any view that already
 * holds the three ids.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewFavorAreaBinding implements ViewBinding {
  /**
   * Holds the container given to inflate or bind, not a view the layout creates.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout favorAnimArea;

  @NonNull
  public final ImageView ivFavor;

  @NonNull
  public final TextView tvNum;

  private TvViewFavorAreaBinding(@NonNull View rootView, @NonNull FrameLayout favorAnimArea,
      @NonNull ImageView ivFavor, @NonNull TextView tvNum) {
    this.rootView = rootView;
    this.favorAnimArea = favorAnimArea;
    this.ivFavor = ivFavor;
    this.tvNum = tvNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewFavorAreaBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Needed because @NonNull is not checked at runtime; this gives a null parent a named failure.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches to the parent; the returned view is ignored because bind
    // searches the parent.
    inflater.inflate(R.layout.tv_view_favor_area, parent);
    return bind(parent);
  }

  @NonNull
  public static TvViewFavorAreaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    // Checks favorAnimArea, ivFavor and tvNum in that order; a missing ivFavor leaves id at
    // R.id.ivFavor for the message.
    missingId: {
      id = R.id.favorAnimArea;
      FrameLayout favorAnimArea = ViewBindings.findChildViewById(rootView, id);
      if (favorAnimArea == null) {
        break missingId;
      }

      id = R.id.ivFavor;
      ImageView ivFavor = ViewBindings.findChildViewById(rootView, id);
      if (ivFavor == null) {
        break missingId;
      }

      id = R.id.tvNum;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      // No cast here, so the root may be any View that contains the three children.
      return new TvViewFavorAreaBinding(rootView, favorAnimArea, ivFavor, tvNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

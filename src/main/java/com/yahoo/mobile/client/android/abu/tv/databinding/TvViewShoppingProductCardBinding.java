/*
 * Binds the shopping product card layout to typed references for its image and its four text
 * views. The layout's root is a LinearLayout. Both inflate overloads inflate the layout and pass
 * its root to bind. Callers holding a root inflated elsewhere call bind directly. bind looks up
 * each child by ID and builds the binding only when all five are found, so a binding never holds a
 * null reference.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewShoppingProductCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView productFrom;

  @NonNull
  public final ImageView productImageView;

  @NonNull
  public final TextView productPrice;

  @NonNull
  public final TextView productPromotion;

  @NonNull
  public final TextView productTitle;

  @NonNull
  public static TvViewShoppingProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewShoppingProductCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the new root here. The root is
    // attached below through addView, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_shopping_product_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private TvViewShoppingProductCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView productFrom, @NonNull ImageView productImageView,
      @NonNull TextView productPrice, @NonNull TextView productPromotion,
      @NonNull TextView productTitle) {
    this.rootView = rootView;
    this.productFrom = productFrom;
    this.productImageView = productImageView;
    this.productPrice = productPrice;
    this.productPromotion = productPromotion;
    this.productTitle = productTitle;
  }

  @NonNull
  public static TvViewShoppingProductCardBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup that ran last, so a break leaves it naming the first
    // missing view. Example: if productFrom is found but productImageView is not, the message
    // names productImageView, and price, promotion and title are never checked.
    int id;
    missingId: {
      id = R.id.productFrom;
      TextView productFrom = ViewBindings.findChildViewById(rootView, id);
      if (productFrom == null) {
        break missingId;
      }

      id = R.id.productImageView;
      ImageView productImageView = ViewBindings.findChildViewById(rootView, id);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.productPrice;
      TextView productPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPrice == null) {
        break missingId;
      }

      id = R.id.productPromotion;
      TextView productPromotion = ViewBindings.findChildViewById(rootView, id);
      if (productPromotion == null) {
        break missingId;
      }

      id = R.id.productTitle;
      TextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new TvViewShoppingProductCardBinding((LinearLayout) rootView, productFrom,
          productImageView, productPrice, productPromotion, productTitle);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message.
    // A missing child always ends in this exception and never in a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

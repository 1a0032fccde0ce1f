/*
 * Binds the views of the tv_fragment_pk layout to typed fields: a shared title, icon and total
 * count, plus a container, background image, title, count and circle for each side. inflate
 * inflates the layout and hands its root to bind, which looks up fourteen ids in order and builds
 * the object only when all are present. The two circle views are not stored raw. Each is passed to
 * TvViewPkCircleBinding.bind and the resulting binding is kept, so this object holds nested
 * bindings as well as views.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvFragmentPkBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout backgroundContainer;

  @NonNull
  public final ImageView bgLeft;

  @NonNull
  public final ImageView bgRight;

  @NonNull
  public final ImageView icPk;

  /**
   * Holds a nested binding, not a View, so the circle's own views are reached through this object.
   */
  @NonNull
  public final TvViewPkCircleBinding leftCircle;

  @NonNull
  public final RelativeLayout leftContainer;

  @NonNull
  public final TextView pkLeftCount;

  @NonNull
  public final TextView pkLeftTitle;

  @NonNull
  public final TextView pkRightCount;

  @NonNull
  public final TextView pkRightTitle;

  @NonNull
  public final TextView pkTitle;

  @NonNull
  public final TextView pkTotalCount;

  @NonNull
  public final TvViewPkCircleBinding rightCircle;

  @NonNull
  public final RelativeLayout rightContainer;

  /**
   * Private so that only bind, after every lookup has succeeded, can create instances.
   */
  private TvFragmentPkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout backgroundContainer, @NonNull ImageView bgLeft,
      @NonNull ImageView bgRight, @NonNull ImageView icPk, @NonNull TvViewPkCircleBinding leftCircle,
      @NonNull RelativeLayout leftContainer, @NonNull TextView pkLeftCount,
      @NonNull TextView pkLeftTitle, @NonNull TextView pkRightCount,
      @NonNull TextView pkRightTitle, @NonNull TextView pkTitle, @NonNull TextView pkTotalCount,
      @NonNull TvViewPkCircleBinding rightCircle, @NonNull RelativeLayout rightContainer) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.bgLeft = bgLeft;
    this.bgRight = bgRight;
    this.icPk = icPk;
    this.leftCircle = leftCircle;
    this.leftContainer = leftContainer;
    this.pkLeftCount = pkLeftCount;
    this.pkLeftTitle = pkLeftTitle;
    this.pkRightCount = pkRightCount;
    this.pkRightTitle = pkRightTitle;
    this.pkTitle = pkTitle;
    this.pkTotalCount = pkTotalCount;
    this.rightCircle = rightCircle;
    this.rightContainer = rightContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TvFragmentPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvFragmentPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the parent only supplies layout params. The root is added by hand below so
    // that bind receives the layout's root and not the parent.
    View root = inflater.inflate(R.layout.tv_fragment_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvFragmentPkBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception below names the first missing view.
    int id;
    // A break from any failed lookup jumps past the return to the throw, with id naming the view
    // that was not found.
    missingId: {
      id = R.id.background_container;
      LinearLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.bg_left;
      ImageView bgLeft = ViewBindings.findChildViewById(rootView, id);
      if (bgLeft == null) {
        break missingId;
      }

      id = R.id.bg_right;
      ImageView bgRight = ViewBindings.findChildViewById(rootView, id);
      if (bgRight == null) {
        break missingId;
      }

      id = R.id.ic_pk;
      ImageView icPk = ViewBindings.findChildViewById(rootView, id);
      if (icPk == null) {
        break missingId;
      }

      id = R.id.left_circle;
      // Looked up as a plain View because only the nested binding needs its concrete contents.
      View leftCircle = ViewBindings.findChildViewById(rootView, id);
      if (leftCircle == null) {
        break missingId;
      }
      // The nested bind runs right away, before the later ids are checked, so any exception it
      // throws surfaces here ahead of a missing left_container or right_container.
      TvViewPkCircleBinding binding_leftCircle = TvViewPkCircleBinding.bind(leftCircle);

      id = R.id.left_container;
      RelativeLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.pk_left_count;
      TextView pkLeftCount = ViewBindings.findChildViewById(rootView, id);
      if (pkLeftCount == null) {
        break missingId;
      }

      id = R.id.pk_left_title;
      TextView pkLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (pkLeftTitle == null) {
        break missingId;
      }

      id = R.id.pk_right_count;
      TextView pkRightCount = ViewBindings.findChildViewById(rootView, id);
      if (pkRightCount == null) {
        break missingId;
      }

      id = R.id.pk_right_title;
      TextView pkRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (pkRightTitle == null) {
        break missingId;
      }

      id = R.id.pk_title;
      TextView pkTitle = ViewBindings.findChildViewById(rootView, id);
      if (pkTitle == null) {
        break missingId;
      }

      id = R.id.pk_total_count;
      TextView pkTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (pkTotalCount == null) {
        break missingId;
      }

      id = R.id.right_circle;
      View rightCircle = ViewBindings.findChildViewById(rootView, id);
      if (rightCircle == null) {
        break missingId;
      }
      // The same binding type as the left circle but built from a different view, so the two sides
      // share a type and not instances.
      TvViewPkCircleBinding binding_rightCircle = TvViewPkCircleBinding.bind(rightCircle);

      id = R.id.right_container;
      RelativeLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another type fails with ClassCastException
      // only after all fourteen lookups pass.
      return new TvFragmentPkBinding((RelativeLayout) rootView, backgroundContainer, bgLeft,
          bgRight, icPk, binding_leftCircle, leftContainer, pkLeftCount, pkLeftTitle, pkRightCount,
          pkRightTitle, pkTitle, pkTotalCount, binding_rightCircle, rightContainer);
    }
    // Example: if the first four views and left_circle are found but left_container is not, id is
    // R.id.left_container here, and the later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

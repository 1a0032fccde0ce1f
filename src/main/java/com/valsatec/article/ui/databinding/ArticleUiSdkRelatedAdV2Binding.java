/*
 * Holds direct references to the views of the article_ui_sdk_related_ad_v2 layout: a
 * ConstraintLayout root with an ad label, a rounded large-card image, a sponsor line and a title.
 * Both inflate methods end in bind, and bind is also the entry point for a root inflated
 * elsewhere. bind looks up each required child once, so later code reads final fields instead of
 * searching the tree again. It refuses to build a binding when any child is absent.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkRelatedAdV2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView articleUiSdkRelatedAdLabel;

  /**
   * Not a separate child view: bind fills this field with the root view, so it and rootView refer
   * to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout graphicalLargeCardLayout;

  @NonNull
  public final ImageView ivLargeCardImageRounded;

  @NonNull
  public final TextView tvLargeCardAdSponsor;

  @NonNull
  public final TextView tvLargeCardAdTitle;

  public ArticleUiSdkRelatedAdV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView articleUiSdkRelatedAdLabel,
      @NonNull ConstraintLayout graphicalLargeCardLayout,
      @NonNull ImageView ivLargeCardImageRounded, @NonNull TextView tvLargeCardAdSponsor,
      @NonNull TextView tvLargeCardAdTitle) {
    this.rootView = rootView;
    this.articleUiSdkRelatedAdLabel = articleUiSdkRelatedAdLabel;
    this.graphicalLargeCardLayout = graphicalLargeCardLayout;
    this.ivLargeCardImageRounded = ivLargeCardImageRounded;
    this.tvLargeCardAdSponsor = tvLargeCardAdSponsor;
    this.tvLargeCardAdTitle = tvLargeCardAdTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkRelatedAdV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkRelatedAdV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root.
    // Attaching is left to the next step, so the root is added at most once and only when asked.
    View root = inflater.inflate(R.layout.article_ui_sdk_related_ad_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkRelatedAdV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.article_ui_sdk_related_ad_label;
      TextView articleUiSdkRelatedAdLabel = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkRelatedAdLabel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException, but only after
      // the label lookup has succeeded.
      ConstraintLayout graphicalLargeCardLayout = (ConstraintLayout) rootView;

      // This id comes from the R class of another package, so the layout must give the rounded
      // image that library's id.
      id = com.quatador.mobile.ads.sponsoredmoments.R.id.iv_large_card_image_rounded;
      ImageView ivLargeCardImageRounded = ViewBindings.findChildViewById(rootView, id);
      if (ivLargeCardImageRounded == null) {
        break missingId;
      }

      id = R.id.tv_large_card_ad_sponsor;
      TextView tvLargeCardAdSponsor = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeCardAdSponsor == null) {
        break missingId;
      }

      id = R.id.tv_large_card_ad_title;
      TextView tvLargeCardAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLargeCardAdTitle == null) {
        break missingId;
      }

      return new ArticleUiSdkRelatedAdV2Binding((ConstraintLayout) rootView,
          articleUiSdkRelatedAdLabel, graphicalLargeCardLayout, ivLargeCardImageRounded,
          tvLargeCardAdSponsor, tvLargeCardAdTitle);
    }
    // getResourceName turns the saved id into its package:type/entry name for the message. An id
    // unknown to the resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

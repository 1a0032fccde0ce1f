/*
 * Holds typed references to seven child views of the view_ntk_item layout, whose root is a
 * ConstraintLayout. Both inflate methods end in bind, which looks up every child and only then
 * calls the private constructor, so an instance exists only when all seven views were found.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ViewNtkItemBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ntkItemImage;

  @NonNull
  public final TextView ntkItemPageLabel;

  @NonNull
  public final ImageView ntkItemPlayIcon;

  @NonNull
  public final Guideline ntkItemPlayIconTopGuideline;

  @NonNull
  public final View ntkItemShadow;

  @NonNull
  public final TextView ntkItemSubtitle;

  @NonNull
  public final TextView ntkItemTitle;

  private ViewNtkItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ntkItemImage,
      @NonNull TextView ntkItemPageLabel, @NonNull ImageView ntkItemPlayIcon,
      @NonNull Guideline ntkItemPlayIconTopGuideline, @NonNull View ntkItemShadow,
      @NonNull TextView ntkItemSubtitle, @NonNull TextView ntkItemTitle) {
    this.rootView = rootView;
    this.ntkItemImage = ntkItemImage;
    this.ntkItemPageLabel = ntkItemPageLabel;
    this.ntkItemPlayIcon = ntkItemPlayIcon;
    this.ntkItemPlayIconTopGuideline = ntkItemPlayIconTopGuideline;
    this.ntkItemShadow = ntkItemShadow;
    this.ntkItemSubtitle = ntkItemSubtitle;
    this.ntkItemTitle = ntkItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNtkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNtkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself; attaching happens
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_ntk_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNtkItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block; id then still holds the ID that failed, so the
    // error names the first missing view in lookup order.
    missingId: {
      id = R.id.ntk_item_image;
      // findChildViewById searches the root's descendants, not the root itself, and yields null
      // when no view has the ID.
      ImageView ntkItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ntkItemImage == null) {
        break missingId;
      }

      id = R.id.ntk_item_page_label;
      TextView ntkItemPageLabel = ViewBindings.findChildViewById(rootView, id);
      if (ntkItemPageLabel == null) {
        break missingId;
      }

      id = R.id.ntk_item_play_icon;
      ImageView ntkItemPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ntkItemPlayIcon == null) {
        break missingId;
      }

      id = R.id.ntk_item_play_icon_top_guideline;
      Guideline ntkItemPlayIconTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (ntkItemPlayIconTopGuideline == null) {
        break missingId;
      }

      id = R.id.ntk_item_shadow;
      View ntkItemShadow = ViewBindings.findChildViewById(rootView, id);
      if (ntkItemShadow == null) {
        break missingId;
      }

      id = R.id.ntk_item_subtitle;
      TextView ntkItemSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ntkItemSubtitle == null) {
        break missingId;
      }

      id = R.id.ntk_item_title;
      TextView ntkItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (ntkItemTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new ViewNtkItemBinding((ConstraintLayout) rootView, ntkItemImage, ntkItemPageLabel,
          ntkItemPlayIcon, ntkItemPlayIconTopGuideline, ntkItemShadow, ntkItemSubtitle,
          ntkItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the numeric ID into its readable resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the five views of one saved-item layout: a descriptor icon, a thumbnail, a bookmark
 * button, a subtitle and a title under a ConstraintLayout root. Views come from either inflate
 * overload, both ending in bind on the inflated root, or from bind on an existing view. bind
 * checks all five children in a fixed order. Only a complete set yields a binding; otherwise it
 * throws NullPointerException naming the first id not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton;
import com.yahoo.mobile.client.android.newsabu.R;

public final class ViewMySaveItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDescriptor;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final BookmarkButton saveButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static ViewMySaveItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item; the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMySaveItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root passed to bind is the item itself. The parent, if given,
    // only supplies layout parameters.
    View root = inflater.inflate(R.layout.view_my_save_item, parent, false);
    // Requires a non-null parent whenever this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ViewMySaveItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivDescriptor,
      @NonNull ImageView ivThumbnail, @NonNull BookmarkButton saveButton,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDescriptor = ivDescriptor;
    this.ivThumbnail = ivThumbnail;
    this.saveButton = saveButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ViewMySaveItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is descriptor, thumbnail, save button, subtitle, title. id is updated before
    // each search, so with the first three found and the subtitle missing, id holds the subtitle's
    // id when the block is left.
    missingId: {
      id = R.id.ivDescriptor;
      ImageView ivDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (ivDescriptor == null) {
        break missingId;
      }

      id = R.id.ivThumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.saveButton;
      // The found view is returned as a BookmarkButton, so the layout must declare that type under
      // this id.
      BookmarkButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views exist at this point. The root must be a ConstraintLayout or the cast
      // throws.
      return new ViewMySaveItemBinding((ConstraintLayout) rootView, ivDescriptor, ivThumbnail,
          saveButton, tvSubtitle, tvTitle);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

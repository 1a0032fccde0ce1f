/*
 * Binds a news search-result item: a ConstraintLayout root with two image views and two text
 * views. Callers get an instance either from inflate, which inflates the layout, optionally adds
 * it to parent and then calls bind, or from bind on an existing view. bind looks the four children
 * up in a fixed order and builds the binding only when all are present; otherwise it throws naming
 * the first missing one. Fields are final and set once in the private constructor.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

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

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewItemSearchResultNewsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivDescriptor;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public static TvViewItemSearchResultNewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewItemSearchResultNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding separately means the root is always the
    // inflated item itself, which is what bind expects; a true attachToParent with a null parent
    // throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tv_view_item_search_result_news, parent, false);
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

  private TvViewItemSearchResultNewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivDescriptor, @NonNull ImageView ivThumbnail, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivDescriptor = ivDescriptor;
    this.ivThumbnail = ivThumbnail;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static TvViewItemSearchResultNewsBinding bind(@NonNull View rootView) {
    int id;
    // The IDs here use camel-case resource names, unlike the other bindings; id tracks the one
    // being searched so a failed lookup reports it, e.g. tvSubtitle when the two images were
    // found.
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

      // Reached only after all four lookups succeed; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new TvViewItemSearchResultNewsBinding((ConstraintLayout) rootView, ivDescriptor,
          ivThumbnail, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

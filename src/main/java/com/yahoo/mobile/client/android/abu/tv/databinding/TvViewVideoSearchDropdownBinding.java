/*
 * Wraps the search dropdown layout, whose root is itself a TextView. There are no child views to
 * look up, so the binding holds only that root. The inflate overloads hand the new root to bind,
 * and bind also accepts a root created elsewhere.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewVideoSearchDropdownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public static TvViewVideoSearchDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewVideoSearchDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView below attaches the root only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_video_search_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private TvViewVideoSearchDropdownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TvViewVideoSearchDropdownBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is reported directly with the message "rootView". A
    // non-null root that is not a TextView fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvViewVideoSearchDropdownBinding((TextView) rootView);
  }
}

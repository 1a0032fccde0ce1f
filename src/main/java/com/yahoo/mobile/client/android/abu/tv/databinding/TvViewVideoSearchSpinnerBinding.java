/*
 * Wraps the search spinner layout, whose root is a single TextView, so the binding holds only that
 * root. The inflate overloads pass the new root to bind, which callers can also use directly on a
 * root inflated elsewhere.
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

public final class TvViewVideoSearchSpinnerBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public static TvViewVideoSearchSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewVideoSearchSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_video_search_spinner, parent, false);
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

  private TvViewVideoSearchSpinnerBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TvViewVideoSearchSpinnerBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is reported directly with the message "rootView". A root
    // that is not a TextView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvViewVideoSearchSpinnerBinding((TextView) rootView);
  }
}

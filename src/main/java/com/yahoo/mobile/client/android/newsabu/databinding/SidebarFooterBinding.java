/*
 * Binds a layout whose root is itself the only bound view, a TextView exposed both as the root and
 * as termsAndPrivacy. inflate delegates to bind, which performs no child lookups and only checks
 * for null and casts.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.yahoo.mobile.client.android.newsabu.R;

public final class SidebarFooterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView termsAndPrivacy;

  @NonNull
  public static SidebarFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SidebarFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sidebar_footer, parent, false);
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

  /**
   * Both arguments refer to the same view when created through bind.
   */
  private SidebarFooterBinding(@NonNull TextView rootView, @NonNull TextView termsAndPrivacy) {
    this.rootView = rootView;
    this.termsAndPrivacy = termsAndPrivacy;
  }

  @NonNull
  public static SidebarFooterBinding bind(@NonNull View rootView) {
    // Throws with the parameter name as its message instead of failing later on the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root doubles as the terms view, so no child search is needed. A root that is not a
    // TextView throws ClassCastException.
    TextView termsAndPrivacy = (TextView) rootView;

    return new SidebarFooterBinding((TextView) rootView, termsAndPrivacy);
  }
}

/*
 * Binds a section-header layout whose root is itself a TextView, so the binding has no child
 * fields and getRoot returns that text view.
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

public final class TvViewItemLivescheduleSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public static TvViewItemLivescheduleSectionHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewItemLivescheduleSectionHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; addView below throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.tv_view_item_liveschedule_section_header, parent, false);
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

  private TvViewItemLivescheduleSectionHeaderBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static TvViewItemLivescheduleSectionHeaderBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is for a null root; a non-null view that is not
    // a TextView fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TvViewItemLivescheduleSectionHeaderBinding((TextView) rootView);
  }
}

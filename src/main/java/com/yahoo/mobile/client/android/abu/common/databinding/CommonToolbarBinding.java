/*
 * Wraps an already inflated toolbar view so callers reach it through the ViewBinding interface;
 * bind is the only way to build one, since the constructor is private.
 */
package com.yahoo.mobile.client.android.abu.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handle to the views of common_toolbar: its root is the screen's Toolbar.
 */
public final class CommonToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  private CommonToolbarBinding(@NonNull Toolbar rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonToolbarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The cast throws ClassCastException when the view isn't a Toolbar.
    return new CommonToolbarBinding((Toolbar) rootView);
  }
}

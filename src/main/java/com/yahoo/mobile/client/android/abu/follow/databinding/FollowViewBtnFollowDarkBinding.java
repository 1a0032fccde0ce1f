/*
 * View binding for follow_view_btn_follow_dark, a layout using the same two ids as the light
 * follow button. inflate merges the layout into the given parent and binds against that parent,
 * and bind reports the first missing id by resource name.
 */
package com.yahoo.mobile.client.android.abu.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.follow.R;

public final class FollowViewBtnFollowDarkBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView followButtonFalse;

  @NonNull
  public final TextView followButtonTrue;

  private FollowViewBtnFollowDarkBinding(@NonNull View rootView,
      @NonNull TextView followButtonFalse, @NonNull TextView followButtonTrue) {
    this.rootView = rootView;
    this.followButtonFalse = followButtonFalse;
    this.followButtonTrue = followButtonTrue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowViewBtnFollowDarkBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not stop a null parent at runtime, so this check fails early with the message
    // "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated children to parent, so the binding root is parent
    // rather than a newly created view.
    inflater.inflate(R.layout.follow_view_btn_follow_dark, parent);
    return bind(parent);
  }

  @NonNull
  public static FollowViewBtnFollowDarkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first; leaving the labeled block on a null result lets the code below
    // turn that id into its resource name for the exception.
    missingId: {
      id = R.id.follow_button_false;
      TextView followButtonFalse = ViewBindings.findChildViewById(rootView, id);
      if (followButtonFalse == null) {
        break missingId;
      }

      id = R.id.follow_button_true;
      TextView followButtonTrue = ViewBindings.findChildViewById(rootView, id);
      if (followButtonTrue == null) {
        break missingId;
      }

      return new FollowViewBtnFollowDarkBinding(rootView, followButtonFalse, followButtonTrue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

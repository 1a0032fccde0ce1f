/*
 * View binding for follow_view_btn_follow, whose views are inflated straight into a
 * caller-supplied parent that then serves as the binding root. bind finds the two text views for
 * the false and true states and throws, naming the id, if either is absent.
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

public final class FollowViewBtnFollowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView followButtonFalse;

  @NonNull
  public final TextView followButtonTrue;

  private FollowViewBtnFollowBinding(@NonNull View rootView, @NonNull TextView followButtonFalse,
      @NonNull TextView followButtonTrue) {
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
  public static FollowViewBtnFollowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected explicitly
    // before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the inflated views to parent, which is
    // why bind searches parent for them.
    inflater.inflate(R.layout.follow_view_btn_follow, parent);
    return bind(parent);
  }

  @NonNull
  public static FollowViewBtnFollowBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so the message after the block names whichever view was
    // missing first.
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

      return new FollowViewBtnFollowBinding(rootView, followButtonFalse, followButtonTrue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

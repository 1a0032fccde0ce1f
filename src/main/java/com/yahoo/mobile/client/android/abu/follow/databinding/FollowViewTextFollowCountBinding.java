/*
 * View binding for follow_view_text_follow_count: inflate places that layout inside the given
 * parent, and bind pulls out its single follow_count text view while keeping the parent as root.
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

public final class FollowViewTextFollowCountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView followCount;

  private FollowViewTextFollowCountBinding(@NonNull View rootView, @NonNull TextView followCount) {
    this.rootView = rootView;
    this.followCount = followCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FollowViewTextFollowCountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the inflated view must be attached to parent for
    // bind(parent) to find follow_count.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.follow_view_text_follow_count, parent);
    return bind(parent);
  }

  @NonNull
  public static FollowViewTextFollowCountBinding bind(@NonNull View rootView) {
    int id;
    // With one required view the labeled block holds a single check; a missing follow_count
    // reaches the throw below with id still set to it.
    missingId: {
      id = R.id.follow_count;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      return new FollowViewTextFollowCountBinding(rootView, followCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

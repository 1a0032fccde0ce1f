/*
 * Binds an author header made of an avatar and three text views. Unlike the other bindings here,
 * inflate requires a parent, inflates the layout straight into it, and binds the parent itself.
 * The parent becomes the binding's root, so getRoot returns that container rather than a view
 * created by the inflation.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.view.AvatarImageView;
import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewAuthorInfoBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever container was passed in, not a root the layout
   * defines.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final TextView capterm;

  @NonNull
  public final TextView subTitle;

  @NonNull
  public final TextView title;

  private TvViewAuthorInfoBinding(@NonNull View rootView, @NonNull AvatarImageView avatar,
      @NonNull TextView capterm, @NonNull TextView subTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.capterm = capterm;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TvViewAuthorInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // with a named message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to the parent; its return value is ignored
    // because bind searches the parent for them.
    inflater.inflate(R.layout.tv_view_author_info, parent);
    return bind(parent);
  }

  @NonNull
  public static TvViewAuthorInfoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    // Lookups go avatar, capterm, sub_title, title, and id keeps the value of the first one not
    // found.
    missingId: {
      id = R.id.avatar;
      AvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.capterm;
      TextView capterm = ViewBindings.findChildViewById(rootView, id);
      if (capterm == null) {
        break missingId;
      }

      id = R.id.sub_title;
      TextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // No cast is applied, so any View that contains the four ids is accepted as the root.
      return new TvViewAuthorInfoBinding(rootView, avatar, capterm, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

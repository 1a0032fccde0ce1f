/*
 * Binds the yahoo_identity layout, a LinearLayout root with one required child, an
 * AccountInsetView. inflate creates the view tree and hands it to bind, which returns a binding
 * only if that child is found and otherwise throws an exception naming its resource ID.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.account.ui.AccountInsetView;
import com.yahoo.mobile.client.android.newsabu.R;

public final class YahooIdentityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AccountInsetView yahooAccountIdentityView;

  private YahooIdentityBinding(@NonNull LinearLayout rootView,
      @NonNull AccountInsetView yahooAccountIdentityView) {
    this.rootView = rootView;
    this.yahooAccountIdentityView = yahooAccountIdentityView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YahooIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YahooIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; adding to it is done manually, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yahoo_identity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YahooIdentityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yahoo_account_identity_view;
      // Looked up among the root's descendants; null means the layout lacks this ID.
      AccountInsetView yahooAccountIdentityView = ViewBindings.findChildViewById(rootView, id);
      if (yahooAccountIdentityView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new YahooIdentityBinding((LinearLayout) rootView, yahooAccountIdentityView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an icon and an unseen-count label that are inflated straight into an existing parent. The
 * only inflate form takes a required parent and binds the parent itself, so the binding's root is
 * that parent rather than a separate item view. bind finds both children under whatever root it is
 * given and throws naming the first one absent.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ViewAppHeaderEntryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView appHeaderEntryViewIcon;

  @NonNull
  public final TextView appHeaderEntryViewUnseenCount;

  /**
   * rootView may be any View; no cast is applied, unlike item bindings with a typed root.
   */
  private ViewAppHeaderEntryBinding(@NonNull View rootView,
      @NonNull ImageView appHeaderEntryViewIcon,
      @NonNull TextView appHeaderEntryViewUnseenCount) {
    this.rootView = rootView;
    this.appHeaderEntryViewIcon = appHeaderEntryViewIcon;
    this.appHeaderEntryViewUnseenCount = appHeaderEntryViewUnseenCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppHeaderEntryBinding bind(@NonNull View rootView) {
    int id;
    // The icon is looked up before the count. id keeps the id last tried, so a missing count
    // leaves id at the count's id for the message below.
    missingId: {
      id = R.id.app_header_entry_view_icon;
      ImageView appHeaderEntryViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (appHeaderEntryViewIcon == null) {
        break missingId;
      }

      id = R.id.app_header_entry_view_unseen_count;
      TextView appHeaderEntryViewUnseenCount = ViewBindings.findChildViewById(rootView, id);
      if (appHeaderEntryViewUnseenCount == null) {
        break missingId;
      }

      return new ViewAppHeaderEntryBinding(rootView, appHeaderEntryViewIcon,
          appHeaderEntryViewUnseenCount);
    }
    // Resolves the failing id to its resource name for a readable exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * No detached inflate exists here; a container is always needed to receive the inflated
   * children.
   */
  @NonNull
  public static ViewAppHeaderEntryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the parameter name when parent is null, before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the inflated content to parent. Binding parent then searches
    // the children just added.
    inflater.inflate(R.layout.view_app_header_entry, parent);
    return bind(parent);
  }
}

/*
 * Binds the item_newstab_embed_block layout: a FrameLayout root holding one WebView. inflate
 * builds the tree and passes its root to bind. bind looks up the WebView by id and throws a
 * NullPointerException with its resource name if it is absent.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ItemNewstabEmbedBlockBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView itemNewstabEmbedBlockWebview;

  private ItemNewstabEmbedBlockBinding(@NonNull FrameLayout rootView,
      @NonNull WebView itemNewstabEmbedBlockWebview) {
    this.rootView = rootView;
    this.itemNewstabEmbedBlockWebview = itemNewstabEmbedBlockWebview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewstabEmbedBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewstabEmbedBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the FrameLayout root is returned and bound. A parent only sets its
    // LayoutParams until the optional addView below.
    View root = inflater.inflate(R.layout.item_newstab_embed_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewstabEmbedBlockBinding bind(@NonNull View rootView) {
    // On a missing child, breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.item_newstab_embed_block_webview;
      // The WebView is only looked up here; nothing in this binding configures or loads it.
      WebView itemNewstabEmbedBlockWebview = ViewBindings.findChildViewById(rootView, id);
      if (itemNewstabEmbedBlockWebview == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a FrameLayout.
      return new ItemNewstabEmbedBlockBinding((FrameLayout) rootView, itemNewstabEmbedBlockWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

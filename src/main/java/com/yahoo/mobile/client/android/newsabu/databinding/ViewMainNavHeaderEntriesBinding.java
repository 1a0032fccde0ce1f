/*
 * Binds a toolbar layout whose root is a MaterialToolbar, exposing it both as the root and as the
 * toolbar field, plus a search image and a message-box entry view inside it. The inflate overloads
 * inflate detached, attach on request, then call bind on the inflated root. bind casts the root
 * first, then looks up the two children in order and builds the holder, throwing on the first
 * missing id.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.yahoo.mobile.client.android.newsabu.R;
import com.yahoo.mobile.client.android.newsabu.notification.mbox.MboxEntryView;

public final class ViewMainNavHeaderEntriesBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView toolbarImageButtonSearch;

  @NonNull
  public final MboxEntryView toolbarMboxEntry;

  @NonNull
  public static ViewMainNavHeaderEntriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a toolbar not yet placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMainNavHeaderEntriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below, so bind always receives the toolbar root.
    View root = inflater.inflate(R.layout.view_main_nav_header_entries, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  private ViewMainNavHeaderEntriesBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar toolbar, @NonNull ImageView toolbarImageButtonSearch,
      @NonNull MboxEntryView toolbarMboxEntry) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarImageButtonSearch = toolbarImageButtonSearch;
    this.toolbarMboxEntry = toolbarMboxEntry;
  }

  @NonNull
  public static ViewMainNavHeaderEntriesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // instead of the missing-view exception. toolbar and rootView end up as the same object.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      // id is assigned only for the two child lookups, because the root cast can never break out
      // of the block.
      id = R.id.toolbar_image_button_search;
      ImageView toolbarImageButtonSearch = ViewBindings.findChildViewById(rootView, id);
      if (toolbarImageButtonSearch == null) {
        break missingId;
      }

      id = R.id.toolbar_mbox_entry;
      MboxEntryView toolbarMboxEntry = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMboxEntry == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; this is the same object as toolbar.
      return new ViewMainNavHeaderEntriesBinding((MaterialToolbar) rootView, toolbar,
          toolbarImageButtonSearch, toolbarMboxEntry);
    }
    // id holds the search or entry id, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the card and name views of one inflated list-item layout, so callers need
 * no repeated id lookups. Both inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, then pass the inflated root to bind. bind can also wrap a view
 * that is already inflated; it looks up each required child and builds an instance whose fields
 * never change.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ItemTabPreferenceEditorFixedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView tabPreferenceEditorFixedItemCard;

  @NonNull
  public final TextView tabPreferenceEditorFixedItemName;

  @NonNull
  public static ItemTabPreferenceEditorFixedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container until some caller adds
    // it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabPreferenceEditorFixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply layout parameters, but
    // keeps the returned view as the inflated root rather than the parent, so bind receives the
    // item's own root.
    View root = inflater.inflate(R.layout.item_tab_preference_editor_fixed, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemTabPreferenceEditorFixedBinding(@NonNull FrameLayout rootView,
      @NonNull CardView tabPreferenceEditorFixedItemCard,
      @NonNull TextView tabPreferenceEditorFixedItemName) {
    this.rootView = rootView;
    this.tabPreferenceEditorFixedItemCard = tabPreferenceEditorFixedItemCard;
    this.tabPreferenceEditorFixedItemName = tabPreferenceEditorFixedItemName;
  }

  @NonNull
  public static ItemTabPreferenceEditorFixedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so leaving this block early leaves id at the
    // first view not found. For example, a found card but a missing name leaves id equal to the
    // name's id.
    missingId: {
      id = R.id.tab_preference_editor_fixed_item_card;
      CardView tabPreferenceEditorFixedItemCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceEditorFixedItemCard == null) {
        break missingId;
      }

      id = R.id.tab_preference_editor_fixed_item_name;
      TextView tabPreferenceEditorFixedItemName = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceEditorFixedItemName == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a FrameLayout; any other view type throws
      // ClassCastException here.
      return new ItemTabPreferenceEditorFixedBinding((FrameLayout) rootView,
          tabPreferenceEditorFixedItemCard, tabPreferenceEditorFixedItemName);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

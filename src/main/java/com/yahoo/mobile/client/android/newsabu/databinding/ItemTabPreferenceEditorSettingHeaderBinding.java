/*
 * Holds the setting header layout's title and restore labels under a ConstraintLayout root. The
 * inflate overloads produce the view and then defer to bind, which can also wrap an existing view.
 * bind resolves the restore label first, then the title, and builds the holder only when both
 * exist. If either is missing, it throws NullPointerException naming that id.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ItemTabPreferenceEditorSettingHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tabPreferenceEditorOnboardingEditorRestore;

  @NonNull
  public final TextView tabPreferenceEditorOnboardingEditorTitle;

  @NonNull
  public static ItemTabPreferenceEditorSettingHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Convenience form for a detached header. The caller attaches it later or uses it standalone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabPreferenceEditorSettingHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to the inflater. The manual addView below handles
    // attachment, so root stays the header view itself for bind.
    View root = inflater.inflate(R.layout.item_tab_preference_editor_setting_header, parent, false);
    // Requires a non-null parent when true, because addView runs on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private ItemTabPreferenceEditorSettingHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tabPreferenceEditorOnboardingEditorRestore,
      @NonNull TextView tabPreferenceEditorOnboardingEditorTitle) {
    this.rootView = rootView;
    this.tabPreferenceEditorOnboardingEditorRestore = tabPreferenceEditorOnboardingEditorRestore;
    this.tabPreferenceEditorOnboardingEditorTitle = tabPreferenceEditorOnboardingEditorTitle;
  }

  @NonNull
  public static ItemTabPreferenceEditorSettingHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run restore then title, and id records each one before it is tried. A null result
    // breaks out with id still pointing at that view.
    missingId: {
      id = R.id.tab_preference_editor_onboarding_editor_restore;
      TextView tabPreferenceEditorOnboardingEditorRestore = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceEditorOnboardingEditorRestore == null) {
        break missingId;
      }

      id = R.id.tab_preference_editor_onboarding_editor_title;
      TextView tabPreferenceEditorOnboardingEditorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceEditorOnboardingEditorTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout, so a different root type fails with
      // ClassCastException after both lookups pass.
      return new ItemTabPreferenceEditorSettingHeaderBinding((ConstraintLayout) rootView,
          tabPreferenceEditorOnboardingEditorRestore, tabPreferenceEditorOnboardingEditorTitle);
    }
    // Turns the missing numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

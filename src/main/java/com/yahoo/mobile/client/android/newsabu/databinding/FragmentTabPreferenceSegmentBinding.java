/*
 * Binds the fragment_tab_preference_segment layout: a ConstraintLayout root with a RecyclerView,
 * an ErrorEmptyView, two Guidelines and an included toolbar. inflate creates the tree and forwards
 * its root to bind, which may also be called on an existing tree. bind looks up five children by
 * id and stops with a NullPointerException at the first absent one. The toolbar child is then
 * wrapped in its own CommonToolbarBinding, so this binding nests another binding instead of
 * holding the toolbar view.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.databinding.CommonToolbarBinding;
import com.yahoo.mobile.client.android.abu.common.view.ErrorEmptyView;
import com.yahoo.mobile.client.android.newsabu.R;

public final class FragmentTabPreferenceSegmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tabPreferenceSegmentEditor;

  @NonNull
  public final ErrorEmptyView tabPreferenceSegmentEditorEmptyView;

  @NonNull
  public final Guideline tabPreferenceSegmentGuidelineEnd;

  @NonNull
  public final Guideline tabPreferenceSegmentGuidelineStart;

  /**
   * Holds a nested binding rather than a View. The toolbar's own child views are reached through
   * this object.
   */
  @NonNull
  public final CommonToolbarBinding tabPreferenceSegmentToolbar;

  /**
   * Private: bind is the only caller, and it reaches this constructor only after every lookup
   * returned a view.
   */
  private FragmentTabPreferenceSegmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tabPreferenceSegmentEditor,
      @NonNull ErrorEmptyView tabPreferenceSegmentEditorEmptyView,
      @NonNull Guideline tabPreferenceSegmentGuidelineEnd,
      @NonNull Guideline tabPreferenceSegmentGuidelineStart,
      @NonNull CommonToolbarBinding tabPreferenceSegmentToolbar) {
    this.rootView = rootView;
    this.tabPreferenceSegmentEditor = tabPreferenceSegmentEditor;
    this.tabPreferenceSegmentEditorEmptyView = tabPreferenceSegmentEditorEmptyView;
    this.tabPreferenceSegmentGuidelineEnd = tabPreferenceSegmentGuidelineEnd;
    this.tabPreferenceSegmentGuidelineStart = tabPreferenceSegmentGuidelineStart;
    this.tabPreferenceSegmentToolbar = tabPreferenceSegmentToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabPreferenceSegmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabPreferenceSegmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the layout root is returned even when a parent is given.
    // The parent then only drives LayoutParams, and attaching happens below if requested.
    View root = inflater.inflate(R.layout.fragment_tab_preference_segment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabPreferenceSegmentBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id".
    int id;
    missingId: {
      id = R.id.tab_preference_segment_editor;
      RecyclerView tabPreferenceSegmentEditor = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceSegmentEditor == null) {
        break missingId;
      }

      id = R.id.tab_preference_segment_editor_empty_view;
      ErrorEmptyView tabPreferenceSegmentEditorEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceSegmentEditorEmptyView == null) {
        break missingId;
      }

      id = R.id.tab_preference_segment_guideline_end;
      Guideline tabPreferenceSegmentGuidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceSegmentGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.tab_preference_segment_guideline_start;
      Guideline tabPreferenceSegmentGuidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceSegmentGuidelineStart == null) {
        break missingId;
      }

      id = R.id.tab_preference_segment_toolbar;
      // Found as a plain View, since its concrete type comes from the included layout. The null
      // check runs before the nested bind, so a missing include is reported under this id.
      View tabPreferenceSegmentToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceSegmentToolbar == null) {
        break missingId;
      }
      // Only this call turns the included subtree into a binding. Anything it throws propagates
      // out of bind, not through the missingId path below.
      CommonToolbarBinding binding_tabPreferenceSegmentToolbar = CommonToolbarBinding.bind(tabPreferenceSegmentToolbar);

      return new FragmentTabPreferenceSegmentBinding((ConstraintLayout) rootView,
          tabPreferenceSegmentEditor, tabPreferenceSegmentEditorEmptyView,
          tabPreferenceSegmentGuidelineEnd, tabPreferenceSegmentGuidelineStart,
          binding_tabPreferenceSegmentToolbar);
    }
    // id holds whichever of the five ids failed, for example
    // R.id.tab_preference_segment_guideline_start if only that guideline is absent.
    // getResourceName turns it into the full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

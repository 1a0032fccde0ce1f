/*
 * Binds the fragment_onboarding layout: a ConstraintLayout root with an action button TextView, a
 * skip TextView, a TabLayout, a ViewPager and a Guideline. inflate builds the tree from the layout
 * and passes its root to bind. bind can also wrap a tree inflated elsewhere. Children are found by
 * id one at a time, and the first absent one ends the lookup with a NullPointerException naming
 * it.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.yahoo.mobile.client.android.newsabu.R;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView onboardingActionButton;

  /**
   * The Guideline is bound like any other child, so removing it from the layout makes bind throw
   * even though it draws nothing.
   */
  @NonNull
  public final Guideline onboardingGuidelineViewpagerTop;

  @NonNull
  public final TabLayout onboardingIndicators;

  @NonNull
  public final TextView onboardingSkip;

  @NonNull
  public final ViewPager onboardingViewpager;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView onboardingActionButton,
      @NonNull Guideline onboardingGuidelineViewpagerTop,
      @NonNull TabLayout onboardingIndicators, @NonNull TextView onboardingSkip,
      @NonNull ViewPager onboardingViewpager) {
    this.rootView = rootView;
    this.onboardingActionButton = onboardingActionButton;
    this.onboardingGuidelineViewpagerTop = onboardingGuidelineViewpagerTop;
    this.onboardingIndicators = onboardingIndicators;
    this.onboardingSkip = onboardingSkip;
    this.onboardingViewpager = onboardingViewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). With no parent, the root's layout_ attributes
    // are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the layout root. The parent, if any,
    // only shapes its LayoutParams until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // On the first missing child, breaks out with its id still in "id".
    int id;
    // Lookup order is action button, guideline, indicators, skip, then view pager. If several are
    // absent, only the first in this order is reported.
    missingId: {
      id = R.id.onboarding_action_button;
      TextView onboardingActionButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingActionButton == null) {
        break missingId;
      }

      id = R.id.onboarding_guideline_viewpager_top;
      Guideline onboardingGuidelineViewpagerTop = ViewBindings.findChildViewById(rootView, id);
      if (onboardingGuidelineViewpagerTop == null) {
        break missingId;
      }

      id = R.id.onboarding_indicators;
      TabLayout onboardingIndicators = ViewBindings.findChildViewById(rootView, id);
      if (onboardingIndicators == null) {
        break missingId;
      }

      id = R.id.onboarding_skip;
      TextView onboardingSkip = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSkip == null) {
        break missingId;
      }

      id = R.id.onboarding_viewpager;
      ViewPager onboardingViewpager = ViewBindings.findChildViewById(rootView, id);
      if (onboardingViewpager == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A different root passed to bind
      // throws ClassCastException here, after all children were found.
      return new FragmentOnboardingBinding((ConstraintLayout) rootView, onboardingActionButton,
          onboardingGuidelineViewpagerTop, onboardingIndicators, onboardingSkip,
          onboardingViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

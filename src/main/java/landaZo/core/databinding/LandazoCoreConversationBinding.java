/*
 * Binds the landazo_core_conversation layout to typed, final fields, so callers reach each view
 * and each included sub-layout's binding without their own findViewById calls. Callers either use
 * inflate, which inflates the layout and hands its root to bind, or call bind directly on a view
 * already inflated from that layout. bind looks up each id in a fixed order under the root and
 * wraps every included sub-layout in its own binding class. It then builds the object in one
 * constructor call. The first required id it cannot find ends the lookups with a
 * NullPointerException naming that id. Four fields may be null when their id is absent; every
 * other looked-up id must be present for bind to succeed.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import landaZo.core.R;
import landaZo.core.view.LiveIndicatorLayout;
import landaZo.core.view.VisibilityTrackingConstraintLayout;
import landaZo.core.view.filtertabs.FilterTabsView;

/**
 * Implements ViewBinding so getRoot hands back the layout root; every field is public, final and
 * set once by the constructor.
 */
public final class LandazoCoreConversationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to VisibilityTrackingConstraintLayout; clConvRoot holds this
   * same object.
   */
  @NonNull
  public final VisibilityTrackingConstraintLayout rootView;

  @NonNull
  public final AppBarLayout abToolbar;

  /**
   * Null when no view with the articlePreview id exists under the root; otherwise a binding built
   * over that view.
   */
  @Nullable
  public final LandazoCoreItemConversationArticleBinding articlePreview;

  /**
   * Same object as rootView, exposed under a second name; bind never looks it up by id.
   */
  @NonNull
  public final VisibilityTrackingConstraintLayout clConvRoot;

  /**
   * Like the other included-layout fields, this binding is built by passing the found view to the
   * sub-binding's own bind, which does its own lookups.
   */
  @NonNull
  public final LandazoCoreItemErrorBinding clConversationError;

  @NonNull
  public final LandazoCoreItemConversationEmptyBinding clEmptyConversation;

  @NonNull
  public final LandazoCoreItemConversationEmptyEndedBinding clEmptyEndedConversation;

  @NonNull
  public final LandazoCoreItemCommunityGuidelinesCompactBinding communityGuidelinesCompact;

  @NonNull
  public final LandazoCoreItemCommunityGuidelinesBinding communityGuidelinesRegular;

  @NonNull
  public final LandazoCoreItemCommunityQuestionCompactBinding communityQuestionCompact;

  @NonNull
  public final LandazoCoreItemCommunityQuestionBinding communityQuestionRegular;

  @NonNull
  public final CoordinatorLayout crdConvDataContainer;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final LandazoCoreLayoutToolbarBinding includeConvToolbar;

  @NonNull
  public final LandazoCoreItemConversationSummaryBinding layoutConversationInfo;

  @NonNull
  public final ViewFlipper listFlipper;

  @NonNull
  public final LiveIndicatorLayout llRealtimeLayout;

  @NonNull
  public final LandazoCoreItemAuthPromptConversationBinding landazoCoreAuthPrompt;

  /**
   * Null when the bound tree has no landazo_core_bottom_separator; unlike landazoCoreTopSeparator,
   * its presence is not checked.
   */
  @Nullable
  public final View landazoCoreBottomSeparator;

  @NonNull
  public final CollapsingToolbarLayout landazoCoreCollapsingToolbarLayout;

  @NonNull
  public final LinearLayout landazoCoreCommunityGuidelinesWrapper;

  /**
   * Null when the bound tree has no landazoCoreConversationContainer; callers must check before
   * use.
   */
  @Nullable
  public final LinearLayout landazoCoreConversationContainer;

  @NonNull
  public final FilterTabsView landazoCoreFilterTabs;

  @NonNull
  public final ViewSwitcher landazoCoreFooter;

  /**
   * Null when the bound tree has no landazoCoreInfoSection; callers must check before use.
   */
  @Nullable
  public final ConstraintLayout landazoCoreInfoSection;

  @NonNull
  public final LandazoCoreItemCommentAddBinding landazoCoreLayoutAddComment;

  @NonNull
  public final RecyclerView landazoCoreList;

  @NonNull
  public final LandazoCoreItemConversationEndedBinding landazoCoreReadOnlyDisclaimer;

  @NonNull
  public final View landazoCoreTopSeparator;

  @NonNull
  public final SwipeRefreshLayout srConversation;

  /**
   * Stores each argument as given, with no null checks of its own; bind is the path that verifies
   * the required views, so calling this directly skips those checks. Arguments follow the field
   * order.
   */
  public LandazoCoreConversationBinding(@NonNull
  VisibilityTrackingConstraintLayout rootView, @NonNull AppBarLayout abToolbar,
      @Nullable LandazoCoreItemConversationArticleBinding articlePreview,
      @NonNull VisibilityTrackingConstraintLayout clConvRoot,
      @NonNull LandazoCoreItemErrorBinding clConversationError,
      @NonNull LandazoCoreItemConversationEmptyBinding clEmptyConversation,
      @NonNull LandazoCoreItemConversationEmptyEndedBinding clEmptyEndedConversation,
      @NonNull LandazoCoreItemCommunityGuidelinesCompactBinding communityGuidelinesCompact,
      @NonNull LandazoCoreItemCommunityGuidelinesBinding communityGuidelinesRegular,
      @NonNull LandazoCoreItemCommunityQuestionCompactBinding communityQuestionCompact,
      @NonNull LandazoCoreItemCommunityQuestionBinding communityQuestionRegular,
      @NonNull CoordinatorLayout crdConvDataContainer, @NonNull FragmentContainerView fragmentContainer,
      @NonNull LandazoCoreLayoutToolbarBinding includeConvToolbar,
      @NonNull LandazoCoreItemConversationSummaryBinding layoutConversationInfo,
      @NonNull ViewFlipper listFlipper, @NonNull LiveIndicatorLayout llRealtimeLayout,
      @NonNull LandazoCoreItemAuthPromptConversationBinding landazoCoreAuthPrompt,
      @Nullable View landazoCoreBottomSeparator,
      @NonNull CollapsingToolbarLayout landazoCoreCollapsingToolbarLayout,
      @NonNull LinearLayout landazoCoreCommunityGuidelinesWrapper,
      @Nullable LinearLayout landazoCoreConversationContainer, @NonNull FilterTabsView landazoCoreFilterTabs,
      @NonNull ViewSwitcher landazoCoreFooter, @Nullable ConstraintLayout landazoCoreInfoSection,
      @NonNull LandazoCoreItemCommentAddBinding landazoCoreLayoutAddComment,
      @NonNull RecyclerView landazoCoreList,
      @NonNull LandazoCoreItemConversationEndedBinding landazoCoreReadOnlyDisclaimer,
      @NonNull View landazoCoreTopSeparator, @NonNull SwipeRefreshLayout srConversation) {
    this.rootView = rootView;
    this.abToolbar = abToolbar;
    this.articlePreview = articlePreview;
    this.clConvRoot = clConvRoot;
    this.clConversationError = clConversationError;
    this.clEmptyConversation = clEmptyConversation;
    this.clEmptyEndedConversation = clEmptyEndedConversation;
    this.communityGuidelinesCompact = communityGuidelinesCompact;
    this.communityGuidelinesRegular = communityGuidelinesRegular;
    this.communityQuestionCompact = communityQuestionCompact;
    this.communityQuestionRegular = communityQuestionRegular;
    this.crdConvDataContainer = crdConvDataContainer;
    this.fragmentContainer = fragmentContainer;
    this.includeConvToolbar = includeConvToolbar;
    this.layoutConversationInfo = layoutConversationInfo;
    this.listFlipper = listFlipper;
    this.llRealtimeLayout = llRealtimeLayout;
    this.landazoCoreAuthPrompt = landazoCoreAuthPrompt;
    this.landazoCoreBottomSeparator = landazoCoreBottomSeparator;
    this.landazoCoreCollapsingToolbarLayout = landazoCoreCollapsingToolbarLayout;
    this.landazoCoreCommunityGuidelinesWrapper = landazoCoreCommunityGuidelinesWrapper;
    this.landazoCoreConversationContainer = landazoCoreConversationContainer;
    this.landazoCoreFilterTabs = landazoCoreFilterTabs;
    this.landazoCoreFooter = landazoCoreFooter;
    this.landazoCoreInfoSection = landazoCoreInfoSection;
    this.landazoCoreLayoutAddComment = landazoCoreLayoutAddComment;
    this.landazoCoreList = landazoCoreList;
    this.landazoCoreReadOnlyDisclaimer = landazoCoreReadOnlyDisclaimer;
    this.landazoCoreTopSeparator = landazoCoreTopSeparator;
    this.srConversation = srConversation;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to VisibilityTrackingConstraintLayout, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public VisibilityTrackingConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  @NonNull
  public static LandazoCoreConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then validates and binds it through bind.
   */
  @NonNull
  public static LandazoCoreConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the root to it; attaching is handled separately below.
    View root = inflater.inflate(R.layout.landazo_core_conversation, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a layout missing a required view is already in parent
    // when bind throws.
    return bind(root);
  }

  /**
   * Builds the binding from an already inflated root; the root must be a
   * VisibilityTrackingConstraintLayout, or the clConvRoot cast throws ClassCastException.
   */
  @NonNull
  public static LandazoCoreConversationBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break out of the block it names the view
    // that was missing.
    int id;
    // Every break jumps past the return to the throw below; reaching the end of the block means
    // all required views were found.
    missingId: {
      id = R.id.abToolbar;
      AppBarLayout abToolbar = ViewBindings.findChildViewById(rootView, id);
      if (abToolbar == null) {
        break missingId;
      }

      // Optional: no break on null, and the sub-binding is only built when the view exists.
      id = R.id.articlePreview;
      View articlePreview = ViewBindings.findChildViewById(rootView, id);
      LandazoCoreItemConversationArticleBinding articlePreview_port = null;
      if (articlePreview != null) {
        articlePreview_port = LandazoCoreItemConversationArticleBinding.bind(articlePreview);
      }
      // The conversation root is the bound view itself
      VisibilityTrackingConstraintLayout clConvRoot = (VisibilityTrackingConstraintLayout) rootView;

      // Required included layout: a missing view breaks out before its sub-binding is built, and
      // the sub-binding's bind may itself throw for ids missing inside it.
      id = R.id.clConversationError;
      View clConversationError = ViewBindings.findChildViewById(rootView, id);
      if (clConversationError == null) {
        break missingId;
      }
      LandazoCoreItemErrorBinding clConversationError_port = LandazoCoreItemErrorBinding.bind(clConversationError);

      id = R.id.clEmptyConversation;
      View clEmptyConversation = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyConversation == null) {
        break missingId;
      }
      LandazoCoreItemConversationEmptyBinding clEmptyConversation_port = LandazoCoreItemConversationEmptyBinding.bind(clEmptyConversation);

      id = R.id.clEmptyEndedConversation;
      View clEmptyEndedConversation = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyEndedConversation == null) {
        break missingId;
      }
      LandazoCoreItemConversationEmptyEndedBinding clEmptyEndedConversation_port = LandazoCoreItemConversationEmptyEndedBinding.bind(clEmptyEndedConversation);

      id = R.id.community_guidelines_compact;
      View communityGuidelinesCompact = ViewBindings.findChildViewById(rootView, id);
      if (communityGuidelinesCompact == null) {
        break missingId;
      }
      LandazoCoreItemCommunityGuidelinesCompactBinding communityGuidelinesCompact_port = LandazoCoreItemCommunityGuidelinesCompactBinding.bind(communityGuidelinesCompact);

      id = R.id.community_guidelines_regular;
      View communityGuidelinesRegular = ViewBindings.findChildViewById(rootView, id);
      if (communityGuidelinesRegular == null) {
        break missingId;
      }
      LandazoCoreItemCommunityGuidelinesBinding communityGuidelinesRegular_port = LandazoCoreItemCommunityGuidelinesBinding.bind(communityGuidelinesRegular);

      id = R.id.community_question_compact;
      View communityQuestionCompact = ViewBindings.findChildViewById(rootView, id);
      if (communityQuestionCompact == null) {
        break missingId;
      }
      LandazoCoreItemCommunityQuestionCompactBinding communityQuestionCompact_port = LandazoCoreItemCommunityQuestionCompactBinding.bind(communityQuestionCompact);

      id = R.id.community_question_regular;
      View communityQuestionRegular = ViewBindings.findChildViewById(rootView, id);
      if (communityQuestionRegular == null) {
        break missingId;
      }
      LandazoCoreItemCommunityQuestionBinding communityQuestionRegular_port = LandazoCoreItemCommunityQuestionBinding.bind(communityQuestionRegular);

      // Plain views like this are returned typed by findChildViewById and stored directly, with no
      // sub-binding.
      id = R.id.crdConvDataContainer;
      CoordinatorLayout crdConvDataContainer = ViewBindings.findChildViewById(rootView, id);
      if (crdConvDataContainer == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.includeConvToolbar;
      View includeConvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeConvToolbar == null) {
        break missingId;
      }
      LandazoCoreLayoutToolbarBinding includeConvToolbar_port = LandazoCoreLayoutToolbarBinding.bind(includeConvToolbar);

      id = R.id.layoutConversationInfo;
      View layoutConversationInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutConversationInfo == null) {
        break missingId;
      }
      LandazoCoreItemConversationSummaryBinding layoutConversationInfo_port = LandazoCoreItemConversationSummaryBinding.bind(layoutConversationInfo);

      id = R.id.listFlipper;
      ViewFlipper listFlipper = ViewBindings.findChildViewById(rootView, id);
      if (listFlipper == null) {
        break missingId;
      }

      id = R.id.llRealtimeLayout;
      LiveIndicatorLayout llRealtimeLayout = ViewBindings.findChildViewById(rootView, id);
      if (llRealtimeLayout == null) {
        break missingId;
      }

      // For example, if every view up to llRealtimeLayout exists but this one does not, id stays
      // at R.id.landazo_core_auth_prompt at the break, the message names that entry, and later
      // lookups such as the collapsing toolbar are never tried.
      id = R.id.landazo_core_auth_prompt;
      View landazoCoreAuthPrompt = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreAuthPrompt == null) {
        break missingId;
      }
      LandazoCoreItemAuthPromptConversationBinding landazoCoreAuthPrompt_port = LandazoCoreItemAuthPromptConversationBinding.bind(landazoCoreAuthPrompt);

      // Optional: the result, possibly null, is passed straight to the constructor without a
      // check.
      id = R.id.landazo_core_bottom_separator;
      View landazoCoreBottomSeparator = ViewBindings.findChildViewById(rootView, id);

      id = R.id.landazo_core_collapsing_toolbar_layout;
      CollapsingToolbarLayout landazoCoreCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.landazo_core_community_guidelines_wrapper;
      LinearLayout landazoCoreCommunityGuidelinesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommunityGuidelinesWrapper == null) {
        break missingId;
      }

      // Optional, like the bottom separator: null passes through to the nullable field.
      id = R.id.landazoCoreConversationContainer;
      LinearLayout landazoCoreConversationContainer = ViewBindings.findChildViewById(rootView, id);

      id = R.id.landazoCoreFilterTabs;
      FilterTabsView landazoCoreFilterTabs = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreFilterTabs == null) {
        break missingId;
      }

      id = R.id.landazo_core_footer;
      ViewSwitcher landazoCoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreFooter == null) {
        break missingId;
      }

      // Optional: no break, so a layout without this id still binds.
      id = R.id.landazoCoreInfoSection;
      ConstraintLayout landazoCoreInfoSection = ViewBindings.findChildViewById(rootView, id);

      id = R.id.landazo_core_layout_add_comment;
      View landazoCoreLayoutAddComment = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreLayoutAddComment == null) {
        break missingId;
      }
      LandazoCoreItemCommentAddBinding landazoCoreLayoutAddComment_port = LandazoCoreItemCommentAddBinding.bind(landazoCoreLayoutAddComment);

      id = R.id.landazo_core_list;
      RecyclerView landazoCoreList = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreList == null) {
        break missingId;
      }

      id = R.id.landazo_core_read_only_disclaimer;
      View landazoCoreReadOnlyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreReadOnlyDisclaimer == null) {
        break missingId;
      }
      LandazoCoreItemConversationEndedBinding landazoCoreReadOnlyDisclaimer_port = LandazoCoreItemConversationEndedBinding.bind(landazoCoreReadOnlyDisclaimer);

      // Required even though the bottom separator is optional; a missing top separator ends
      // binding here.
      id = R.id.landazo_core_top_separator;
      View landazoCoreTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTopSeparator == null) {
        break missingId;
      }

      id = R.id.srConversation;
      SwipeRefreshLayout srConversation = ViewBindings.findChildViewById(rootView, id);
      if (srConversation == null) {
        break missingId;
      }

      // rootView is cast again here; the earlier clConvRoot cast has already rejected roots of any
      // other type, so rootView and clConvRoot end up as the same object.
      return new LandazoCoreConversationBinding((VisibilityTrackingConstraintLayout) rootView,
          abToolbar, articlePreview_port, clConvRoot, clConversationError_port,
          clEmptyConversation_port, clEmptyEndedConversation_port, communityGuidelinesCompact_port,
          communityGuidelinesRegular_port, communityQuestionCompact_port,
          communityQuestionRegular_port, crdConvDataContainer, fragmentContainer,
          includeConvToolbar_port, layoutConversationInfo_port, listFlipper, llRealtimeLayout,
          landazoCoreAuthPrompt_port, landazoCoreBottomSeparator, landazoCoreCollapsingToolbarLayout,
          landazoCoreCommunityGuidelinesWrapper, landazoCoreConversationContainer,
          landazoCoreFilterTabs, landazoCoreFooter, landazoCoreInfoSection,
          landazoCoreLayoutAddComment_port, landazoCoreList, landazoCoreReadOnlyDisclaimer_port,
          landazoCoreTopSeparator, srConversation);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable id name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not an unchecked lookup failure later, so a layout that lacks a
    // required view fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

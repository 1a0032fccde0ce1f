/*
 * Turns the inflated pre-conversation layout into one object whose fields point at its views,
 * checked once when it is built. inflate builds the view tree from the layout resource, may add it
 * to a parent, and hands the root to bind. bind looks up each ID under the root and wraps included
 * layouts in their own bindings. It then either returns a fully filled instance or throws an
 * exception naming the first ID it could not find; the constructor only stores what it is given.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;
import landaZo.core.view.LiveIndicatorLayout;
import landaZo.core.view.VisibilityTrackingConstraintLayout;
import landaZo.core.view.filtertabs.FilterTabsView;

/**
 * Holds a typed reference to every view with an ID in the landazo_core_preconversation_regular
 * layout. Every field is required: bind throws rather than leave one null, so callers need no null
 * checks. Included item layouts appear as their own binding types, not as raw views.
 */
public final class LandazoCorePreconversationRegularBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the view it receives to this type,
   * so a root of any other class fails with a ClassCastException.
   */
  @NonNull
  public final VisibilityTrackingConstraintLayout rootView;

  @NonNull
  public final LandazoCoreItemCommunityGuidelinesCompactBinding communityGuidelinesCompact;

  @NonNull
  public final LinearLayout communityGuidelinesContainer;

  @NonNull
  public final LandazoCoreItemCommunityGuidelinesBinding communityGuidelinesRegular;

  @NonNull
  public final LandazoCoreItemCommunityQuestionCompactBinding communityQuestionCompact;

  @NonNull
  public final LinearLayout communityQuestionContainer;

  /**
   * Same object as rootView: bind fills it by casting the root rather than by an ID lookup, so
   * both fields reach one view.
   */
  @NonNull
  public final VisibilityTrackingConstraintLayout preConversationContainer;

  /**
   * A binding for an included layout rather than a raw view, built by passing the view found under
   * landazo_core_auth_prompt to that type's bind.
   */
  @NonNull
  public final LandazoCoreItemAuthPromptPreConversationBinding landazoCoreAuthPrompt;

  @NonNull
  public final AppCompatButton landazoCoreButtonShowComments;

  @NonNull
  public final FilterTabsView landazoCoreFilterTabs;

  @NonNull
  public final LandazoCoreItemPreconversationFooterBinding landazoCoreFooter;

  @NonNull
  public final LandazoCoreItemCommunityQuestionBinding landazoCoreItemCommunityQuestion;

  @NonNull
  public final LandazoCoreItemPreconversationHeaderBinding landazoCoreItemHeader;

  @NonNull
  public final LandazoCoreItemCommentAddBinding landazoCoreLayoutAddComment;

  @NonNull
  public final LandazoCoreItemErrorBinding landazoCoreLayoutError;

  @NonNull
  public final LiveIndicatorLayout landazoCoreLayoutRealTime;

  @NonNull
  public final RecyclerView landazoCoreList;

  @NonNull
  public final FrameLayout landazoCorePublisherAdView;

  @NonNull
  public final FrameLayout landazoCorePublisherWebAdView;

  @NonNull
  public final LandazoCoreItemConversationEndedBinding landazoCoreReadOnlyDisclaimer;

  /**
   * Stores each argument unchanged; bind passes values that have already passed its null checks,
   * while a direct caller gets no checks here.
   */
  public LandazoCorePreconversationRegularBinding(
      @NonNull VisibilityTrackingConstraintLayout rootView,
      @NonNull LandazoCoreItemCommunityGuidelinesCompactBinding communityGuidelinesCompact,
      @NonNull LinearLayout communityGuidelinesContainer,
      @NonNull LandazoCoreItemCommunityGuidelinesBinding communityGuidelinesRegular,
      @NonNull LandazoCoreItemCommunityQuestionCompactBinding communityQuestionCompact,
      @NonNull LinearLayout communityQuestionContainer,
      @NonNull VisibilityTrackingConstraintLayout preConversationContainer,
      @NonNull LandazoCoreItemAuthPromptPreConversationBinding landazoCoreAuthPrompt,
      @NonNull AppCompatButton landazoCoreButtonShowComments,
      @NonNull FilterTabsView landazoCoreFilterTabs,
      @NonNull LandazoCoreItemPreconversationFooterBinding landazoCoreFooter,
      @NonNull LandazoCoreItemCommunityQuestionBinding landazoCoreItemCommunityQuestion,
      @NonNull LandazoCoreItemPreconversationHeaderBinding landazoCoreItemHeader,
      @NonNull LandazoCoreItemCommentAddBinding landazoCoreLayoutAddComment,
      @NonNull LandazoCoreItemErrorBinding landazoCoreLayoutError,
      @NonNull LiveIndicatorLayout landazoCoreLayoutRealTime, @NonNull RecyclerView landazoCoreList,
      @NonNull FrameLayout landazoCorePublisherAdView,
      @NonNull FrameLayout landazoCorePublisherWebAdView,
      @NonNull LandazoCoreItemConversationEndedBinding landazoCoreReadOnlyDisclaimer) {
    this.rootView = rootView;
    this.communityGuidelinesCompact = communityGuidelinesCompact;
    this.communityGuidelinesContainer = communityGuidelinesContainer;
    this.communityGuidelinesRegular = communityGuidelinesRegular;
    this.communityQuestionCompact = communityQuestionCompact;
    this.communityQuestionContainer = communityQuestionContainer;
    this.preConversationContainer = preConversationContainer;
    this.landazoCoreAuthPrompt = landazoCoreAuthPrompt;
    this.landazoCoreButtonShowComments = landazoCoreButtonShowComments;
    this.landazoCoreFilterTabs = landazoCoreFilterTabs;
    this.landazoCoreFooter = landazoCoreFooter;
    this.landazoCoreItemCommunityQuestion = landazoCoreItemCommunityQuestion;
    this.landazoCoreItemHeader = landazoCoreItemHeader;
    this.landazoCoreLayoutAddComment = landazoCoreLayoutAddComment;
    this.landazoCoreLayoutError = landazoCoreLayoutError;
    this.landazoCoreLayoutRealTime = landazoCoreLayoutRealTime;
    this.landazoCoreList = landazoCoreList;
    this.landazoCorePublisherAdView = landazoCorePublisherAdView;
    this.landazoCorePublisherWebAdView = landazoCorePublisherWebAdView;
    this.landazoCoreReadOnlyDisclaimer = landazoCoreReadOnlyDisclaimer;
  }

  /**
   * Meets the ViewBinding contract with the narrower root type, so callers get a
   * VisibilityTrackingConstraintLayout without casting.
   */
  @Override
  @NonNull
  public VisibilityTrackingConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes get no parent to
   * turn them into layout parameters.
   */
  @NonNull
  public static LandazoCorePreconversationRegularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCorePreconversationRegularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes become layout parameters, but attaching
    // is always false here so that inflate returns the root itself, which is what bind needs.
    View root = inflater.inflate(R.layout.landazo_core_preconversation_regular, parent, false);
    // When attachToParent is true the parent must be non-null, since it is used directly; with
    // false it may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is already added to the parent before bind runs, so a missing ID throws while the
    // view stays attached.
    return bind(root);
  }

  /**
   * Works on any tree that is already inflated; the view must be a
   * VisibilityTrackingConstraintLayout with every listed ID beneath it.
   */
  @NonNull
  public static LandazoCorePreconversationRegularBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after an early exit it still holds the ID whose view was not
    // found.
    int id;
    // Labeled block used as one failure exit: each null lookup breaks to the throw after the
    // block, and only a fully successful pass reaches the return inside it.
    missingId: {
      id = R.id.community_guidelines_compact;
      View communityGuidelinesCompact = ViewBindings.findChildViewById(rootView, id);
      if (communityGuidelinesCompact == null) {
        break missingId;
      }
      // Included layouts are found as plain Views and at once wrapped in their own binding type,
      // whose fields give access to the included children.
      LandazoCoreItemCommunityGuidelinesCompactBinding binding_communityGuidelinesCompact = LandazoCoreItemCommunityGuidelinesCompactBinding.bind(communityGuidelinesCompact);

      id = R.id.community_guidelines_container;
      // The generic lookup returns the declared variable type, so a view with this ID but another
      // class fails with a ClassCastException, not the missing-view exception.
      LinearLayout communityGuidelinesContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityGuidelinesContainer == null) {
        break missingId;
      }

      id = R.id.community_guidelines_regular;
      View communityGuidelinesRegular = ViewBindings.findChildViewById(rootView, id);
      if (communityGuidelinesRegular == null) {
        break missingId;
      }
      LandazoCoreItemCommunityGuidelinesBinding binding_communityGuidelinesRegular = LandazoCoreItemCommunityGuidelinesBinding.bind(communityGuidelinesRegular);

      id = R.id.community_question_compact;
      View communityQuestionCompact = ViewBindings.findChildViewById(rootView, id);
      if (communityQuestionCompact == null) {
        break missingId;
      }
      LandazoCoreItemCommunityQuestionCompactBinding binding_communityQuestionCompact = LandazoCoreItemCommunityQuestionCompactBinding.bind(communityQuestionCompact);

      id = R.id.community_question_container;
      LinearLayout communityQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (communityQuestionContainer == null) {
        break missingId;
      }

      // The root is itself this container, so it is cast instead of looked up and no ID is set; a
      // root of the wrong type fails here, before the later lookups run.
      VisibilityTrackingConstraintLayout preConversationContainer = (VisibilityTrackingConstraintLayout) rootView;

      id = R.id.landazo_core_auth_prompt;
      View landazoCoreAuthPrompt = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreAuthPrompt == null) {
        break missingId;
      }
      LandazoCoreItemAuthPromptPreConversationBinding binding_landazoCoreAuthPrompt = LandazoCoreItemAuthPromptPreConversationBinding.bind(landazoCoreAuthPrompt);

      id = R.id.landazo_core_button_show_comments;
      AppCompatButton landazoCoreButtonShowComments = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreButtonShowComments == null) {
        break missingId;
      }

      id = R.id.landazoCoreFilterTabs;
      FilterTabsView landazoCoreFilterTabs = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreFilterTabs == null) {
        break missingId;
      }

      id = R.id.landazo_core_footer;
      View landazoCoreFooter = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreFooter == null) {
        break missingId;
      }
      LandazoCoreItemPreconversationFooterBinding binding_landazoCoreFooter = LandazoCoreItemPreconversationFooterBinding.bind(landazoCoreFooter);

      id = R.id.landazo_core_item_community_question;
      View landazoCoreItemCommunityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemCommunityQuestion == null) {
        break missingId;
      }
      LandazoCoreItemCommunityQuestionBinding binding_landazoCoreItemCommunityQuestion = LandazoCoreItemCommunityQuestionBinding.bind(landazoCoreItemCommunityQuestion);

      id = R.id.landazo_core_item_header;
      View landazoCoreItemHeader = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemHeader == null) {
        break missingId;
      }
      LandazoCoreItemPreconversationHeaderBinding binding_landazoCoreItemHeader = LandazoCoreItemPreconversationHeaderBinding.bind(landazoCoreItemHeader);

      id = R.id.landazo_core_layout_add_comment;
      View landazoCoreLayoutAddComment = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreLayoutAddComment == null) {
        break missingId;
      }
      LandazoCoreItemCommentAddBinding binding_landazoCoreLayoutAddComment = LandazoCoreItemCommentAddBinding.bind(landazoCoreLayoutAddComment);

      id = R.id.landazo_core_layout_error;
      View landazoCoreLayoutError = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreLayoutError == null) {
        break missingId;
      }
      LandazoCoreItemErrorBinding binding_landazoCoreLayoutError = LandazoCoreItemErrorBinding.bind(landazoCoreLayoutError);

      id = R.id.landazo_core_layout_real_time;
      LiveIndicatorLayout landazoCoreLayoutRealTime = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreLayoutRealTime == null) {
        break missingId;
      }

      id = R.id.landazo_core_list;
      RecyclerView landazoCoreList = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreList == null) {
        break missingId;
      }

      id = R.id.landazo_core_publisher_ad_view;
      FrameLayout landazoCorePublisherAdView = ViewBindings.findChildViewById(rootView, id);
      if (landazoCorePublisherAdView == null) {
        break missingId;
      }

      id = R.id.landazo_core_publisher_web_ad_view;
      FrameLayout landazoCorePublisherWebAdView = ViewBindings.findChildViewById(rootView, id);
      if (landazoCorePublisherWebAdView == null) {
        break missingId;
      }

      id = R.id.landazo_core_read_only_disclaimer;
      View landazoCoreReadOnlyDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreReadOnlyDisclaimer == null) {
        break missingId;
      }
      LandazoCoreItemConversationEndedBinding binding_landazoCoreReadOnlyDisclaimer = LandazoCoreItemConversationEndedBinding.bind(landazoCoreReadOnlyDisclaimer);

      // Reached only when every lookup succeeded; the root is cast again for the first argument,
      // so rootView and preConversationContainer hold the same object.
      return new LandazoCorePreconversationRegularBinding((VisibilityTrackingConstraintLayout) rootView,
          binding_communityGuidelinesCompact, communityGuidelinesContainer,
          binding_communityGuidelinesRegular, binding_communityQuestionCompact,
          communityQuestionContainer, preConversationContainer, binding_landazoCoreAuthPrompt,
          landazoCoreButtonShowComments, landazoCoreFilterTabs, binding_landazoCoreFooter,
          binding_landazoCoreItemCommunityQuestion, binding_landazoCoreItemHeader,
          binding_landazoCoreLayoutAddComment, binding_landazoCoreLayoutError,
          landazoCoreLayoutRealTime, landazoCoreList, landazoCorePublisherAdView,
          landazoCorePublisherWebAdView, binding_landazoCoreReadOnlyDisclaimer);
    }
    // id still holds the ID whose lookup returned null, and getResourceName turns it into its full
    // resource name; for example, a failed landazo_core_list lookup gives a name ending in
    // id/landazo_core_list.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID is reported, because lookups stop at the first failure and later
    // IDs are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

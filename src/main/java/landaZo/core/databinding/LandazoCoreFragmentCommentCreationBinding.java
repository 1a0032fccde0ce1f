/*
 * Binds the comment creation screen, whose root is a VisibilityTrackingConstraintLayout, to typed
 * fields and nested bindings. bind walks the required ids in a fixed order and casts each match to
 * its declared type. It hands each of the eight included layouts to that layout's own bind. The
 * first absent id ends the walk with an exception, so later views are never looked up and bind
 * returns no partly filled instance. The root is stored twice, as rootView and as
 * clCommentCreationRoot, and both are the same object.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;
import landaZo.core.view.CommentLabelsContainer;
import landaZo.core.view.VisibilityTrackingConstraintLayout;

/**
 * bind null-checks every field before building, so an instance it returns holds no null view or
 * nested binding.
 */
public final class LandazoCoreFragmentCommentCreationBinding implements ViewBinding {
  /**
   * getRoot returns this typed as VisibilityTrackingConstraintLayout, so callers need no cast.
   */
  @NonNull
  public final VisibilityTrackingConstraintLayout rootView;

  /**
   * Nested binding for the post button row; its mediaButtons field reaches one level further, to
   * the camera and gif buttons.
   */
  @NonNull
  public final LandazoCoreFragmentCommentCreationActionItemsBinding actionItems;

  @NonNull
  public final LandazoCoreLayoutArticlePreviewBinding articlePreview;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final ImageView btnClose;

  /**
   * Same object as rootView. bind sets it by casting the root, since child lookups never match the
   * root itself.
   */
  @NonNull
  public final VisibilityTrackingConstraintLayout clCommentCreationRoot;

  @NonNull
  public final LandazoCoreLayoutCommentCreationTypeAreaBinding commentInput;

  @NonNull
  public final CommentLabelsContainer commentLabels;

  @NonNull
  public final ConstraintLayout commentSection;

  @NonNull
  public final LandazoCoreCommentCreationHeaderLightBinding headerLightStyle;

  @NonNull
  public final LinearLayout headerSection;

  @NonNull
  public final LandazoCoreFragmentCommentCreationMentionsBinding mentionsContainer;

  @NonNull
  public final LandazoCoreLayoutCommentNicknameBinding nicknameInput;

  @NonNull
  public final AppCompatTextView replyPreview;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View landazoCoreBottomSeparator;

  @NonNull
  public final AppCompatTextView landazoCoreCounter;

  @NonNull
  public final FrameLayout landazoCoreFlProgress;

  @NonNull
  public final ProgressBar landazoCoreImageProgressBar;

  @NonNull
  public final LandazoCoreItemCommentImageBinding landazoCoreIvContentImage;

  @NonNull
  public final ImageView landazoCoreIvRemoveMediaContent;

  @NonNull
  public final ProgressBar landazoCoreProgressBar;

  @NonNull
  public final LandazoCoreCommentCreationSubheaderBinding subheader;

  /**
   * Stores the references as given, without checks; bind is the path that ensures none is null.
   */
  public LandazoCoreFragmentCommentCreationBinding(
      @NonNull VisibilityTrackingConstraintLayout rootView,
      @NonNull LandazoCoreFragmentCommentCreationActionItemsBinding actionItems,
      @NonNull LandazoCoreLayoutArticlePreviewBinding articlePreview,
      @NonNull ConstraintLayout bottomContainer, @NonNull ImageView btnClose,
      @NonNull VisibilityTrackingConstraintLayout clCommentCreationRoot,
      @NonNull LandazoCoreLayoutCommentCreationTypeAreaBinding commentInput,
      @NonNull CommentLabelsContainer commentLabels, @NonNull ConstraintLayout commentSection,
      @NonNull LandazoCoreCommentCreationHeaderLightBinding headerLightStyle,
      @NonNull LinearLayout headerSection,
      @NonNull LandazoCoreFragmentCommentCreationMentionsBinding mentionsContainer,
      @NonNull LandazoCoreLayoutCommentNicknameBinding nicknameInput,
      @NonNull AppCompatTextView replyPreview, @NonNull View landazoCoreBottomSeparator,
      @NonNull AppCompatTextView landazoCoreCounter, @NonNull FrameLayout landazoCoreFlProgress,
      @NonNull ProgressBar landazoCoreImageProgressBar,
      @NonNull LandazoCoreItemCommentImageBinding landazoCoreIvContentImage,
      @NonNull ImageView landazoCoreIvRemoveMediaContent,
      @NonNull ProgressBar landazoCoreProgressBar,
      @NonNull LandazoCoreCommentCreationSubheaderBinding subheader) {
    this.rootView = rootView;
    this.actionItems = actionItems;
    this.articlePreview = articlePreview;
    this.bottomContainer = bottomContainer;
    this.btnClose = btnClose;
    this.clCommentCreationRoot = clCommentCreationRoot;
    this.commentInput = commentInput;
    this.commentLabels = commentLabels;
    this.commentSection = commentSection;
    this.headerLightStyle = headerLightStyle;
    this.headerSection = headerSection;
    this.mentionsContainer = mentionsContainer;
    this.nicknameInput = nicknameInput;
    this.replyPreview = replyPreview;
    this.landazoCoreBottomSeparator = landazoCoreBottomSeparator;
    this.landazoCoreCounter = landazoCoreCounter;
    this.landazoCoreFlProgress = landazoCoreFlProgress;
    this.landazoCoreImageProgressBar = landazoCoreImageProgressBar;
    this.landazoCoreIvContentImage = landazoCoreIvContentImage;
    this.landazoCoreIvRemoveMediaContent = landazoCoreIvRemoveMediaContent;
    this.landazoCoreProgressBar = landazoCoreProgressBar;
    this.subheader = subheader;
  }

  @Override
  @NonNull
  public VisibilityTrackingConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so the parent's params still apply. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_fragment_comment_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationBinding bind(@NonNull View rootView) {
    // A missing required view sets its id and leaves the block to throw below.
    int id;
    missingId: {
      // First required lookup: when several ids are absent, the message names actionItems before
      // any later one.
      View actionItems = ViewBindings.findChildViewById(rootView, R.id.actionItems);
      if (actionItems == null) {
        id = R.id.actionItems;
        break missingId;
      }
      // The include is bound before the remaining views of this layout are checked. A failure
      // inside it surfaces first with the nested layout's id. For example, a missing camera button
      // throws from the media buttons bind, two levels down, naming btn_camera.
      LandazoCoreFragmentCommentCreationActionItemsBinding binding_actionItems = LandazoCoreFragmentCommentCreationActionItemsBinding.bind(actionItems);
      View articlePreview = ViewBindings.findChildViewById(rootView, R.id.articlePreview);
      if (articlePreview == null) {
        id = R.id.articlePreview;
        break missingId;
      }
      LandazoCoreLayoutArticlePreviewBinding binding_articlePreview = LandazoCoreLayoutArticlePreviewBinding.bind(articlePreview);
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, R.id.bottomContainer);
      if (bottomContainer == null) {
        id = R.id.bottomContainer;
        break missingId;
      }
      ImageView btnClose = ViewBindings.findChildViewById(rootView, R.id.btnClose);
      if (btnClose == null) {
        id = R.id.btnClose;
        break missingId;
      }
      // A cast, not a lookup. It throws ClassCastException if the inflated root is another type,
      // and it runs only after the first four views have passed their checks.
      VisibilityTrackingConstraintLayout clCommentCreationRoot = (VisibilityTrackingConstraintLayout) rootView;
      View commentInput = ViewBindings.findChildViewById(rootView, R.id.commentInput);
      if (commentInput == null) {
        id = R.id.commentInput;
        break missingId;
      }
      LandazoCoreLayoutCommentCreationTypeAreaBinding binding_commentInput = LandazoCoreLayoutCommentCreationTypeAreaBinding.bind(commentInput);
      // CommentLabelsContainer is a custom class; the cast in this assignment throws
      // ClassCastException if the view with this id is of another class.
      CommentLabelsContainer commentLabels = ViewBindings.findChildViewById(rootView, R.id.commentLabels);
      if (commentLabels == null) {
        id = R.id.commentLabels;
        break missingId;
      }
      ConstraintLayout commentSection = ViewBindings.findChildViewById(rootView, R.id.commentSection);
      if (commentSection == null) {
        id = R.id.commentSection;
        break missingId;
      }
      View headerLightStyle = ViewBindings.findChildViewById(rootView, R.id.headerLightStyle);
      if (headerLightStyle == null) {
        id = R.id.headerLightStyle;
        break missingId;
      }
      LandazoCoreCommentCreationHeaderLightBinding binding_headerLightStyle = LandazoCoreCommentCreationHeaderLightBinding.bind(headerLightStyle);
      LinearLayout headerSection = ViewBindings.findChildViewById(rootView, R.id.headerSection);
      if (headerSection == null) {
        id = R.id.headerSection;
        break missingId;
      }
      View mentionsContainer = ViewBindings.findChildViewById(rootView, R.id.mentionsContainer);
      if (mentionsContainer == null) {
        id = R.id.mentionsContainer;
        break missingId;
      }
      LandazoCoreFragmentCommentCreationMentionsBinding binding_mentionsContainer = LandazoCoreFragmentCommentCreationMentionsBinding.bind(mentionsContainer);
      View nicknameInput = ViewBindings.findChildViewById(rootView, R.id.nicknameInput);
      if (nicknameInput == null) {
        id = R.id.nicknameInput;
        break missingId;
      }
      LandazoCoreLayoutCommentNicknameBinding binding_nicknameInput = LandazoCoreLayoutCommentNicknameBinding.bind(nicknameInput);
      AppCompatTextView replyPreview = ViewBindings.findChildViewById(rootView, R.id.replyPreview);
      if (replyPreview == null) {
        id = R.id.replyPreview;
        break missingId;
      }
      // Looked up as a plain View, so any view class with this id passes.
      View landazoCoreBottomSeparator = ViewBindings.findChildViewById(rootView, R.id.landazo_core_bottom_separator);
      if (landazoCoreBottomSeparator == null) {
        id = R.id.landazo_core_bottom_separator;
        break missingId;
      }
      AppCompatTextView landazoCoreCounter = ViewBindings.findChildViewById(rootView, R.id.landazo_core_counter);
      if (landazoCoreCounter == null) {
        id = R.id.landazo_core_counter;
        break missingId;
      }
      FrameLayout landazoCoreFlProgress = ViewBindings.findChildViewById(rootView, R.id.landazo_core_fl_progress);
      if (landazoCoreFlProgress == null) {
        id = R.id.landazo_core_fl_progress;
        break missingId;
      }
      ProgressBar landazoCoreImageProgressBar = ViewBindings.findChildViewById(rootView, R.id.landazo_core_image_progress_bar);
      if (landazoCoreImageProgressBar == null) {
        id = R.id.landazo_core_image_progress_bar;
        break missingId;
      }
      // Despite the Iv prefix, this id is an included layout, not an ImageView. It is wrapped in
      // LandazoCoreItemCommentImageBinding.
      View landazoCoreIvContentImage = ViewBindings.findChildViewById(rootView, R.id.landazo_core_iv_content_image);
      if (landazoCoreIvContentImage == null) {
        id = R.id.landazo_core_iv_content_image;
        break missingId;
      }
      LandazoCoreItemCommentImageBinding binding_landazoCoreIvContentImage = LandazoCoreItemCommentImageBinding.bind(landazoCoreIvContentImage);
      ImageView landazoCoreIvRemoveMediaContent = ViewBindings.findChildViewById(rootView, R.id.landazo_core_iv_remove_media_content);
      if (landazoCoreIvRemoveMediaContent == null) {
        id = R.id.landazo_core_iv_remove_media_content;
        break missingId;
      }
      ProgressBar landazoCoreProgressBar = ViewBindings.findChildViewById(rootView, R.id.landazo_core_progress_bar);
      if (landazoCoreProgressBar == null) {
        id = R.id.landazo_core_progress_bar;
        break missingId;
      }
      View subheader = ViewBindings.findChildViewById(rootView, R.id.subheader);
      if (subheader == null) {
        id = R.id.subheader;
        break missingId;
      }
      LandazoCoreCommentCreationSubheaderBinding binding_subheader = LandazoCoreCommentCreationSubheaderBinding.bind(subheader);
      // Passes rootView twice, once as the root and once as clCommentCreationRoot. The includes go
      // in as their nested bindings rather than as raw views.
      return new LandazoCoreFragmentCommentCreationBinding((VisibilityTrackingConstraintLayout) rootView,
          binding_actionItems, binding_articlePreview, bottomContainer, btnClose,
          clCommentCreationRoot, binding_commentInput, commentLabels, commentSection,
          binding_headerLightStyle, headerSection, binding_mentionsContainer, binding_nicknameInput,
          replyPreview, landazoCoreBottomSeparator, landazoCoreCounter, landazoCoreFlProgress,
          landazoCoreImageProgressBar, binding_landazoCoreIvContentImage, landazoCoreIvRemoveMediaContent,
          landazoCoreProgressBar, binding_subheader);
    }
    // Example: with nicknameInput and subheader both missing, the walk stops at nicknameInput. The
    // message names only that id, and subheader is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

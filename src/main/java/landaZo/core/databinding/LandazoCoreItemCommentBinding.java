/*
 * Binds one comment cell: a ConstraintLayout root holding a reply leaf ImageView, two plain View
 * fields, a CommentLabel and nine included layouts, each kept as its own nested binding. Both
 * inflate overloads create the view tree and pass the root to bind. bind walks the ids in a fixed
 * order and binds each include right after its container is found. It builds the holder only when
 * all thirteen children resolve. A failure either breaks out to a NullPointerException naming the
 * missing id or comes out as an exception from a nested bind.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;
import landaZo.core.view.CommentLabel;

/**
 * A view binding class for the layout R.layout.landazo_core_item_comment
 */
public final class LandazoCoreItemCommentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, filled from the root cast at the start of bind.
   */
  @NonNull
  public final ConstraintLayout commentCellId;

  @NonNull
  public final ImageView replyLeaf;

  /**
   * Nested binding rather than the container view; bind passes the container to
   * LandazoCoreItemCommentLinesBinding.bind and does not store it, which holds for every included
   * layout here.
   */
  @NonNull
  public final LandazoCoreItemCommentLinesBinding replyLines;

  /**
   * Kept as a plain View, so bind makes no type check beyond finding the id.
   */
  @NonNull
  public final View landazoCoreCommentBottomSeparator;

  @NonNull
  public final LandazoCoreDisabledOverlayBinding landazoCoreCommentDisabledView;

  @NonNull
  public final LandazoCoreItemCommentFooterBinding landazoCoreCommentFooterInfo;

  /**
   * CommentLabel comes from landaZo.core.view; the generic result of findChildViewById is assigned
   * to it, so a view of another class under this id fails with ClassCastException at the
   * assignment.
   */
  @NonNull
  public final CommentLabel landazoCoreCommentLabel;

  @NonNull
  public final View landazoCoreCommentTopSeparator;

  @NonNull
  public final LandazoCoreItemCommentImageBinding landazoCoreImageContentLayout;

  @NonNull
  public final LandazoCoreItemPreviewLinkBinding landazoCorePreviewLinkContentLayout;

  @NonNull
  public final LandazoCoreItemCommentModerationStatusBinding landazoCoreStatus;

  @NonNull
  public final LandazoCoreItemCommentTextBinding landazoCoreTextContent;

  @NonNull
  public final LandazoCoreItemCommentUserBinding landazoCoreUserInfo;

  /**
   * Nested binding for the last child bind looks up, so any earlier failure stops bind before this
   * include is reached.
   */
  @NonNull
  public final LandazoCoreLayoutShowHideRepliesBinding landazoViewMoreReplies;

  public LandazoCoreItemCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout commentCellId, @NonNull ImageView replyLeaf,
      @NonNull LandazoCoreItemCommentLinesBinding replyLines,
      @NonNull View landazoCoreCommentBottomSeparator,
      @NonNull LandazoCoreDisabledOverlayBinding landazoCoreCommentDisabledView,
      @NonNull LandazoCoreItemCommentFooterBinding landazoCoreCommentFooterInfo,
      @NonNull CommentLabel landazoCoreCommentLabel, @NonNull View landazoCoreCommentTopSeparator,
      @NonNull LandazoCoreItemCommentImageBinding landazoCoreImageContentLayout,
      @NonNull LandazoCoreItemPreviewLinkBinding landazoCorePreviewLinkContentLayout,
      @NonNull LandazoCoreItemCommentModerationStatusBinding landazoCoreStatus,
      @NonNull LandazoCoreItemCommentTextBinding landazoCoreTextContent,
      @NonNull LandazoCoreItemCommentUserBinding landazoCoreUserInfo,
      @NonNull LandazoCoreLayoutShowHideRepliesBinding landazoViewMoreReplies) {
    this.rootView = rootView;
    this.commentCellId = commentCellId;
    this.replyLeaf = replyLeaf;
    this.replyLines = replyLines;
    this.landazoCoreCommentBottomSeparator = landazoCoreCommentBottomSeparator;
    this.landazoCoreCommentDisabledView = landazoCoreCommentDisabledView;
    this.landazoCoreCommentFooterInfo = landazoCoreCommentFooterInfo;
    this.landazoCoreCommentLabel = landazoCoreCommentLabel;
    this.landazoCoreCommentTopSeparator = landazoCoreCommentTopSeparator;
    this.landazoCoreImageContentLayout = landazoCoreImageContentLayout;
    this.landazoCorePreviewLinkContentLayout = landazoCorePreviewLinkContentLayout;
    this.landazoCoreStatus = landazoCoreStatus;
    this.landazoCoreTextContent = landazoCoreTextContent;
    this.landazoCoreUserInfo = landazoCoreUserInfo;
    this.landazoViewMoreReplies = landazoViewMoreReplies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind, while parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.landazo_core_item_comment, parent, false);
    // parent must be non-null here, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException first; the constructor call below casts the same view again for
      // rootView.
      ConstraintLayout commentCellId = (ConstraintLayout) rootView;

      // Lookups run in this order: reply leaf, reply lines, bottom separator, disabled overlay,
      // footer, label, top separator, image, preview link, status, text, user info, view-more
      // replies; when several are absent, the exception names the earliest in this order.
      id = R.id.reply_leaf;
      ImageView replyLeaf = ViewBindings.findChildViewById(rootView, id);
      if (replyLeaf == null) {
        break missingId;
      }

      id = R.id.reply_lines;
      View replyLines = ViewBindings.findChildViewById(rootView, id);
      if (replyLines == null) {
        break missingId;
      }
      // Each include is bound as soon as its container is found; an exception from a nested bind
      // propagates out of this method directly, so children after it are never checked and no
      // missing-id message is built.
      LandazoCoreItemCommentLinesBinding binding_replyLines = LandazoCoreItemCommentLinesBinding.bind(replyLines);

      id = R.id.landazo_core_comment_bottom_separator;
      View landazoCoreCommentBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentBottomSeparator == null) {
        break missingId;
      }

      id = R.id.landazo_core_comment_disabled_view;
      View landazoCoreCommentDisabledView = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentDisabledView == null) {
        break missingId;
      }
      LandazoCoreDisabledOverlayBinding binding_landazoCoreCommentDisabledView = LandazoCoreDisabledOverlayBinding.bind(landazoCoreCommentDisabledView);

      id = R.id.landazo_core_comment_footer_info;
      View landazoCoreCommentFooterInfo = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentFooterInfo == null) {
        break missingId;
      }
      LandazoCoreItemCommentFooterBinding binding_landazoCoreCommentFooterInfo = LandazoCoreItemCommentFooterBinding.bind(landazoCoreCommentFooterInfo);

      id = R.id.landazo_core_comment_label;
      // Unlike the included layouts, the label is kept as the view itself, with no nested bind.
      CommentLabel landazoCoreCommentLabel = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentLabel == null) {
        break missingId;
      }

      id = R.id.landazo_core_comment_top_separator;
      View landazoCoreCommentTopSeparator = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentTopSeparator == null) {
        break missingId;
      }

      id = R.id.landazo_core_image_content_layout;
      View landazoCoreImageContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreImageContentLayout == null) {
        break missingId;
      }
      LandazoCoreItemCommentImageBinding binding_landazoCoreImageContentLayout = LandazoCoreItemCommentImageBinding.bind(landazoCoreImageContentLayout);

      id = R.id.landazo_core_preview_link_content_layout;
      View landazoCorePreviewLinkContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (landazoCorePreviewLinkContentLayout == null) {
        break missingId;
      }
      LandazoCoreItemPreviewLinkBinding binding_landazoCorePreviewLinkContentLayout = LandazoCoreItemPreviewLinkBinding.bind(landazoCorePreviewLinkContentLayout);

      id = R.id.landazo_core_status;
      View landazoCoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreStatus == null) {
        break missingId;
      }
      LandazoCoreItemCommentModerationStatusBinding binding_landazoCoreStatus = LandazoCoreItemCommentModerationStatusBinding.bind(landazoCoreStatus);

      id = R.id.landazo_core_text_content;
      View landazoCoreTextContent = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextContent == null) {
        break missingId;
      }
      LandazoCoreItemCommentTextBinding binding_landazoCoreTextContent = LandazoCoreItemCommentTextBinding.bind(landazoCoreTextContent);

      id = R.id.landazo_core_user_info;
      View landazoCoreUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreUserInfo == null) {
        break missingId;
      }
      LandazoCoreItemCommentUserBinding binding_landazoCoreUserInfo = LandazoCoreItemCommentUserBinding.bind(landazoCoreUserInfo);

      id = R.id.landazo_view_more_replies;
      View landazoViewMoreReplies = ViewBindings.findChildViewById(rootView, id);
      if (landazoViewMoreReplies == null) {
        break missingId;
      }
      // Last nested bind; getting past it means all thirteen children were found and all nine
      // nested binds returned.
      LandazoCoreLayoutShowHideRepliesBinding binding_landazoViewMoreReplies = LandazoCoreLayoutShowHideRepliesBinding.bind(landazoViewMoreReplies);

      // The root view is passed twice, as rootView and as commentCellId, both ConstraintLayout
      // casts of the same object.
      return new LandazoCoreItemCommentBinding((ConstraintLayout) rootView, commentCellId, replyLeaf,
          binding_replyLines, landazoCoreCommentBottomSeparator, binding_landazoCoreCommentDisabledView,
          binding_landazoCoreCommentFooterInfo, landazoCoreCommentLabel,
          landazoCoreCommentTopSeparator, binding_landazoCoreImageContentLayout,
          binding_landazoCorePreviewLinkContentLayout, binding_landazoCoreStatus,
          binding_landazoCoreTextContent, binding_landazoCoreUserInfo, binding_landazoViewMoreReplies);
    }
    // Example: a cell lacking both landazo_core_status and landazo_view_more_replies breaks at the
    // status check, so id still names landazo_core_status and the message ends in
    // id/landazo_core_status.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

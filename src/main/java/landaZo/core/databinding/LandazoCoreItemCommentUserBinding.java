/*
 * Holds typed references to the views of the comment-user layout so callers can use them without
 * searching by ID. Both inflate overloads build the view tree from
 * R.layout.landazo_core_item_comment_user and pass its root to bind. bind looks up ten required
 * children by ID and throws a NullPointerException naming the first one it cannot find. The avatar
 * child is wrapped in its own nested binding. Every field points at a view inside the tree, so
 * changes made through a field appear on screen directly.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import landaZo.core.R;
import landaZo.core.view.subscriberbadge.OWUserSubscriberBadge;

public final class LandazoCoreItemCommentUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LandazoCoreAvatarBinding avatar;

  @NonNull
  public final AppCompatTextView landazoCoreCreatedTime;

  @NonNull
  public final ConstraintLayout landazoCoreFlowLayout;

  @NonNull
  public final ImageView landazoCoreMoreComments;

  @NonNull
  public final AppCompatTextView landazoCoreName;

  @NonNull
  public final AppCompatTextView landazoCoreReply;

  @NonNull
  public final ImageView landazoCoreReplyDot;

  @NonNull
  public final AppCompatTextView landazoCoreTag;

  @NonNull
  public final MaterialCardView landazoCoreTagCard;

  @NonNull
  public final OWUserSubscriberBadge landazoCoreUserSubscriberBadge;

  public LandazoCoreItemCommentUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull LandazoCoreAvatarBinding avatar, @NonNull AppCompatTextView landazoCoreCreatedTime,
      @NonNull ConstraintLayout landazoCoreFlowLayout, @NonNull ImageView landazoCoreMoreComments,
      @NonNull AppCompatTextView landazoCoreName, @NonNull AppCompatTextView landazoCoreReply,
      @NonNull ImageView landazoCoreReplyDot, @NonNull AppCompatTextView landazoCoreTag,
      @NonNull MaterialCardView landazoCoreTagCard,
      @NonNull OWUserSubscriberBadge landazoCoreUserSubscriberBadge) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.landazoCoreCreatedTime = landazoCoreCreatedTime;
    this.landazoCoreFlowLayout = landazoCoreFlowLayout;
    this.landazoCoreMoreComments = landazoCoreMoreComments;
    this.landazoCoreName = landazoCoreName;
    this.landazoCoreReply = landazoCoreReply;
    this.landazoCoreReplyDot = landazoCoreReplyDot;
    this.landazoCoreTag = landazoCoreTag;
    this.landazoCoreTagCard = landazoCoreTagCard;
    this.landazoCoreUserSubscriberBadge = landazoCoreUserSubscriberBadge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received; this is the view a caller adds to or
    // removes from a container.
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must place the returned root
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false defers
    // attaching to the explicit step below.
    View root = inflater.inflate(R.layout.landazo_core_item_comment_user, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentUserBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its resource ID in id before searching, so when a check breaks out of this
    // labeled block, id still holds the ID that failed. Lookups run in the order written and the
    // first miss ends the search. For example, if both the created-time and tag views are absent,
    // only landazo_core_created_time is reported.
    missingId: {
      id = R.id.avatar;
      // ViewBindings.findChildViewById searches the root's descendants rather than the root
      // itself.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      LandazoCoreAvatarBinding binding_avatar = LandazoCoreAvatarBinding.bind(avatar);

      id = R.id.landazo_core_created_time;
      AppCompatTextView landazoCoreCreatedTime = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCreatedTime == null) {
        break missingId;
      }

      id = R.id.landazo_core_flow_layout;
      ConstraintLayout landazoCoreFlowLayout = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreFlowLayout == null) {
        break missingId;
      }

      id = R.id.landazo_core_more_comments;
      ImageView landazoCoreMoreComments = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreMoreComments == null) {
        break missingId;
      }

      id = R.id.landazo_core_name;
      AppCompatTextView landazoCoreName = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreName == null) {
        break missingId;
      }

      id = R.id.landazo_core_reply;
      AppCompatTextView landazoCoreReply = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreReply == null) {
        break missingId;
      }

      id = R.id.landazo_core_reply_dot;
      ImageView landazoCoreReplyDot = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreReplyDot == null) {
        break missingId;
      }

      id = R.id.landazo_core_tag;
      AppCompatTextView landazoCoreTag = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTag == null) {
        break missingId;
      }

      id = R.id.landazo_core_tag_card;
      MaterialCardView landazoCoreTagCard = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTagCard == null) {
        break missingId;
      }

      id = R.id.landazo_core_user_subscriber_badge;
      OWUserSubscriberBadge landazoCoreUserSubscriberBadge = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreUserSubscriberBadge == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, but only after all ten children have been found.
      return new LandazoCoreItemCommentUserBinding((ConstraintLayout) rootView, binding_avatar,
          landazoCoreCreatedTime, landazoCoreFlowLayout, landazoCoreMoreComments, landazoCoreName,
          landazoCoreReply, landazoCoreReplyDot, landazoCoreTag, landazoCoreTagCard,
          landazoCoreUserSubscriberBadge);
    }
    // Converts the failing integer ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * View binding for a comment footer with twelve required children. The inflate methods inflate the
 * layout unattached and call bind, which looks up each child by id in a fixed order and builds the
 * binding only when every one is found. The first id not found stops the search and is named in
 * the thrown exception. The root must be a ConstraintLayout, and each child must have the declared
 * type, since the generic lookup assigns it to a typed variable.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;
import landaZo.core.view.rankview.VoteButton;

/** Binding for R.layout.landazo_core_item_comment_footer: the views its code reads, by id. */
public final class LandazoCoreItemCommentFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView landazoCoreButtonReply;

  @NonNull
  public final TextView landazoCoreShareText;

  @NonNull
  public final LinearLayout landazoCoreVotesLayout;

  /**
   * Holds the custom VoteButton found at landazo_core_cb_like; the view in the layout must be that
   * class.
   */
  @NonNull
  public final VoteButton landazoCoreCbLike;

  @NonNull
  public final AppCompatTextView landazoCoreLikesCount;

  /**
   * Holds the VoteButton found at landazo_core_cb_dislike.
   */
  @NonNull
  public final VoteButton landazoCoreCbDislike;

  @NonNull
  public final AppCompatTextView landazoCoreDislikesCount;

  /**
   * Plain View fields accept any view type, so only their presence is checked.
   */
  @NonNull
  public final View landazoCoreVotesEndStyleDivider;

  @NonNull
  public final View landazoCoreShareDot;

  @NonNull
  public final LinearLayout landazoCoreShareLayout;

  @NonNull
  public final ImageView landazoCoreShareIcon;

  @NonNull
  public final View landazoCoreReplyDot;

  /**
   * Stores the given views as they are; this constructor itself checks nothing, as bind runs the
   * checks before calling it.
   */
  public LandazoCoreItemCommentFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView landazoCoreButtonReply, @NonNull TextView landazoCoreShareText, @NonNull LinearLayout landazoCoreVotesLayout, @NonNull VoteButton landazoCoreCbLike, @NonNull AppCompatTextView landazoCoreLikesCount, @NonNull VoteButton landazoCoreCbDislike, @NonNull AppCompatTextView landazoCoreDislikesCount, @NonNull View landazoCoreVotesEndStyleDivider, @NonNull View landazoCoreShareDot, @NonNull LinearLayout landazoCoreShareLayout, @NonNull ImageView landazoCoreShareIcon, @NonNull View landazoCoreReplyDot) {
    this.rootView = rootView;
    this.landazoCoreButtonReply = landazoCoreButtonReply;
    this.landazoCoreShareText = landazoCoreShareText;
    this.landazoCoreVotesLayout = landazoCoreVotesLayout;
    this.landazoCoreCbLike = landazoCoreCbLike;
    this.landazoCoreLikesCount = landazoCoreLikesCount;
    this.landazoCoreCbDislike = landazoCoreCbDislike;
    this.landazoCoreDislikesCount = landazoCoreDislikesCount;
    this.landazoCoreVotesEndStyleDivider = landazoCoreVotesEndStyleDivider;
    this.landazoCoreShareDot = landazoCoreShareDot;
    this.landazoCoreShareLayout = landazoCoreShareLayout;
    this.landazoCoreShareIcon = landazoCoreShareIcon;
    this.landazoCoreReplyDot = landazoCoreReplyDot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, reaches bind; parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.landazo_core_item_comment_footer, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentFooterBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so after a break it still holds the id that failed.
    int id;
    // A break from any lookup jumps past the return to the throw; reaching the return means all
    // twelve views were found.
    missingId: {
      id = R.id.landazo_core_button_reply;
      TextView landazoCoreButtonReply = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreButtonReply == null) {
        break missingId;
      }

      id = R.id.landazo_core_share_text;
      TextView landazoCoreShareText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreShareText == null) {
        break missingId;
      }

      id = R.id.landazo_core_votes_layout;
      LinearLayout landazoCoreVotesLayout = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreVotesLayout == null) {
        break missingId;
      }

      id = R.id.landazo_core_cb_like;
      // The lookup result is cast to VoteButton on assignment; a view of another class there
      // throws ClassCastException.
      VoteButton landazoCoreCbLike = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCbLike == null) {
        break missingId;
      }

      id = R.id.landazo_core_likes_count;
      AppCompatTextView landazoCoreLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreLikesCount == null) {
        break missingId;
      }

      id = R.id.landazo_core_cb_dislike;
      VoteButton landazoCoreCbDislike = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCbDislike == null) {
        break missingId;
      }

      id = R.id.landazo_core_dislikes_count;
      AppCompatTextView landazoCoreDislikesCount = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreDislikesCount == null) {
        break missingId;
      }

      id = R.id.landazo_core_votes_end_style_divider;
      // Checked only for presence, as a plain View.
      View landazoCoreVotesEndStyleDivider = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreVotesEndStyleDivider == null) {
        break missingId;
      }

      id = R.id.landazo_core_share_dot;
      View landazoCoreShareDot = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreShareDot == null) {
        break missingId;
      }

      id = R.id.landazo_core_share_layout;
      LinearLayout landazoCoreShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreShareLayout == null) {
        break missingId;
      }

      id = R.id.landazo_core_share_icon;
      ImageView landazoCoreShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreShareIcon == null) {
        break missingId;
      }

      id = R.id.landazo_core_reply_dot;
      View landazoCoreReplyDot = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreReplyDot == null) {
        break missingId;
      }

      // Passes the views in constructor order; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new LandazoCoreItemCommentFooterBinding((ConstraintLayout) rootView, landazoCoreButtonReply, landazoCoreShareText, landazoCoreVotesLayout, landazoCoreCbLike, landazoCoreLikesCount, landazoCoreCbDislike, landazoCoreDislikesCount, landazoCoreVotesEndStyleDivider, landazoCoreShareDot, landazoCoreShareLayout, landazoCoreShareIcon, landazoCoreReplyDot);
    }
    // Example: if landazo_core_share_dot is missing, id still holds it after the break, and the
    // message ends with its resource name, of the form package:id/landazo_core_share_dot.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

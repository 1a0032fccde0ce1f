/*
 * View binding for a hidden comment, combining direct children with two included layouts that get
 * bindings of their own. inflate inflates unattached and calls bind, which checks each id in order
 * and throws naming the first one missing. Found include roots are handed to their own bind
 * methods, which can throw in turn for ids inside them. The root must be a ConstraintLayout.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_comment_hidden: the views its code reads, by id. */
public final class LandazoCoreItemCommentHiddenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView replyLeaf;

  /**
   * Nested binding for the reply_lines include, holding its four line views.
   */
  @NonNull
  public final LandazoCoreItemCommentLinesBinding replyLines;

  @NonNull
  public final AppCompatTextView landazoCoreCauseRemoval;

  @NonNull
  public final View landazoCoreViewCommentSeparator;

  /**
   * Nested binding for the landazo_view_more_replies include.
   */
  @NonNull
  public final LandazoCoreLayoutShowHideRepliesBinding landazoViewMoreReplies;

  public LandazoCoreItemCommentHiddenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView replyLeaf, @NonNull LandazoCoreItemCommentLinesBinding replyLines, @NonNull AppCompatTextView landazoCoreCauseRemoval, @NonNull View landazoCoreViewCommentSeparator, @NonNull LandazoCoreLayoutShowHideRepliesBinding landazoViewMoreReplies) {
    this.rootView = rootView;
    this.replyLeaf = replyLeaf;
    this.replyLines = replyLines;
    this.landazoCoreCauseRemoval = landazoCoreCauseRemoval;
    this.landazoCoreViewCommentSeparator = landazoCoreViewCommentSeparator;
    this.landazoViewMoreReplies = landazoViewMoreReplies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentHiddenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentHiddenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so bind gets the layout root; parent still supplies layout params.
    View root = inflater.inflate(R.layout.landazo_core_item_comment_hidden, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentHiddenBinding bind(@NonNull View rootView) {
    // id tracks the last id searched so the exception can name it.
    int id;
    missingId: {
      id = R.id.reply_leaf;
      ImageView replyLeaf = ViewBindings.findChildViewById(rootView, id);
      if (replyLeaf == null) {
        break missingId;
      }

      id = R.id.reply_lines;
      // Found as a plain View first; only its presence is checked here.
      View replyLines = ViewBindings.findChildViewById(rootView, id);
      if (replyLines == null) {
        break missingId;
      }
      // The nested bind throws on its own if the include's root is not a ConstraintLayout or any
      // of reply_line_1 to reply_line_4 is missing, before the ids below are checked.
      LandazoCoreItemCommentLinesBinding binding_replyLines = LandazoCoreItemCommentLinesBinding.bind(replyLines);

      id = R.id.landazo_core_cause_removal;
      AppCompatTextView landazoCoreCauseRemoval = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCauseRemoval == null) {
        break missingId;
      }

      id = R.id.landazo_core_view_comment_separator;
      View landazoCoreViewCommentSeparator = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreViewCommentSeparator == null) {
        break missingId;
      }

      id = R.id.landazo_view_more_replies;
      // Checked for presence before being handed to its own binding.
      View landazoViewMoreReplies = ViewBindings.findChildViewById(rootView, id);
      if (landazoViewMoreReplies == null) {
        break missingId;
      }
      // The nested bind runs its own checks on the include's contents.
      LandazoCoreLayoutShowHideRepliesBinding binding_landazoViewMoreReplies = LandazoCoreLayoutShowHideRepliesBinding.bind(landazoViewMoreReplies);

      // Passes the nested bindings, not the raw include views; the root cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new LandazoCoreItemCommentHiddenBinding((ConstraintLayout) rootView, replyLeaf, binding_replyLines, landazoCoreCauseRemoval, landazoCoreViewCommentSeparator, binding_landazoViewMoreReplies);
    }
    // Reached only by a break, so the message names a direct child id of this layout; a missing id
    // inside an include is reported by that include's own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

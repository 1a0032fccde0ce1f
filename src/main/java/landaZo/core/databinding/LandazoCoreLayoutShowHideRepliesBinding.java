/*
 * Exposes the views of the show/hide replies row: a leaf view, the included comment-lines layout,
 * a progress bar, an arrow icon and the view-more text. Both inflate overloads end in bind, which
 * checks the five children in a fixed order, wraps the reply lines view in its own binding and
 * returns the result. A child that cannot be found makes bind throw a NullPointerException
 * carrying that child's resource name.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_layout_show_hide_replies: the views its code reads, by id. */
public final class LandazoCoreLayoutShowHideRepliesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View replyLeaf;

  /**
   * The included lines layout, reached through its own binding rather than as a bare view.
   */
  @NonNull
  public final LandazoCoreItemCommentLinesBinding replyLines;

  @NonNull
  public final ProgressBar landazoCoreRepliesProgress;

  @NonNull
  public final ImageView landazoCoreArrow;

  @NonNull
  public final TextView landazoCoreViewMoreReplies;

  public LandazoCoreLayoutShowHideRepliesBinding(@NonNull ConstraintLayout rootView, @NonNull View replyLeaf, @NonNull LandazoCoreItemCommentLinesBinding replyLines, @NonNull ProgressBar landazoCoreRepliesProgress, @NonNull ImageView landazoCoreArrow, @NonNull TextView landazoCoreViewMoreReplies) {
    this.rootView = rootView;
    this.replyLeaf = replyLeaf;
    this.replyLines = replyLines;
    this.landazoCoreRepliesProgress = landazoCoreRepliesProgress;
    this.landazoCoreArrow = landazoCoreArrow;
    this.landazoCoreViewMoreReplies = landazoCoreViewMoreReplies;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreLayoutShowHideRepliesBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the row detached and with no parent layout params; a caller adding it to a list or
    // container does that itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreLayoutShowHideRepliesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent without attaching lets its layout params apply; the explicit
    // addView then runs only on request and needs parent non-null.
    View root = inflater.inflate(R.layout.landazo_core_layout_show_hide_replies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreLayoutShowHideRepliesBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return, so control reaches the throw with id set to
    // the lookup that failed, e.g. landazo_core_arrow when the progress bar was found but the
    // arrow was not.
    missingId: {
      id = R.id.reply_leaf;
      View replyLeaf = ViewBindings.findChildViewById(rootView, id);
      if (replyLeaf == null) {
        break missingId;
      }

      id = R.id.reply_lines;
      View replyLines = ViewBindings.findChildViewById(rootView, id);
      if (replyLines == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested binding is always built on a found
      // view.
      LandazoCoreItemCommentLinesBinding binding_replyLines = LandazoCoreItemCommentLinesBinding.bind(replyLines);

      id = R.id.landazo_core_replies_progress;
      ProgressBar landazoCoreRepliesProgress = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreRepliesProgress == null) {
        break missingId;
      }

      id = R.id.landazo_core_arrow;
      ImageView landazoCoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreArrow == null) {
        break missingId;
      }

      id = R.id.landazo_core_view_more_replies;
      TextView landazoCoreViewMoreReplies = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreViewMoreReplies == null) {
        break missingId;
      }

      return new LandazoCoreLayoutShowHideRepliesBinding((ConstraintLayout) rootView, replyLeaf, binding_replyLines, landazoCoreRepliesProgress, landazoCoreArrow, landazoCoreViewMoreReplies);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

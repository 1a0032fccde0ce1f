/*
 * Binds the comment clarity pending panel, a LinearLayout root holding five text views: a title,
 * an items description and three reason lines. inflate builds the panel from its layout and passes
 * the root to bind. bind finds each text view by id in declaration order and returns a binding
 * only when all five exist, otherwise it throws with the first missing id's resource name.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_layout_comment_clarity_pending: the views its code reads, by id. */
public final class LandazoCoreLayoutCommentClarityPendingBinding implements ViewBinding {
  /**
   * Typed as LinearLayout rather than ConstraintLayout because that is the class the root is cast
   * to in bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView clarityPendingReasonTitle;

  @NonNull
  public final TextView itemsDescriptionTv;

  @NonNull
  public final TextView reasonManualApprovalTv;

  @NonNull
  public final TextView reasonPerformanceReviewTv;

  @NonNull
  public final TextView reasonCommunityGuidelinesTv;

  public LandazoCoreLayoutCommentClarityPendingBinding(@NonNull LinearLayout rootView, @NonNull TextView clarityPendingReasonTitle, @NonNull TextView itemsDescriptionTv, @NonNull TextView reasonManualApprovalTv, @NonNull TextView reasonPerformanceReviewTv, @NonNull TextView reasonCommunityGuidelinesTv) {
    this.rootView = rootView;
    this.clarityPendingReasonTitle = clarityPendingReasonTitle;
    this.itemsDescriptionTv = itemsDescriptionTv;
    this.reasonManualApprovalTv = reasonManualApprovalTv;
    this.reasonPerformanceReviewTv = reasonPerformanceReviewTv;
    this.reasonCommunityGuidelinesTv = reasonCommunityGuidelinesTv;
  }

  /**
   * Narrows the interface's View return type to LinearLayout, so callers get the concrete root
   * type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreLayoutCommentClarityPendingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent layout params and no attaching; the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreLayoutCommentClarityPendingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A supplied parent only generates layout params here; it receives the view further down, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_layout_comment_clarity_pending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreLayoutCommentClarityPendingBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups run clarityPendingReasonTitle, itemsDescriptionTv, reasonManualApprovalTv,
    // reasonPerformanceReviewTv, reasonCommunityGuidelinesTv. If the last three are all absent,
    // the message names reasonManualApprovalTv, because the block is left at the first failure.
    missingId: {
      id = R.id.clarityPendingReasonTitle;
      // Each assignment to a TextView type carries an implicit cast; a view of another class under
      // one of these ids throws ClassCastException.
      TextView clarityPendingReasonTitle = ViewBindings.findChildViewById(rootView, id);
      if (clarityPendingReasonTitle == null) {
        break missingId;
      }

      id = R.id.itemsDescriptionTv;
      TextView itemsDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (itemsDescriptionTv == null) {
        break missingId;
      }

      id = R.id.reasonManualApprovalTv;
      TextView reasonManualApprovalTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonManualApprovalTv == null) {
        break missingId;
      }

      id = R.id.reasonPerformanceReviewTv;
      TextView reasonPerformanceReviewTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonPerformanceReviewTv == null) {
        break missingId;
      }

      id = R.id.reasonCommunityGuidelinesTv;
      TextView reasonCommunityGuidelinesTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonCommunityGuidelinesTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even though all five
      // children were found.
      return new LandazoCoreLayoutCommentClarityPendingBinding((LinearLayout) rootView, clarityPendingReasonTitle, itemsDescriptionTv, reasonManualApprovalTv, reasonPerformanceReviewTv, reasonCommunityGuidelinesTv);
    }
    // The numeric id kept from the failed lookup is converted to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

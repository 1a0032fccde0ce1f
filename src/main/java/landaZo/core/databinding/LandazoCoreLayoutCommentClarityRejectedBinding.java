/*
 * Binds the comment clarity rejected panel: five descriptive text views plus an appeal area made
 * of a LinearLayout, an icon, a description text and a progress bar, all under a LinearLayout
 * root. inflate builds the panel from its layout and always ends in bind. bind resolves nine ids
 * in the order of the fields and returns a fully filled binding, or throws naming the first id it
 * did not find.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_layout_comment_clarity_rejected: the views its code reads, by id. */
public final class LandazoCoreLayoutCommentClarityRejectedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView topDescriptionTv;

  @NonNull
  public final TextView itemsDescriptionTv;

  @NonNull
  public final TextView reasonEnsureCivilTv;

  @NonNull
  public final TextView reasonMachineLearningTv;

  @NonNull
  public final TextView reasonWeDoNotCensorTv;

  /**
   * The appeal container is held as its own field, while its icon, description and progress bar
   * are also exposed directly as separate fields.
   */
  @NonNull
  public final LinearLayout appealLayout;

  @NonNull
  public final ImageView appealIconIv;

  @NonNull
  public final TextView appealDescriptionTv;

  @NonNull
  public final ProgressBar appealLoadingView;

  public LandazoCoreLayoutCommentClarityRejectedBinding(@NonNull LinearLayout rootView, @NonNull TextView topDescriptionTv, @NonNull TextView itemsDescriptionTv, @NonNull TextView reasonEnsureCivilTv, @NonNull TextView reasonMachineLearningTv, @NonNull TextView reasonWeDoNotCensorTv, @NonNull LinearLayout appealLayout, @NonNull ImageView appealIconIv, @NonNull TextView appealDescriptionTv, @NonNull ProgressBar appealLoadingView) {
    this.rootView = rootView;
    this.topDescriptionTv = topDescriptionTv;
    this.itemsDescriptionTv = itemsDescriptionTv;
    this.reasonEnsureCivilTv = reasonEnsureCivilTv;
    this.reasonMachineLearningTv = reasonMachineLearningTv;
    this.reasonWeDoNotCensorTv = reasonWeDoNotCensorTv;
    this.appealLayout = appealLayout;
    this.appealIconIv = appealIconIv;
    this.appealDescriptionTv = appealDescriptionTv;
    this.appealLoadingView = appealLoadingView;
  }

  /**
   * Overrides the interface's View return with LinearLayout, matching the cast applied to the root
   * in bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreLayoutCommentClarityRejectedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout params and no attaching; the caller places the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreLayoutCommentClarityRejectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching is asked for, so the returned view is this panel's
    // root. It is then added to parent below, which must be non-null in that case.
    View root = inflater.inflate(R.layout.landazo_core_layout_comment_clarity_rejected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreLayoutCommentClarityRejectedBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run top to bottom as the fields are declared. If only appealLoadingView is
    // absent, eight lookups succeed and the exception is still thrown, so no binding with a null
    // field is ever returned.
    missingId: {
      id = R.id.topDescriptionTv;
      TextView topDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (topDescriptionTv == null) {
        break missingId;
      }

      id = R.id.itemsDescriptionTv;
      TextView itemsDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (itemsDescriptionTv == null) {
        break missingId;
      }

      id = R.id.reasonEnsureCivilTv;
      TextView reasonEnsureCivilTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonEnsureCivilTv == null) {
        break missingId;
      }

      id = R.id.reasonMachineLearningTv;
      TextView reasonMachineLearningTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonMachineLearningTv == null) {
        break missingId;
      }

      id = R.id.reasonWeDoNotCensorTv;
      TextView reasonWeDoNotCensorTv = ViewBindings.findChildViewById(rootView, id);
      if (reasonWeDoNotCensorTv == null) {
        break missingId;
      }

      id = R.id.appealLayout;
      // Every lookup, including the three that follow, searches from rootView and not from
      // appealLayout. The icon, description and progress bar are matched by id anywhere under the
      // root, not necessarily inside appealLayout.
      LinearLayout appealLayout = ViewBindings.findChildViewById(rootView, id);
      if (appealLayout == null) {
        break missingId;
      }

      id = R.id.appealIconIv;
      ImageView appealIconIv = ViewBindings.findChildViewById(rootView, id);
      if (appealIconIv == null) {
        break missingId;
      }

      id = R.id.appealDescriptionTv;
      TextView appealDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (appealDescriptionTv == null) {
        break missingId;
      }

      id = R.id.appealLoadingView;
      // The assignment casts to ProgressBar; a view of another class under this id fails with
      // ClassCastException before the null check.
      ProgressBar appealLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (appealLoadingView == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; a root that is not a LinearLayout still fails on
      // this cast.
      return new LandazoCoreLayoutCommentClarityRejectedBinding((LinearLayout) rootView, topDescriptionTv, itemsDescriptionTv, reasonEnsureCivilTv, reasonMachineLearningTv, reasonWeDoNotCensorTv, appealLayout, appealIconIv, appealDescriptionTv, appealLoadingView);
    }
    // id was set just before the lookup that broke out, so the resolved name is the one for the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

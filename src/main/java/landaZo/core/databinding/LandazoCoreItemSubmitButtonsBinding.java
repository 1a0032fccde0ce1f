/*
 * Holds the cancel button, the submit button and the progress bar of a submit-buttons row, all
 * under a ConstraintLayout root. The static inflate overloads create the row and funnel into bind,
 * which fills the three fields by id or throws. The binding only holds references; showing, hiding
 * or enabling the views is left to its users.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_submit_buttons: the views its code reads, by id. */
public final class LandazoCoreItemSubmitButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ProgressBar progressBar;

  public LandazoCoreItemSubmitButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel, @NonNull Button btnSubmit, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSubmit = btnSubmit;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemSubmitButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching, which leaves the returned root
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemSubmitButtonsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A parent passed in is used here only for layout params. The call always returns the row's
    // root, which is then attached below if requested.
    View root = inflater.inflate(R.layout.landazo_core_item_submit_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemSubmitButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run btnCancel, btnSubmit, progressBar. If only progressBar is absent, the two
    // buttons are found first and the error still names progressBar, because id was reassigned
    // before its lookup.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The cast to ProgressBar is implicit in this assignment; a view of another class under this
      // id throws ClassCastException.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Returned only after all three checks pass, so every field is non-null.
      return new LandazoCoreItemSubmitButtonsBinding((ConstraintLayout) rootView, btnCancel, btnSubmit, progressBar);
    }
    // getResources comes from the root view, so the id is resolved against the same resources the
    // layout was inflated with.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one appeal reason row, a ConstraintLayout root holding a RadioButton and its title text
 * view. inflate and bind share one path: inflate builds the tree and passes the root on, and bind
 * resolves the radio button and then the title by id. A holder is returned only when both exist;
 * otherwise bind throws a NullPointerException naming the missing id.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * A view binding class for the layout R.layout.landazo_core_item_appeal_reason
 */
public final class LandazoCoreItemAppealReasonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, set from the root cast in bind; it exposes the row container under
   * its own name.
   */
  @NonNull
  public final ConstraintLayout landazoCoreItemAppealReason;

  @NonNull
  public final RadioButton landazoCoreItemReportReasonRadioButton;

  @NonNull
  public final AppCompatTextView landazoCoreItemReportReasonRadioTitle;

  public LandazoCoreItemAppealReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout landazoCoreItemAppealReason,
      @NonNull RadioButton landazoCoreItemReportReasonRadioButton,
      @NonNull AppCompatTextView landazoCoreItemReportReasonRadioTitle) {
    this.rootView = rootView;
    this.landazoCoreItemAppealReason = landazoCoreItemAppealReason;
    this.landazoCoreItemReportReasonRadioButton = landazoCoreItemReportReasonRadioButton;
    this.landazoCoreItemReportReasonRadioTitle = landazoCoreItemReportReasonRadioTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemAppealReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemAppealReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the new layout root, and passing parent
    // still lets its layout params apply to that root.
    View root = inflater.inflate(R.layout.landazo_core_item_appeal_reason, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemAppealReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // A root that is not a ConstraintLayout fails here with ClassCastException, before any id
      // lookup.
      ConstraintLayout landazoCoreItemAppealReason = (ConstraintLayout) rootView;

      id = R.id.landazo_core_item_report_reason_radio_button;
      // findChildViewById returns null when no view with this id is found under rootView, which
      // leaves the block with id still set to the radio button's id.
      RadioButton landazoCoreItemReportReasonRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemReportReasonRadioButton == null) {
        break missingId;
      }

      id = R.id.landazo_core_item_report_reason_radio_title;
      AppCompatTextView landazoCoreItemReportReasonRadioTitle = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemReportReasonRadioTitle == null) {
        break missingId;
      }

      return new LandazoCoreItemAppealReasonBinding((ConstraintLayout) rootView,
          landazoCoreItemAppealReason, landazoCoreItemReportReasonRadioButton,
          landazoCoreItemReportReasonRadioTitle);
    }
    // Example: a row whose title view is missing passes the radio button check, then breaks with
    // id set to landazo_core_item_report_reason_radio_title, and that resource name ends the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

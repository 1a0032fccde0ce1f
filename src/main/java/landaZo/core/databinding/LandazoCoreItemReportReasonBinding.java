/*
 * Binds one report-reason row: a RadioButton with a title and a description, both
 * AppCompatTextView, under a ConstraintLayout root. inflate creates the row from its layout and
 * always hands the root to bind. bind resolves the three ids in a fixed order and either returns a
 * fully populated binding or throws naming the first id it could not find.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_report_reason: the views its code reads, by id. */
public final class LandazoCoreItemReportReasonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton landazoCoreItemReportReasonRadioButton;

  @NonNull
  public final AppCompatTextView landazoCoreItemReportReasonRadioTitle;

  @NonNull
  public final AppCompatTextView landazoCoreItemReportReasonRadioDescription;

  public LandazoCoreItemReportReasonBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton landazoCoreItemReportReasonRadioButton, @NonNull AppCompatTextView landazoCoreItemReportReasonRadioTitle, @NonNull AppCompatTextView landazoCoreItemReportReasonRadioDescription) {
    this.rootView = rootView;
    this.landazoCoreItemReportReasonRadioButton = landazoCoreItemReportReasonRadioButton;
    this.landazoCoreItemReportReasonRadioTitle = landazoCoreItemReportReasonRadioTitle;
    this.landazoCoreItemReportReasonRadioDescription = landazoCoreItemReportReasonRadioDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemReportReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflater returns the row's
    // own root rather than the parent. That is what bind expects to receive.
    View root = inflater.inflate(R.layout.landazo_core_item_report_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemReportReasonBinding bind(@NonNull View rootView) {
    int id;
    // Control leaves this block either through the return at its end or through a break, and the
    // break path always throws. No partially filled binding can escape.
    missingId: {
      id = R.id.landazo_core_item_report_reason_radio_button;
      RadioButton landazoCoreItemReportReasonRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemReportReasonRadioButton == null) {
        break missingId;
      }

      id = R.id.landazo_core_item_report_reason_radio_title;
      // The assignment carries an implicit cast to AppCompatTextView. A plain view with this id
      // fails here with ClassCastException, not at the null check.
      AppCompatTextView landazoCoreItemReportReasonRadioTitle = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemReportReasonRadioTitle == null) {
        break missingId;
      }

      id = R.id.landazo_core_item_report_reason_radio_description;
      AppCompatTextView landazoCoreItemReportReasonRadioDescription = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemReportReasonRadioDescription == null) {
        break missingId;
      }

      // The root must be the ConstraintLayout itself, since the cast applies to rootView and not
      // to a child.
      return new LandazoCoreItemReportReasonBinding((ConstraintLayout) rootView, landazoCoreItemReportReasonRadioButton, landazoCoreItemReportReasonRadioTitle, landazoCoreItemReportReasonRadioDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resolved resource name, for example the full
    // name of the title id when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the report-reasons extra-information input: an EditText and a TextView for its length,
 * under a ConstraintLayout. inflate produces the view tree and passes it to bind, which looks up
 * both ids and builds the holder only when both are present. The fields stay fixed to the views
 * found at bind time.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_report_reasons_additional_information_edit_text: the views its code reads, by id. */
public final class LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final TextView tvInputLength;

  public LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etInput, @NonNull TextView tvInputLength) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.tvInputLength = tvInputLength;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent only supplies layout params at this point; adding the view to it happens
    // below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_item_report_reasons_additional_information_edit_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding bind(@NonNull View rootView) {
    int id;
    // etInput is checked before tvInputLength. When both are absent, the exception names etInput's
    // id.
    missingId: {
      id = R.id.etInput;
      // Any EditText subclass with this id satisfies the lookup; a non-EditText view throws
      // ClassCastException on assignment.
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tvInputLength;
      TextView tvInputLength = ViewBindings.findChildViewById(rootView, id);
      if (tvInputLength == null) {
        break missingId;
      }

      // Both lookups succeeded to get here; a root that is not a ConstraintLayout still fails on
      // this cast.
      return new LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding((ConstraintLayout) rootView, etInput, tvInputLength);
    }
    // id still holds the value set just before the failing lookup, so the name matches the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the report-reasons submit screen: a ConstraintLayout root holding a toolbar include, a
 * description text, a RecyclerView, an edit-text include, a submit-buttons include and an optional
 * divider. bind looks up each child in order, turns the three includes into their own binding
 * objects, and throws a NullPointerException naming the first required id that is absent. The
 * divider alone may be missing, in which case its field is null and binding carries on.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreFragmentReportReasonsSubmitBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LandazoCoreItemSubmitButtonsBinding buttons;

  /**
   * Nullable because bind stores whatever the lookup returns without a check, so callers must test
   * it before use.
   */
  @Nullable
  public final View divider;

  @NonNull
  public final LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding editTextLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The root again under another name, obtained by a cast rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout reportReasonsSubmitContainer;

  @NonNull
  public final LandazoCoreLayoutReportReasonToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvDescription;

  public LandazoCoreFragmentReportReasonsSubmitBinding(@NonNull ConstraintLayout rootView,
      @NonNull LandazoCoreItemSubmitButtonsBinding buttons, @Nullable View divider,
      @NonNull LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding editTextLayout,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout reportReasonsSubmitContainer,
      @NonNull LandazoCoreLayoutReportReasonToolbarBinding toolbar,
      @NonNull AppCompatTextView tvDescription) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.divider = divider;
    this.editTextLayout = editTextLayout;
    this.recyclerView = recyclerView;
    this.reportReasonsSubmitContainer = reportReasonsSubmitContainer;
    this.toolbar = toolbar;
    this.tvDescription = tvDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentReportReasonsSubmitBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentReportReasonsSubmitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; attaching is left to addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_fragment_report_reasons_submit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentReportReasonsSubmitBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      LandazoCoreItemSubmitButtonsBinding binding_buttons = LandazoCoreItemSubmitButtonsBinding.bind(buttons);

      id = R.id.divider;
      // No null check: a missing divider neither stops binding nor gets reported, and id is
      // overwritten on the next line, so it can never appear in the exception message.
      View divider = ViewBindings.findChildViewById(rootView, id);

      id = R.id.editTextLayout;
      View editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }
      // If this nested bind throws, the buttons binding already built above is dropped along with
      // the whole call.
      LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding binding_editTextLayout = LandazoCoreItemReportReasonsAdditionalInformationEditTextBinding.bind(editTextLayout);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      ConstraintLayout reportReasonsSubmitContainer = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LandazoCoreLayoutReportReasonToolbarBinding binding_toolbar = LandazoCoreLayoutReportReasonToolbarBinding.bind(toolbar);

      id = R.id.tvDescription;
      AppCompatTextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // With every view present except tvDescription, the five lookups and three nested binds
      // before it succeed, then id becomes R.id.tvDescription and the break reports that id.
      return new LandazoCoreFragmentReportReasonsSubmitBinding((ConstraintLayout) rootView,
          binding_buttons, divider, binding_editTextLayout, recyclerView,
          reportReasonsSubmitContainer, binding_toolbar, tvDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

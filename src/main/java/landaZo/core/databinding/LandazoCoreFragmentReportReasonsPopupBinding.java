/*
 * Holds typed references to the report-reasons popup: its title and description text, two images,
 * two buttons, a cancel text view and a cancel row, all under a ConstraintLayout root that is also
 * exposed as reportPopup. bind checks eight child ids in a fixed order and builds the object only
 * if all of them are found. The first absent id ends the search and is reported by resource name
 * in a NullPointerException. The inflate overloads only produce a view tree for bind to check.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreFragmentReportReasonsPopupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView, so callers get text-view methods on it, not button ones.
   */
  @NonNull
  public final AppCompatTextView btnCancel;

  /**
   * A LinearLayout, so it is a container of other views rather than a single widget.
   */
  @NonNull
  public final LinearLayout btnCancelReport;

  @NonNull
  public final AppCompatButton btnContinueReporting;

  @NonNull
  public final AppCompatButton btnGotIt;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPopup;

  /**
   * Same object as rootView; bind assigns it by casting the root.
   */
  @NonNull
  public final ConstraintLayout reportPopup;

  @NonNull
  public final AppCompatTextView reportReasonsPopupScreenTvDescription;

  @NonNull
  public final AppCompatTextView reportReasonsPopupScreenTvTitle;

  public LandazoCoreFragmentReportReasonsPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull LinearLayout btnCancelReport,
      @NonNull AppCompatButton btnContinueReporting, @NonNull AppCompatButton btnGotIt,
      @NonNull ImageView ivClose, @NonNull ImageView ivPopup,
      @NonNull ConstraintLayout reportPopup,
      @NonNull AppCompatTextView reportReasonsPopupScreenTvDescription,
      @NonNull AppCompatTextView reportReasonsPopupScreenTvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelReport = btnCancelReport;
    this.btnContinueReporting = btnContinueReporting;
    this.btnGotIt = btnGotIt;
    this.ivClose = ivClose;
    this.ivPopup = ivPopup;
    this.reportPopup = reportPopup;
    this.reportReasonsPopupScreenTvDescription = reportReasonsPopupScreenTvDescription;
    this.reportReasonsPopupScreenTvTitle = reportReasonsPopupScreenTvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentReportReasonsPopupBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentReportReasonsPopupBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.landazo_core_fragment_report_reasons_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentReportReasonsPopupBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_cancel_report;
      LinearLayout btnCancelReport = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelReport == null) {
        break missingId;
      }

      id = R.id.btn_continue_reporting;
      AppCompatButton btnContinueReporting = ViewBindings.findChildViewById(rootView, id);
      if (btnContinueReporting == null) {
        break missingId;
      }

      id = R.id.btn_got_it;
      AppCompatButton btnGotIt = ViewBindings.findChildViewById(rootView, id);
      if (btnGotIt == null) {
        // If btn_got_it is missing, the three lookups above have already passed, id now holds
        // R.id.btn_got_it, and the break skips iv_close through the title, so only btn_got_it is
        // named even when later views are missing too.
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_popup;
      ImageView ivPopup = ViewBindings.findChildViewById(rootView, id);
      if (ivPopup == null) {
        break missingId;
      }

      // A cast, not a lookup, so id keeps R.id.iv_popup here; a root of the wrong type throws a
      // ClassCastException at this point, after six children were already found.
      ConstraintLayout reportPopup = (ConstraintLayout) rootView;

      id = R.id.report_reasons_popup_screen_tv_description;
      AppCompatTextView reportReasonsPopupScreenTvDescription = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonsPopupScreenTvDescription == null) {
        break missingId;
      }

      id = R.id.report_reasons_popup_screen_tv_title;
      AppCompatTextView reportReasonsPopupScreenTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportReasonsPopupScreenTvTitle == null) {
        break missingId;
      }

      // Every constructor argument is non-null here; rootView and reportPopup are the same view.
      return new LandazoCoreFragmentReportReasonsPopupBinding((ConstraintLayout) rootView, btnCancel,
          btnCancelReport, btnContinueReporting, btnGotIt, ivClose, ivPopup, reportPopup,
          reportReasonsPopupScreenTvDescription, reportReasonsPopupScreenTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

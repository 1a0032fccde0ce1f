/*
 * Binds the settings layout to typed fields: inflate builds it from its resource and passes the
 * root to bind, which looks up nine children in a fixed order and returns a binding only when all
 * are found. A missing child ends the labelled block with id naming that child, and its resource
 * name becomes a NullPointerException message. The root cast is done last, after every lookup
 * succeeds.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Instances made through bind hold only non-null views; the constructor itself does not check its
 * arguments.
 */
public final class LandazoCoreActivitySettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView adsTest;

  @NonNull
  public final RadioButton groupA;

  @NonNull
  public final RadioButton groupB;

  @NonNull
  public final RadioButton groupC;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView landazoCoreGoogleAdsWarning;

  @NonNull
  public final AppCompatTextView landazoCoreWebviewAdsWarning;

  @NonNull
  public final Toolbar landazoToolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  public LandazoCoreActivitySettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView adsTest, @NonNull RadioButton groupA,
      @NonNull RadioButton groupB, @NonNull RadioButton groupC,
      @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView landazoCoreGoogleAdsWarning,
      @NonNull AppCompatTextView landazoCoreWebviewAdsWarning, @NonNull Toolbar landazoToolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.adsTest = adsTest;
    this.groupA = groupA;
    this.groupB = groupB;
    this.groupC = groupC;
    this.ivBack = ivBack;
    this.landazoCoreGoogleAdsWarning = landazoCoreGoogleAdsWarning;
    this.landazoCoreWebviewAdsWarning = landazoCoreWebviewAdsWarning;
    this.landazoToolbar = landazoToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreActivitySettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreActivitySettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params at inflation; the manual add below attaches the view and
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreActivitySettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.adsTest;
      // findChildViewById searches the root's descendants and returns null when the id is absent,
      // sending control to the error path.
      AppCompatTextView adsTest = ViewBindings.findChildViewById(rootView, id);
      if (adsTest == null) {
        break missingId;
      }

      id = R.id.groupA;
      RadioButton groupA = ViewBindings.findChildViewById(rootView, id);
      if (groupA == null) {
        break missingId;
      }

      id = R.id.groupB;
      RadioButton groupB = ViewBindings.findChildViewById(rootView, id);
      if (groupB == null) {
        break missingId;
      }

      id = R.id.groupC;
      RadioButton groupC = ViewBindings.findChildViewById(rootView, id);
      if (groupC == null) {
        break missingId;
      }

      id = R.id.ivBack;
      // A view with this id that is not an AppCompatImageView throws ClassCastException at this
      // assignment rather than being reported as missing.
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.landazo_core_google_ads_warning;
      AppCompatTextView landazoCoreGoogleAdsWarning = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreGoogleAdsWarning == null) {
        break missingId;
      }

      id = R.id.landazo_core_webview_ads_warning;
      AppCompatTextView landazoCoreWebviewAdsWarning = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreWebviewAdsWarning == null) {
        break missingId;
      }

      id = R.id.landazo_toolbar;
      Toolbar landazoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (landazoToolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The root cast runs after all nine lookups, so a missing child is reported before a wrong
      // root type would be.
      return new LandazoCoreActivitySettingsBinding((ConstraintLayout) rootView, adsTest, groupA,
          groupB, groupC, ivBack, landazoCoreGoogleAdsWarning, landazoCoreWebviewAdsWarning,
          landazoToolbar, toolbarTitle);
    }
    // Only the first gap is named. If groupA and groupB exist but groupC does not, id holds
    // R.id.groupC, and the exception names groupC even if toolbarTitle is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

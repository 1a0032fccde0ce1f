/*
 * Binds the login layout to typed fields. inflate builds the layout from its resource and hands
 * the root to bind, which finds each required child by id in a fixed order and builds the binding
 * only when all are present. If a lookup fails, control leaves the labelled block with id still
 * naming that view, and the resource name of that id goes into a NullPointerException. The
 * background field needs no lookup because it is the root itself.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Every field is set once in the constructor, and a binding made by bind holds only non-null
 * views.
 */
public final class LandazoCoreActivityLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView landazoLoginAppIcon;

  /**
   * Holds the same ConstraintLayout as rootView; bind takes it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final ConstraintLayout landazoLoginBackground;

  @NonNull
  public final LinearLayout landazoLoginLoading;

  @NonNull
  public final ImageView landazoLoginLogo;

  @NonNull
  public final AppCompatTextView landazoLoginPoweredBy;

  @NonNull
  public final RecyclerView landazoLoginRecyclerView;

  @NonNull
  public final AppCompatTextView landazoLoginTermsPrivacyPolicy;

  @NonNull
  public final AppCompatTextView landazoLoginTitle;

  public LandazoCoreActivityLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBack, @NonNull ProgressBar progressBar,
      @NonNull ImageView landazoLoginAppIcon, @NonNull ConstraintLayout landazoLoginBackground,
      @NonNull LinearLayout landazoLoginLoading, @NonNull ImageView landazoLoginLogo,
      @NonNull AppCompatTextView landazoLoginPoweredBy, @NonNull RecyclerView landazoLoginRecyclerView,
      @NonNull AppCompatTextView landazoLoginTermsPrivacyPolicy,
      @NonNull AppCompatTextView landazoLoginTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.progressBar = progressBar;
    this.landazoLoginAppIcon = landazoLoginAppIcon;
    this.landazoLoginBackground = landazoLoginBackground;
    this.landazoLoginLoading = landazoLoginLoading;
    this.landazoLoginLogo = landazoLoginLogo;
    this.landazoLoginPoweredBy = landazoLoginPoweredBy;
    this.landazoLoginRecyclerView = landazoLoginRecyclerView;
    this.landazoLoginTermsPrivacyPolicy = landazoLoginTermsPrivacyPolicy;
    this.landazoLoginTitle = landazoLoginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only supplies layout params to the inflater here; the view is attached by
    // hand on the next lines.
    View root = inflater.inflate(R.layout.landazo_core_activity_login, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    missingId: {
      id = R.id.ivBack;
      // findChildViewById returns null when no child has this id, which routes to the error path;
      // a found view of another class fails the cast at this assignment instead.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.landazo_login_app_icon;
      ImageView landazoLoginAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (landazoLoginAppIcon == null) {
        break missingId;
      }

      // This cast throws ClassCastException, not the missing-view error, when the layout root is
      // not a ConstraintLayout.
      ConstraintLayout landazoLoginBackground = (ConstraintLayout) rootView;

      id = R.id.landazo_login_loading;
      LinearLayout landazoLoginLoading = ViewBindings.findChildViewById(rootView, id);
      if (landazoLoginLoading == null) {
        break missingId;
      }

      id = R.id.landazo_login_logo;
      ImageView landazoLoginLogo = ViewBindings.findChildViewById(rootView, id);
      if (landazoLoginLogo == null) {
        break missingId;
      }

      id = R.id.landazo_login_powered_by;
      AppCompatTextView landazoLoginPoweredBy = ViewBindings.findChildViewById(rootView, id);
      if (landazoLoginPoweredBy == null) {
        break missingId;
      }

      id = R.id.landazo_login_recycler_view;
      RecyclerView landazoLoginRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (landazoLoginRecyclerView == null) {
        break missingId;
      }

      id = R.id.landazo_login_terms_privacy_policy;
      AppCompatTextView landazoLoginTermsPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (landazoLoginTermsPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.landazo_login_title;
      AppCompatTextView landazoLoginTitle = ViewBindings.findChildViewById(rootView, id);
      if (landazoLoginTitle == null) {
        break missingId;
      }

      // rootView and landazoLoginBackground are the same object. The root cast runs only after
      // every child lookup has succeeded.
      return new LandazoCoreActivityLoginBinding((ConstraintLayout) rootView, ivBack, progressBar,
          landazoLoginAppIcon, landazoLoginBackground, landazoLoginLoading, landazoLoginLogo,
          landazoLoginPoweredBy, landazoLoginRecyclerView, landazoLoginTermsPrivacyPolicy,
          landazoLoginTitle);
    }
    // Only the first missing view is reported. For example, if ivBack is found but progressBar is
    // not, id still holds R.id.progressBar here, so the message names the progressBar resource
    // even when later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException with the full resource name, so a layout that
    // lacks a required view fails when bind runs rather than on later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.landazo_core_item_preconversation_footer: a ConstraintLayout root with a logo
 * image, four TextViews and a plain separator View. bind walks six ids in declared order (logo,
 * powered, brand, separator, terms, privacy) and stops at the first one it cannot find. The
 * constructor therefore runs only with all six views resolved. inflate just creates the tree and
 * passes its root to bind.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_preconversation_footer: the views its code reads, by id. */
public final class LandazoCoreItemPreconversationFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView landazoCoreLogo;

  @NonNull
  public final TextView landazoCoreTextPowered;

  @NonNull
  public final TextView landazoCoreTextBrand;

  /**
   * Kept as a plain View because bind only checks that its id is present; no subclass members are
   * assumed.
   */
  @NonNull
  public final View landazoCoreSeparator;

  @NonNull
  public final TextView landazoCoreTextTerms;

  @NonNull
  public final TextView landazoCoreTextPrivacy;

  /**
   * Takes every view explicitly, so a caller that already holds the views can build a binding
   * without any lookup or missing-id check.
   */
  public LandazoCoreItemPreconversationFooterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView landazoCoreLogo, @NonNull TextView landazoCoreTextPowered, @NonNull TextView landazoCoreTextBrand, @NonNull View landazoCoreSeparator, @NonNull TextView landazoCoreTextTerms, @NonNull TextView landazoCoreTextPrivacy) {
    this.rootView = rootView;
    this.landazoCoreLogo = landazoCoreLogo;
    this.landazoCoreTextPowered = landazoCoreTextPowered;
    this.landazoCoreTextBrand = landazoCoreTextBrand;
    this.landazoCoreSeparator = landazoCoreSeparator;
    this.landazoCoreTextTerms = landazoCoreTextTerms;
    this.landazoCoreTextPrivacy = landazoCoreTextPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemPreconversationFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemPreconversationFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The footer layout is inflated fresh on each call; nothing is cached between bindings.
    View root = inflater.inflate(R.layout.landazo_core_item_preconversation_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemPreconversationFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.landazo_core_logo;
      ImageView landazoCoreLogo = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreLogo == null) {
        break missingId;
      }

      id = R.id.landazo_core_text_powered;
      TextView landazoCoreTextPowered = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextPowered == null) {
        break missingId;
      }

      id = R.id.landazo_core_text_brand;
      TextView landazoCoreTextBrand = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextBrand == null) {
        break missingId;
      }

      // Example: if landazo_core_separator is missing, logo, powered and brand have already been
      // found and id now holds R.id.landazo_core_separator. The break skips terms and privacy, and
      // the message names the separator.
      id = R.id.landazo_core_separator;
      View landazoCoreSeparator = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreSeparator == null) {
        break missingId;
      }

      id = R.id.landazo_core_text_terms;
      TextView landazoCoreTextTerms = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextTerms == null) {
        break missingId;
      }

      id = R.id.landazo_core_text_privacy;
      TextView landazoCoreTextPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextPrivacy == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a root that is not a ConstraintLayout fails
      // with ClassCastException only when every child exists.
      return new LandazoCoreItemPreconversationFooterBinding((ConstraintLayout) rootView, landazoCoreLogo, landazoCoreTextPowered, landazoCoreTextBrand, landazoCoreSeparator, landazoCoreTextTerms, landazoCoreTextPrivacy);
    }
    // id carries the last value assigned before the break, which is the id whose lookup just
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

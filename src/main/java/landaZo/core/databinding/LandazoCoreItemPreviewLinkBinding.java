/*
 * Inflates or binds the link preview item and exposes its image, its link text and its domain-name
 * text as typed fields next to the ConstraintLayout root. Both inflate overloads end in bind, so a
 * binding object exists only when all three child ids resolve. The two-argument path is simply the
 * three-argument one with no parent and no attaching.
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

/** Binding for R.layout.landazo_core_item_preview_link: the views its code reads, by id. */
public final class LandazoCoreItemPreviewLinkBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView landazoCorePreviewLinkImage;

  @NonNull
  public final TextView landazoCorePreviewLinkText;

  @NonNull
  public final TextView landazoCoreDomainName;

  public LandazoCoreItemPreviewLinkBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView landazoCorePreviewLinkImage, @NonNull TextView landazoCorePreviewLinkText, @NonNull TextView landazoCoreDomainName) {
    this.rootView = rootView;
    this.landazoCorePreviewLinkImage = landazoCorePreviewLinkImage;
    this.landazoCorePreviewLinkText = landazoCorePreviewLinkText;
    this.landazoCoreDomainName = landazoCoreDomainName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemPreviewLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemPreviewLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches the view itself. When attachToParent is true the root is added
    // explicitly on the next lines, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.landazo_core_item_preview_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemPreviewLinkBinding bind(@NonNull View rootView) {
    int id;
    // The checks run image, then text, then domain name. If both the text view and the domain name
    // are absent, the reported id is the text view's, because the first break wins.
    missingId: {
      id = R.id.landazo_core_preview_link_image;
      // findChildViewById returns whatever view type the caller assigns it to. A view with this id
      // that is not an ImageView therefore throws ClassCastException on this assignment rather
      // than yielding null.
      ImageView landazoCorePreviewLinkImage = ViewBindings.findChildViewById(rootView, id);
      if (landazoCorePreviewLinkImage == null) {
        break missingId;
      }

      id = R.id.landazo_core_preview_link_text;
      TextView landazoCorePreviewLinkText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCorePreviewLinkText == null) {
        break missingId;
      }

      id = R.id.landazo_core_domain_name;
      TextView landazoCoreDomainName = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreDomainName == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view, so no field of the returned binding is
      // null.
      return new LandazoCoreItemPreviewLinkBinding((ConstraintLayout) rootView, landazoCorePreviewLinkImage, landazoCorePreviewLinkText, landazoCoreDomainName);
    }
    // getResourceName turns the numeric id left by the break into its full package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the full-screen error layout, a ConstraintLayout root with a close ImageView and two
 * AppCompatTextViews for title and description. Both inflate overloads create the view tree and
 * hand its root to bind, which can also be called directly on an existing view. bind checks the
 * three children in a fixed order and either returns a holder or throws a NullPointerException
 * carrying the resource name of the first absent one.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * A view binding class for the layout R.layout.landazo_core_full_screen_error_view
 */
public final class LandazoCoreFullScreenErrorViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from one cast of the root, so
   * no child lookup is made for it.
   */
  @NonNull
  public final ConstraintLayout fullScreenErrorView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AppCompatTextView tvErrorDescription;

  @NonNull
  public final AppCompatTextView tvErrorTitle;

  public LandazoCoreFullScreenErrorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fullScreenErrorView, @NonNull ImageView ivClose,
      @NonNull AppCompatTextView tvErrorDescription, @NonNull AppCompatTextView tvErrorTitle) {
    this.rootView = rootView;
    this.fullScreenErrorView = fullScreenErrorView;
    this.ivClose = ivClose;
    this.tvErrorDescription = tvErrorDescription;
    this.tvErrorTitle = tvErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFullScreenErrorViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFullScreenErrorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false, so the returned view is
    // the layout root and not parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.landazo_core_full_screen_error_view, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFullScreenErrorViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Casting first means a root that is not a ConstraintLayout fails with ClassCastException
      // before any child is looked up.
      ConstraintLayout fullScreenErrorView = (ConstraintLayout) rootView;

      // Lookups run in the order close icon, description, title; if both tvErrorDescription and
      // tvErrorTitle are absent, the exception names tvErrorDescription, because the block is left
      // at the first null.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvErrorDescription;
      AppCompatTextView tvErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorDescription == null) {
        break missingId;
      }

      id = R.id.tvErrorTitle;
      AppCompatTextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTitle == null) {
        break missingId;
      }

      return new LandazoCoreFullScreenErrorViewBinding((ConstraintLayout) rootView,
          fullScreenErrorView, ivClose, tvErrorDescription, tvErrorTitle);
    }
    // id still holds the value set just before the failing lookup, and getResourceName turns it
    // into the package:id/name string appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the error-item layout: a ConstraintLayout root with a retry Button and an error-message
 * TextView. Both inflate overloads go through bind. bind checks btnRetry and then tvErrorMessage,
 * and the first id not found is named in a thrown NullPointerException.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_error: the views its code reads, by id. */
public final class LandazoCoreItemErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final TextView tvErrorMessage;

  public LandazoCoreItemErrorBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnRetry, @NonNull TextView tvErrorMessage) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.tvErrorMessage = tvErrorMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated unattached so the call returns the new root, with layout params from
    // parent if one is given. addView then attaches it on request, so attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_item_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnRetry is looked up first, so when both views are absent the message names btnRetry.
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.tvErrorMessage;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new LandazoCoreItemErrorBinding((ConstraintLayout) rootView, btnRetry, tvErrorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

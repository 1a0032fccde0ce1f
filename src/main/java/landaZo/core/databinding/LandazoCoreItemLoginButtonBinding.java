/*
 * Exposes the FrameLayout root of R.layout.landazo_core_item_login_button and its Button. The
 * members form one chain: the one-argument inflate calls the three-argument one with no parent,
 * which inflates the layout and calls bind to resolve the Button.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_login_button: the views its code reads, by id. */
public final class LandazoCoreItemLoginButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button landazoCoreItemLoginButton;

  public LandazoCoreItemLoginButtonBinding(@NonNull FrameLayout rootView, @NonNull Button landazoCoreItemLoginButton) {
    this.rootView = rootView;
    this.landazoCoreItemLoginButton = landazoCoreItemLoginButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemLoginButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload always passes a null parent with attachToParent false, so the root comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemLoginButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_login_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemLoginButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.landazo_core_item_login_button;
      Button landazoCoreItemLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemLoginButton == null) {
        break missingId;
      }

      // This line is reached only when the Button lookup returned non-null, so the constructor
      // never receives a null view from bind.
      return new LandazoCoreItemLoginButtonBinding((FrameLayout) rootView, landazoCoreItemLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the resource name, never
    // as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

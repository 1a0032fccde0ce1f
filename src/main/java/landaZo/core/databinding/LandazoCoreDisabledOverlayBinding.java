/*
 * Wraps the root view of landazo_core_disabled_overlay so it can be inflated, attached and passed
 * around like the other layout bindings. getRoot returns that root as a plain View.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import landaZo.core.R;

/**
 * Holds only the root of landazo_core_disabled_overlay; no child views are looked up.
 */
public final class LandazoCoreDisabledOverlayBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  public LandazoCoreDisabledOverlayBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreDisabledOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreDisabledOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to it only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_disabled_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreDisabledOverlayBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only validation bind performs; a null root
    // throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LandazoCoreDisabledOverlayBinding(rootView);
  }
}

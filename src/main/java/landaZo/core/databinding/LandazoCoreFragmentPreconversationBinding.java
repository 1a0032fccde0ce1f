/*
 * Binds a FrameLayout root that holds two included layouts, a compact one and a regular one, each
 * wrapped in its own binding class. bind finds each include by id, compact first, and passes it to
 * that include's bind, so a view missing deep inside either include surfaces as that binding's own
 * exception. Both includes must be present; no path keeps one and drops the other.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreFragmentPreconversationBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Built by LandazoCorePreconversationCompactBinding.bind from the view with id bindingCompact.
   */
  @NonNull
  public final LandazoCorePreconversationCompactBinding bindingCompact;

  /**
   * Built by LandazoCorePreconversationRegularBinding.bind from the view with id bindingRegular.
   */
  @NonNull
  public final LandazoCorePreconversationRegularBinding bindingRegular;

  public LandazoCoreFragmentPreconversationBinding(@NonNull FrameLayout rootView,
      @NonNull LandazoCorePreconversationCompactBinding bindingCompact,
      @NonNull LandazoCorePreconversationRegularBinding bindingRegular) {
    this.rootView = rootView;
    this.bindingCompact = bindingCompact;
    this.bindingRegular = bindingRegular;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentPreconversationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentPreconversationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_fragment_preconversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentPreconversationBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.bindingCompact;
      View bindingCompact = ViewBindings.findChildViewById(rootView, id);
      if (bindingCompact == null) {
        break missingId;
      }
      // Runs before the regular include is searched, so a failure inside the compact layout is
      // reported even when bindingRegular is also missing.
      LandazoCorePreconversationCompactBinding binding_bindingCompact = LandazoCorePreconversationCompactBinding.bind(bindingCompact);

      id = R.id.bindingRegular;
      View bindingRegular = ViewBindings.findChildViewById(rootView, id);
      if (bindingRegular == null) {
        break missingId;
      }
      LandazoCorePreconversationRegularBinding binding_bindingRegular = LandazoCorePreconversationRegularBinding.bind(bindingRegular);

      // The FrameLayout cast comes last, after both includes are bound, so a root of another type
      // throws a ClassCastException only once every lookup has passed.
      return new LandazoCoreFragmentPreconversationBinding((FrameLayout) rootView,
          binding_bindingCompact, binding_bindingRegular);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

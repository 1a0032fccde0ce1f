/*
 * Wraps a layout whose ConstraintLayout root must contain one FragmentContainerView, exposing both
 * as public final fields. The inflate overloads inflate that layout and pass the result to bind,
 * which either returns the filled object or throws a NullPointerException built from the resource
 * name of the lookup id.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Wraps a ConstraintLayout root with a single required child, landazoCorePreconversationCompact.
 */
public final class LandazoCoreFragmentPreconversationCompactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView landazoCorePreconversationCompact;

  public LandazoCoreFragmentPreconversationCompactBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView landazoCorePreconversationCompact) {
    this.rootView = rootView;
    this.landazoCorePreconversationCompact = landazoCorePreconversationCompact;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentPreconversationCompactBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root keeps no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentPreconversationCompactBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to derive layout params; attaching, when requested, is
    // done by addView on the next lines, and then the parent must not be null.
    View root = inflater.inflate(R.layout.landazo_core_fragment_preconversation_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentPreconversationCompactBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.landazo_core_preconversation_compact;
      // This is the only lookup, so a missing-view exception from this bind always names
      // landazo_core_preconversation_compact.
      FragmentContainerView landazoCorePreconversationCompact = ViewBindings.findChildViewById(rootView, id);
      if (landazoCorePreconversationCompact == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after the child is found, so a root of the wrong
      // type that does contain the child fails with a ClassCastException rather than the
      // missing-view message.
      return new LandazoCoreFragmentPreconversationCompactBinding((ConstraintLayout) rootView,
          landazoCorePreconversationCompact);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

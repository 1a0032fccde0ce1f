/*
 * Binds the ended-conversation layout, whose ConstraintLayout root doubles as the read-only
 * disclaimer view. The only descendant bind searches for is landazo_core_textview. When that view
 * is absent, bind throws a NullPointerException naming it.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_conversation_ended: the views its code reads, by id. */
public final class LandazoCoreItemConversationEndedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout landazoCoreReadOnlyDisclaimerView;

  @NonNull
  public final TextView landazoCoreTextview;

  public LandazoCoreItemConversationEndedBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout landazoCoreReadOnlyDisclaimerView, @NonNull TextView landazoCoreTextview) {
    this.rootView = rootView;
    this.landazoCoreReadOnlyDisclaimerView = landazoCoreReadOnlyDisclaimerView;
    this.landazoCoreTextview = landazoCoreTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemConversationEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemConversationEndedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated without attaching so its root, not the parent, comes back. A non-null
    // parent still sets its layout params, and addView attaches it only when asked, which then
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.landazo_core_item_conversation_ended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemConversationEndedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the one lookup, and its id is kept for the error message if the search finds
      // nothing.
      id = R.id.landazo_core_textview;
      TextView landazoCoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextview == null) {
        break missingId;
      }

      // The root is cast twice to the same type and shared by two fields; a root that is not a
      // ConstraintLayout throws ClassCastException.
      return new LandazoCoreItemConversationEndedBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, landazoCoreTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps R.layout.landazo_core_item_preconversation_ended_compact as a FrameLayout root and a
 * single TextView. The flow matches the empty-state binding, but with a different layout: inflate
 * produces the tree, and bind finds landazo_core_textview or throws.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_preconversation_ended_compact: the views its code reads, by id. */
public final class LandazoCoreItemPreconversationEndedCompactBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView landazoCoreTextview;

  public LandazoCoreItemPreconversationEndedCompactBinding(@NonNull FrameLayout rootView, @NonNull TextView landazoCoreTextview) {
    this.rootView = rootView;
    this.landazoCoreTextview = landazoCoreTextview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemPreconversationEndedCompactBinding inflate(@NonNull LayoutInflater inflater) {
    // For callers that attach the root themselves: this overload never touches a parent and
    // returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemPreconversationEndedCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_preconversation_ended_compact, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. A null parent here raises NullPointerException,
      // so callers must pair true with a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemPreconversationEndedCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.landazo_core_textview;
      TextView landazoCoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextview == null) {
        break missingId;
      }

      return new LandazoCoreItemPreconversationEndedCompactBinding((FrameLayout) rootView, landazoCoreTextview);
    }
    // R.id.landazo_core_textview is also used by the empty and image layouts, so the resource name
    // alone does not say which layout was bound; the stack trace does.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

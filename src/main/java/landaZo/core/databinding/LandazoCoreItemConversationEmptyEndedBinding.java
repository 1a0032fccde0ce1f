/*
 * Binds the layout for an empty conversation that has ended, with the same shape as the plain
 * empty layout: a ConstraintLayout root plus a required tvEmptyMessage TextView. Both inflate
 * overloads go through bind. If the message view cannot be found, bind throws a
 * NullPointerException naming it.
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

/** Binding for R.layout.landazo_core_item_conversation_empty_ended: the views its code reads, by id. */
public final class LandazoCoreItemConversationEmptyEndedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEmptyMessage;

  public LandazoCoreItemConversationEmptyEndedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvEmptyMessage) {
    this.rootView = rootView;
    this.tvEmptyMessage = tvEmptyMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemConversationEmptyEndedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemConversationEmptyEndedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached lets a non-null parent supply layout params, and the returned view is the
    // new root rather than the parent. The manual addView runs only on request, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_item_conversation_empty_ended, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemConversationEmptyEndedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the root's descendants, and id is stored first so a miss can be
      // reported by name.
      id = R.id.tvEmptyMessage;
      TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new LandazoCoreItemConversationEmptyEndedBinding((ConstraintLayout) rootView, tvEmptyMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

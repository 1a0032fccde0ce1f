/*
 * Binds R.layout.landazo_core_item_preconversation_error_compact, a ConstraintLayout root holding
 * two TextViews: one named for the error text and one named as a button. bind resolves the text
 * first and the button second, and a binding exists only if both are present. inflate only
 * supplies the root.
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

/** Binding for R.layout.landazo_core_item_preconversation_error_compact: the views its code reads, by id. */
public final class LandazoCoreItemPreconversationErrorCompactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView landazoCoreItemPreConversationErrorText;

  /**
   * Typed as TextView, not Button, so callers get only TextView members on it without a cast.
   */
  @NonNull
  public final TextView landazoCoreItemPreConversationErrorButton;

  public LandazoCoreItemPreconversationErrorCompactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView landazoCoreItemPreConversationErrorText, @NonNull TextView landazoCoreItemPreConversationErrorButton) {
    this.rootView = rootView;
    this.landazoCoreItemPreConversationErrorText = landazoCoreItemPreConversationErrorText;
    this.landazoCoreItemPreConversationErrorButton = landazoCoreItemPreConversationErrorButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemPreconversationErrorCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemPreconversationErrorCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root the parent's layout params
    // without inserting it. Insertion is left to the attachToParent branch or to the caller.
    View root = inflater.inflate(R.layout.landazo_core_item_preconversation_error_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemPreconversationErrorCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.landazo_core_item_pre_conversation_error_text;
      TextView landazoCoreItemPreConversationErrorText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemPreConversationErrorText == null) {
        break missingId;
      }

      // Checked only after the text view was found. With both views missing, the error names
      // landazo_core_item_pre_conversation_error_text, because that lookup fails first.
      id = R.id.landazo_core_item_pre_conversation_error_button;
      TextView landazoCoreItemPreConversationErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemPreConversationErrorButton == null) {
        break missingId;
      }

      return new LandazoCoreItemPreconversationErrorCompactBinding((ConstraintLayout) rootView, landazoCoreItemPreConversationErrorText, landazoCoreItemPreConversationErrorButton);
    }
    // A NullPointerException here signals a mismatch between the layout and this binding, not a
    // null argument: rootView was already used by the lookups above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

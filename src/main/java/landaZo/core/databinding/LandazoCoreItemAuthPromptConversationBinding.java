/*
 * Lets callers inflate the conversation auth prompt item or wrap an existing view of it in a typed
 * holder. inflate creates the view tree and hands its root to bind, and bind returns a holder only
 * after it finds the title, otherwise throwing a NullPointerException that names it.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Binds R.layout.landazo_core_item_auth_prompt_conversation, which has one required child,
 * tvAuthTitle, under a ConstraintLayout root.
 */
public final class LandazoCoreItemAuthPromptConversationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvAuthTitle;

  public LandazoCoreItemAuthPromptConversationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvAuthTitle) {
    this.rootView = rootView;
    this.tvAuthTitle = tvAuthTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemAuthPromptConversationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemAuthPromptConversationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root, not parent, is returned and bound; parent only
    // contributes layout params here.
    View root = inflater.inflate(R.layout.landazo_core_item_auth_prompt_conversation, parent, false);
    // Requires a non-null parent, since addView on null throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemAuthPromptConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvAuthTitle;
      // Null here means no view with id tvAuthTitle lies under rootView; the break keeps id at
      // that value for the message.
      AppCompatTextView tvAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitle == null) {
        break missingId;
      }

      // The root cast happens only after the title is found, so a root of the wrong type that also
      // lacks the title reports the missing id rather than a ClassCastException.
      return new LandazoCoreItemAuthPromptConversationBinding((ConstraintLayout) rootView,
          tvAuthTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

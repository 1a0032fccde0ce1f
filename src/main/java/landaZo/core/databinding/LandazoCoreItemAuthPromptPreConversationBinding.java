/*
 * Binds the pre-conversation auth prompt layout, a LinearLayout root with one title text view,
 * through the same inflate-then-bind path: bind finds tvAuthTitle and returns a holder, or throws
 * a NullPointerException naming that id.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Shares the child id tvAuthTitle with LandazoCoreItemAuthPromptConversationBinding but expects a
 * LinearLayout root, so a ConstraintLayout-rooted view passed to this bind fails the cast even
 * though its title is found.
 */
public final class LandazoCoreItemAuthPromptPreConversationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView tvAuthTitle;

  public LandazoCoreItemAuthPromptPreConversationBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView tvAuthTitle) {
    this.rootView = rootView;
    this.tvAuthTitle = tvAuthTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemAuthPromptPreConversationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemAuthPromptPreConversationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is what gets bound, which is why attaching is left to addView below
    // instead of attachToRoot, whose return value would be parent.
    View root = inflater.inflate(R.layout.landazo_core_item_auth_prompt_pre_conversation, parent, false);
    // With attachToParent true, a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemAuthPromptPreConversationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.tvAuthTitle;
      AppCompatTextView tvAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout; this is raised only after
      // tvAuthTitle was found.
      return new LandazoCoreItemAuthPromptPreConversationBinding((LinearLayout) rootView,
          tvAuthTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

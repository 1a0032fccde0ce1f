/*
 * Binds R.layout.landazo_core_item_mention: a ConstraintLayout root with two TextViews and an
 * included layout wrapped in its own LandazoCoreAvatarBinding. bind checks the ids in a fixed
 * order: avatarLayout, then displayNameTextView, then userNameTextView. It binds the included view
 * as soon as that view is found and throws at the first id that is missing.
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

/** Binding for R.layout.landazo_core_item_mention: the views its code reads, by id. */
public final class LandazoCoreItemMentionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds a nested binding rather than the raw view; that binding is built from the view found
   * under R.id.avatarLayout.
   */
  @NonNull
  public final LandazoCoreAvatarBinding avatarLayout;

  @NonNull
  public final TextView displayNameTextView;

  @NonNull
  public final TextView userNameTextView;

  public LandazoCoreItemMentionBinding(@NonNull ConstraintLayout rootView, @NonNull LandazoCoreAvatarBinding avatarLayout, @NonNull TextView displayNameTextView, @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.displayNameTextView = displayNameTextView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemMentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemMentionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_mention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemMentionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatarLayout;
      View avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }
      // The included view is bound before the text views are looked up. So whatever
      // LandazoCoreAvatarBinding.bind does with that view happens before any later id is checked.
      LandazoCoreAvatarBinding binding_avatarLayout = LandazoCoreAvatarBinding.bind(avatarLayout);

      id = R.id.displayNameTextView;
      TextView displayNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (displayNameTextView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (userNameTextView == null) {
        break missingId;
      }

      return new LandazoCoreItemMentionBinding((ConstraintLayout) rootView, binding_avatarLayout, displayNameTextView, userNameTextView);
    }
    // Example: if displayNameTextView is absent, id was last set to R.id.displayNameTextView and
    // the avatar is already bound. userNameTextView is never looked up, and displayNameTextView's
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

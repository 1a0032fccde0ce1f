/*
 * Wraps one inflated preconversation text row. inflate builds the view tree from the layout, then
 * bind finds the avatar and the text view by id and returns one object that holds them with the
 * ConstraintLayout root. Callers read the public final fields instead of calling findViewById
 * themselves.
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

/** Binding for R.layout.landazo_core_item_preconversation_text: the views its code reads, by id. */
public final class LandazoCoreItemPreconversationTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested binding that LandazoCoreAvatarBinding.bind builds from the view found under
   * R.id.avatar.
   */
  @NonNull
  public final LandazoCoreAvatarBinding avatar;

  @NonNull
  public final TextView landazoCoreTextview;

  public LandazoCoreItemPreconversationTextBinding(@NonNull ConstraintLayout rootView, @NonNull LandazoCoreAvatarBinding avatar, @NonNull TextView landazoCoreTextview) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.landazoCoreTextview = landazoCoreTextview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemPreconversationTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemPreconversationTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here still lets a non-null parent supply layout params for the root, while
    // attaching is left to the flag below. When attachToParent is true, parent must be non-null or
    // the addView call fails.
    View root = inflater.inflate(R.layout.landazo_core_item_preconversation_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemPreconversationTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. A break out of this labelled block therefore leaves id
    // holding the first view that was not found, and the lines after the block turn it into the
    // exception message.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The avatar view is wrapped before the text view is looked up, so whatever
      // LandazoCoreAvatarBinding.bind throws is raised before the text view check runs.
      LandazoCoreAvatarBinding binding_avatar = LandazoCoreAvatarBinding.bind(avatar);

      id = R.id.landazo_core_textview;
      TextView landazoCoreTextview = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here instead of returning a binding.
      return new LandazoCoreItemPreconversationTextBinding((ConstraintLayout) rootView, binding_avatar, landazoCoreTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

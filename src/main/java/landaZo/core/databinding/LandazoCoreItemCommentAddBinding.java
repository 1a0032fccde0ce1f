/*
 * Binds the add-comment item, a ConstraintLayout root with an included avatar layout and a
 * write-comment text view. bind resolves the avatar container, wraps it through
 * LandazoCoreAvatarBinding, then resolves the text view. A holder comes back only if every step
 * succeeds; a missing child leads to a NullPointerException with its resource name.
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
 * A view binding class for the layout R.layout.landazo_core_item_comment_add
 */
public final class LandazoCoreItemCommentAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the nested binding for the included avatar layout, not the container view, which bind
   * passes to LandazoCoreAvatarBinding.bind and does not keep.
   */
  @NonNull
  public final LandazoCoreAvatarBinding avatar;

  @NonNull
  public final AppCompatTextView landazoCoreTextWriteComment;

  public LandazoCoreItemCommentAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull LandazoCoreAvatarBinding avatar,
      @NonNull AppCompatTextView landazoCoreTextWriteComment) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.landazoCoreTextWriteComment = landazoCoreTextWriteComment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned and passed to bind.
    View root = inflater.inflate(R.layout.landazo_core_item_comment_add, parent, false);
    // A true attachToParent with a null parent ends in a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentAddBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.avatar;
      // Looked up as a plain View because only its nested binding is stored.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // The include is bound immediately, so any exception from LandazoCoreAvatarBinding.bind
      // propagates before landazo_core_text_write_comment is checked, and the message below is
      // never built for it.
      LandazoCoreAvatarBinding binding_avatar = LandazoCoreAvatarBinding.bind(avatar);

      id = R.id.landazo_core_text_write_comment;
      AppCompatTextView landazoCoreTextWriteComment = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextWriteComment == null) {
        break missingId;
      }

      // The root cast follows all lookups, so a missing child is reported before a root of the
      // wrong type.
      return new LandazoCoreItemCommentAddBinding((ConstraintLayout) rootView, binding_avatar,
          landazoCoreTextWriteComment);
    }
    // Only the avatar container or the text view lookup can break to here; e.g. without the text
    // view, the message ends in id/landazo_core_text_write_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

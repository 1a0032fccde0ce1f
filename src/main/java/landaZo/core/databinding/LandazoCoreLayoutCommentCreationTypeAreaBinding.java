/*
 * Binds the comment creation typing area: a nested avatar binding and a SpannableEditText for the
 * comment text, under a ConstraintLayout root. inflate creates the layout and hands its root to
 * bind, which resolves both ids. The avatar view is wrapped in its own binding before the text
 * field is checked.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;
import landaZo.core.presentation.flow.comment.mentions.SpannableEditText;

/** Binding for R.layout.landazo_core_layout_comment_creation_type_area: the views its code reads, by id. */
public final class LandazoCoreLayoutCommentCreationTypeAreaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LandazoCoreAvatarBinding avatar;

  /**
   * Typed as the app's own SpannableEditText, so the view under commentText must be that class or
   * a subclass for the lookup's implicit cast to succeed.
   */
  @NonNull
  public final SpannableEditText commentText;

  public LandazoCoreLayoutCommentCreationTypeAreaBinding(@NonNull ConstraintLayout rootView, @NonNull LandazoCoreAvatarBinding avatar, @NonNull SpannableEditText commentText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentText = commentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreLayoutCommentCreationTypeAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreLayoutCommentCreationTypeAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching, which makes the return value this layout's
    // root; attaching, if requested, happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_layout_comment_creation_type_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreLayoutCommentCreationTypeAreaBinding bind(@NonNull View rootView) {
    int id;
    // avatar is checked first. When both views are absent, the exception names avatar's id.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Wrapping happens immediately, so anything LandazoCoreAvatarBinding.bind throws is raised
      // before commentText is looked up.
      LandazoCoreAvatarBinding binding_avatar = LandazoCoreAvatarBinding.bind(avatar);

      id = R.id.commentText;
      SpannableEditText commentText = ViewBindings.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // Both children are present at this point; the cast still requires the root itself to be a
      // ConstraintLayout.
      return new LandazoCoreLayoutCommentCreationTypeAreaBinding((ConstraintLayout) rootView, binding_avatar, commentText);
    }
    // getResourceName converts whichever id the block broke on into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds direct references to the views of the comment nickname layout so callers skip repeated id
 * lookups. Either inflate overload creates the layout and hands its root to bind, which finds each
 * required child by id, wraps the avatar view in its own binding and builds the instance. bind can
 * also be called on a root inflated elsewhere. A missing child stops bind with a
 * NullPointerException naming that id.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_layout_comment_nickname: the views its code reads, by id. */
public final class LandazoCoreLayoutCommentNicknameBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The avatar child seen through its own binding, so its inner views are reached from here rather
   * than as a bare view.
   */
  @NonNull
  public final LandazoCoreAvatarBinding avatar;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final View ivDot;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final Button btnLogin;

  public LandazoCoreLayoutCommentNicknameBinding(@NonNull ConstraintLayout rootView, @NonNull LandazoCoreAvatarBinding avatar, @NonNull ImageView ivAvatar, @NonNull View ivDot, @NonNull EditText etNickname, @NonNull Button btnLogin) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.ivAvatar = ivAvatar;
    this.ivDot = ivDot;
    this.etNickname = etNickname;
    this.btnLogin = btnLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreLayoutCommentNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from its XML and stays detached; the caller
    // adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreLayoutCommentNicknameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are read against it; attaching is
    // done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_layout_comment_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreLayoutCommentNicknameBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the first missing view in
    // this order; with both iv_dot and btnLogin absent, the message names iv_dot.
    missingId: {
      id = R.id.avatar;
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      LandazoCoreAvatarBinding binding_avatar = LandazoCoreAvatarBinding.bind(avatar);

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      View ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.etNickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type fails this cast with a
      // ClassCastException.
      return new LandazoCoreLayoutCommentNicknameBinding((ConstraintLayout) rootView, binding_avatar, ivAvatar, ivDot, etNickname, btnLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

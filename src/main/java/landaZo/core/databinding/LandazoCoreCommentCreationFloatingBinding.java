/*
 * Binds the floating comment-creation layout. Its VisibilityTrackingConstraintLayout root holds a
 * comment input, a post button, a mentions list, an error view, a progress bar, a user-action info
 * row and an included avatar layout. inflate creates the root and passes it to bind, which looks
 * up seventeen children by id in a fixed order. bind stops at the first child it cannot find and
 * throws with that id's resource name. On success all nineteen fields are non-null, and rootView
 * and root hold the same root object.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;
import landaZo.core.view.CommentCreationErrorView;
import landaZo.core.view.FloatingInputEditText;
import landaZo.core.view.VisibilityTrackingConstraintLayout;

public final class LandazoCoreCommentCreationFloatingBinding implements ViewBinding {
  @NonNull
  public final VisibilityTrackingConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionContainer;

  /**
   * Holds a nested binding rather than a View, so callers reach the included avatar layout's own
   * views through it.
   */
  @NonNull
  public final LandazoCoreAvatarBinding avatar;

  @NonNull
  public final LinearLayout bottomToolbarView;

  @NonNull
  public final CommentCreationErrorView errorView;

  @NonNull
  public final RecyclerView mentionsRecyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same instance as rootView. bind casts the one root view and the constructor stores it in
   * both fields.
   */
  @NonNull
  public final VisibilityTrackingConstraintLayout root;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as a plain View, so bind accepts any view type that carries this id.
   */
  @NonNull
  public final View landazoCoreBottomSeparator;

  /**
   * Barrier and Group are ConstraintLayout helper views. They are looked up and null-checked like
   * every other child, so taking either out of the layout makes bind throw.
   */
  @NonNull
  public final Barrier landazoCoreBottomSeparatorBarrier;

  @NonNull
  public final ImageButton landazoCoreCommentUserActionInfoClose;

  @NonNull
  public final AppCompatImageView landazoCoreCommentUserActionIv;

  @NonNull
  public final AppCompatTextView landazoCoreCommentUserActionTextPlaceholder;

  @NonNull
  public final FloatingInputEditText landazoCoreEtCommentText;

  @NonNull
  public final AppCompatImageButton landazoCoreIvBtnPost;

  @NonNull
  public final ConstraintLayout landazoCoreLayoutAddComment;

  @NonNull
  public final Group landazoCoreTopUserActionInfoGroup;

  @NonNull
  public final CardView wrapper;

  /**
   * Nineteen positional arguments. rootView and root share the VisibilityTrackingConstraintLayout
   * type, so passing them in swapped order would still compile.
   */
  public LandazoCoreCommentCreationFloatingBinding(
      @NonNull VisibilityTrackingConstraintLayout rootView, @NonNull FrameLayout actionContainer,
      @NonNull LandazoCoreAvatarBinding avatar, @NonNull LinearLayout bottomToolbarView,
      @NonNull CommentCreationErrorView errorView,
      @NonNull RecyclerView mentionsRecyclerView, @NonNull ProgressBar progressBar,
      @NonNull VisibilityTrackingConstraintLayout root, @NonNull ScrollView scrollView,
      @NonNull View landazoCoreBottomSeparator, @NonNull Barrier landazoCoreBottomSeparatorBarrier,
      @NonNull ImageButton landazoCoreCommentUserActionInfoClose,
      @NonNull AppCompatImageView landazoCoreCommentUserActionIv,
      @NonNull AppCompatTextView landazoCoreCommentUserActionTextPlaceholder,
      @NonNull FloatingInputEditText landazoCoreEtCommentText,
      @NonNull AppCompatImageButton landazoCoreIvBtnPost,
      @NonNull ConstraintLayout landazoCoreLayoutAddComment,
      @NonNull Group landazoCoreTopUserActionInfoGroup, @NonNull CardView wrapper) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.avatar = avatar;
    this.bottomToolbarView = bottomToolbarView;
    this.errorView = errorView;
    this.mentionsRecyclerView = mentionsRecyclerView;
    this.progressBar = progressBar;
    this.root = root;
    this.scrollView = scrollView;
    this.landazoCoreBottomSeparator = landazoCoreBottomSeparator;
    this.landazoCoreBottomSeparatorBarrier = landazoCoreBottomSeparatorBarrier;
    this.landazoCoreCommentUserActionInfoClose = landazoCoreCommentUserActionInfoClose;
    this.landazoCoreCommentUserActionIv = landazoCoreCommentUserActionIv;
    this.landazoCoreCommentUserActionTextPlaceholder = landazoCoreCommentUserActionTextPlaceholder;
    this.landazoCoreEtCommentText = landazoCoreEtCommentText;
    this.landazoCoreIvBtnPost = landazoCoreIvBtnPost;
    this.landazoCoreLayoutAddComment = landazoCoreLayoutAddComment;
    this.landazoCoreTopUserActionInfoGroup = landazoCoreTopUserActionInfoGroup;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public VisibilityTrackingConstraintLayout getRoot() {
    // Returns rootView, which is the same object as the root field.
    return rootView;
  }

  @NonNull
  public static LandazoCoreCommentCreationFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreCommentCreationFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives this layout's root and not the parent.
    // The root is added by hand afterwards, and that requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_comment_creation_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreCommentCreationFloatingBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // Lookups run in this order, and the first miss decides the message. For example, if both
      // errorView and wrapper are missing, bind breaks at errorView, names it in the exception and
      // never searches for wrapper.
      id = R.id.action_container;
      FrameLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.id.avatar;
      // The avatar is fetched as a plain View because its layout is bound separately. It must be
      // non-null before it is wrapped on the next step.
      View avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }
      // Turns the found avatar view into its own binding through LandazoCoreAvatarBinding.bind.
      // That binding, not the raw view, is what the constructor receives.
      LandazoCoreAvatarBinding binding_avatar = LandazoCoreAvatarBinding.bind(avatar);

      id = R.id.bottom_toolbar_view;
      LinearLayout bottomToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (bottomToolbarView == null) {
        break missingId;
      }

      id = R.id.errorView;
      CommentCreationErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.mentionsRecyclerView;
      RecyclerView mentionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mentionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A cast, not a lookup, so id is left at R.id.progressBar. No null check is needed here. If
      // the root has a different type, the cast throws a ClassCastException instead of the
      // missing-view error.
      VisibilityTrackingConstraintLayout root = (VisibilityTrackingConstraintLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.landazo_core_bottom_separator;
      // Any view type with this id passes, because the variable is typed as View.
      View landazoCoreBottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreBottomSeparator == null) {
        break missingId;
      }

      id = R.id.landazo_core_bottom_separator_barrier;
      Barrier landazoCoreBottomSeparatorBarrier = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreBottomSeparatorBarrier == null) {
        break missingId;
      }

      id = R.id.landazo_core_comment_user_action_info_close;
      ImageButton landazoCoreCommentUserActionInfoClose = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentUserActionInfoClose == null) {
        break missingId;
      }

      id = R.id.landazo_core_comment_user_action_iv;
      AppCompatImageView landazoCoreCommentUserActionIv = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentUserActionIv == null) {
        break missingId;
      }

      id = R.id.landazo_core_comment_user_action_text_placeholder;
      AppCompatTextView landazoCoreCommentUserActionTextPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentUserActionTextPlaceholder == null) {
        break missingId;
      }

      id = R.id.landazo_core_et_comment_text;
      FloatingInputEditText landazoCoreEtCommentText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreEtCommentText == null) {
        break missingId;
      }

      id = R.id.landazo_core_iv_btn_post;
      AppCompatImageButton landazoCoreIvBtnPost = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreIvBtnPost == null) {
        break missingId;
      }

      id = R.id.landazo_core_layout_add_comment;
      ConstraintLayout landazoCoreLayoutAddComment = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreLayoutAddComment == null) {
        break missingId;
      }

      id = R.id.landazo_core_top_user_action_info_group;
      Group landazoCoreTopUserActionInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTopUserActionInfoGroup == null) {
        break missingId;
      }

      id = R.id.wrapper;
      CardView wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // rootView is cast again and passed beside root, which is why both fields end up holding the
      // same instance.
      return new LandazoCoreCommentCreationFloatingBinding((VisibilityTrackingConstraintLayout) rootView,
          actionContainer, binding_avatar, bottomToolbarView, errorView, mentionsRecyclerView,
          progressBar, root, scrollView, landazoCoreBottomSeparator, landazoCoreBottomSeparatorBarrier,
          landazoCoreCommentUserActionInfoClose, landazoCoreCommentUserActionIv,
          landazoCoreCommentUserActionTextPlaceholder, landazoCoreEtCommentText, landazoCoreIvBtnPost,
          landazoCoreLayoutAddComment, landazoCoreTopUserActionInfoGroup, wrapper);
    }
    // Runs only after a break. getResourceName turns the int id into text of the form
    // package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

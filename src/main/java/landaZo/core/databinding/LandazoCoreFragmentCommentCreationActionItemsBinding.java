/*
 * Binds the comment creation action row: a post button plus a nested binding for the media buttons
 * include. bind finds both by id and wraps the include with that layout's own bind. It returns the
 * instance or throws, naming the first missing id.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreFragmentCommentCreationActionItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnPost;

  /**
   * Wraps the media buttons include; its camera and gif views are reached through this binding's
   * fields.
   */
  @NonNull
  public final LandazoCoreFragmentCommentCreationMediaButtonsBinding mediaButtons;

  public LandazoCoreFragmentCommentCreationActionItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnPost,
      @NonNull LandazoCoreFragmentCommentCreationMediaButtonsBinding mediaButtons) {
    this.rootView = rootView;
    this.btnPost = btnPost;
    this.mediaButtons = mediaButtons;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationActionItemsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationActionItemsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and then added by hand, so the parent's layout params
    // apply without inflate attaching the view itself.
    View root = inflater.inflate(R.layout.landazo_core_fragment_comment_creation_action_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationActionItemsBinding bind(@NonNull View rootView) {
    // A missing required view sets its id and leaves the block to throw below.
    int id;
    missingId: {
      AppCompatButton btnPost = ViewBindings.findChildViewById(rootView, R.id.btnPost);
      if (btnPost == null) {
        id = R.id.btnPost;
        break missingId;
      }
      // Found as a plain View because only its id matters here; the typed lookups happen inside
      // the nested bind.
      View mediaButtons = ViewBindings.findChildViewById(rootView, R.id.mediaButtons);
      if (mediaButtons == null) {
        id = R.id.mediaButtons;
        break missingId;
      }
      LandazoCoreFragmentCommentCreationMediaButtonsBinding binding_mediaButtons = LandazoCoreFragmentCommentCreationMediaButtonsBinding.bind(mediaButtons);
      // Reached only when both lookups succeed. A failing media buttons bind throws before this
      // point, with one of its own ids.
      return new LandazoCoreFragmentCommentCreationActionItemsBinding((ConstraintLayout) rootView,
          btnPost, binding_mediaButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

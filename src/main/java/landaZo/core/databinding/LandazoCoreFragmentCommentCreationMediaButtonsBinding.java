/*
 * Binds the media buttons row, a ConstraintLayout holding a camera ImageView and a gif ImageView.
 * It is used standalone through inflate, or nested, where the action items binding passes the
 * included view to bind. bind checks the camera before the gif and throws, naming the first one
 * absent.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreFragmentCommentCreationMediaButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnCamera;

  @NonNull
  public final ImageView btnGif;

  public LandazoCoreFragmentCommentCreationMediaButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCamera, @NonNull ImageView btnGif) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnGif = btnGif;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationMediaButtonsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationMediaButtonsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added when requested. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.landazo_core_fragment_comment_creation_media_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationMediaButtonsBinding bind(@NonNull View rootView) {
    // A missing required view sets its id and leaves the block to throw below.
    int id;
    missingId: {
      // The order matters for the message: with both buttons absent, only the camera id is
      // reported.
      ImageView btnCamera = ViewBindings.findChildViewById(rootView, R.id.btn_camera);
      if (btnCamera == null) {
        id = R.id.btn_camera;
        break missingId;
      }
      ImageView btnGif = ViewBindings.findChildViewById(rootView, R.id.btn_gif);
      if (btnGif == null) {
        id = R.id.btn_gif;
        break missingId;
      }
      // Throws ClassCastException if the root passed in is not a ConstraintLayout, even when both
      // buttons were found.
      return new LandazoCoreFragmentCommentCreationMediaButtonsBinding((ConstraintLayout) rootView,
          btnCamera, btnGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

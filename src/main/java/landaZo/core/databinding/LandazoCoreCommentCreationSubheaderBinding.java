/*
 * Binds the comment-creation subheader layout, a ConstraintLayout root holding one label text
 * view. inflate creates the root and hands it to bind. bind casts the root, looks up tvLabel by
 * id, and throws with the id's resource name if it is absent. rootView and subheaderWrite hold the
 * same object.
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

public final class LandazoCoreCommentCreationSubheaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same instance as rootView. Both fields come from the one cast in bind.
   */
  @NonNull
  public final ConstraintLayout subheaderWrite;

  @NonNull
  public final AppCompatTextView tvLabel;

  public LandazoCoreCommentCreationSubheaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout subheaderWrite, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.subheaderWrite = subheaderWrite;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreCommentCreationSubheaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreCommentCreationSubheaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that bind sees it directly. addView then attaches it,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_comment_creation_subheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreCommentCreationSubheaderBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // Taken by cast rather than by id, since findChildViewById looks only below the root. A root
      // that is not a ConstraintLayout throws a ClassCastException here.
      ConstraintLayout subheaderWrite = (ConstraintLayout) rootView;

      id = R.id.tvLabel;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once through subheaderWrite.
      return new LandazoCoreCommentCreationSubheaderBinding((ConstraintLayout) rootView,
          subheaderWrite, tvLabel);
    }
    // Only tvLabel is looked up, so this message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

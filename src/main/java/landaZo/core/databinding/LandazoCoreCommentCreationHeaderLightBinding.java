/*
 * Binds the light header layout for comment creation: a ConstraintLayout root with a single title
 * text view. inflate creates the root and passes it to bind. bind takes the root by cast and looks
 * up the title by id, throwing with its resource name if the title is absent. rootView and
 * headerLightStyle end up as the same object.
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

public final class LandazoCoreCommentCreationHeaderLightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The same instance as rootView. bind fills both fields from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout headerLightStyle;

  @NonNull
  public final AppCompatTextView landazoCoreCommentCreationTitle;

  public LandazoCoreCommentCreationHeaderLightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout headerLightStyle,
      @NonNull AppCompatTextView landazoCoreCommentCreationTitle) {
    this.rootView = rootView;
    this.headerLightStyle = headerLightStyle;
    this.landazoCoreCommentCreationTitle = landazoCoreCommentCreationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreCommentCreationHeaderLightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreCommentCreationHeaderLightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind gets this layout's root. It is added to
    // parent by hand afterwards, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_comment_creation_header_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreCommentCreationHeaderLightBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // Taken by cast because the child search covers only views below the root. A root of another
      // type throws a ClassCastException here.
      ConstraintLayout headerLightStyle = (ConstraintLayout) rootView;

      id = R.id.landazo_core_comment_creation_title;
      AppCompatTextView landazoCoreCommentCreationTitle = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommentCreationTitle == null) {
        break missingId;
      }

      // Only the title can trigger the missing-view error, because it is the single id this method
      // looks up.
      return new LandazoCoreCommentCreationHeaderLightBinding((ConstraintLayout) rootView,
          headerLightStyle, landazoCoreCommentCreationTitle);
    }
    // Reached only when the title lookup returned null, so the message always names
    // landazo_core_comment_creation_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

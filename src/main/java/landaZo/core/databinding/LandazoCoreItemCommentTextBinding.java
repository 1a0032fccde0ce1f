/*
 * Wraps a layout whose root view is itself the ResizableTextView, so one object fills both fields.
 * The inflate methods hand off to bind, and bind throws a NullPointerException naming the
 * resizableTextView id if the root has any other type.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;
import landaZo.core.view.ResizableTextView;

/** Binding for R.layout.landazo_core_item_comment_text: the views its code reads, by id. */
public final class LandazoCoreItemCommentTextBinding implements ViewBinding {
  @NonNull
  public final ResizableTextView rootView;

  @NonNull
  public final ResizableTextView resizableTextView;

  public LandazoCoreItemCommentTextBinding(@NonNull ResizableTextView rootView, @NonNull ResizableTextView resizableTextView) {
    this.rootView = rootView;
    this.resizableTextView = resizableTextView;
  }

  @Override
  @NonNull
  public ResizableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated view instead of the parent, while a
    // non-null parent still supplies its layout params. The explicit addView then attaches the
    // view, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_item_comment_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.resizableTextView;
      // The required view is the root itself, so the code checks the root's own type instead of
      // searching its descendants.
      if (!(rootView instanceof ResizableTextView)) {
        break missingId;
      }
      ResizableTextView resizableTextView = (ResizableTextView) rootView;

      return new LandazoCoreItemCommentTextBinding(resizableTextView, resizableTextView);
    }
    // Resolves the numeric id into its full resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

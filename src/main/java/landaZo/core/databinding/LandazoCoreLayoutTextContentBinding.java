/*
 * Gives typed access to the landazo_core_layout_text_content layout, whose whole tree is a single
 * ResizableTextView. inflate builds the view and hands it to bind, which only rejects null and
 * casts the root, so no child lookups are involved.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import landaZo.core.R;
import landaZo.core.view.ResizableTextView;

public final class LandazoCoreLayoutTextContentBinding implements ViewBinding {
  @NonNull
  public final ResizableTextView rootView;

  public LandazoCoreLayoutTextContentBinding(@NonNull ResizableTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ResizableTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreLayoutTextContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreLayoutTextContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets its layout parameters; attaching is always false
    // here and done by the explicit addView below, so bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.landazo_core_layout_text_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreLayoutTextContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LandazoCoreLayoutTextContentBinding((ResizableTextView) rootView);
  }
}

/*
 * Binds the profile's collapsing toolbar content layout, which its code reaches only through its
 * root FrameLayout, with no child views looked up. inflate creates the layout and bind wraps the
 * root; any root that is not a FrameLayout fails the cast in bind with a ClassCastException.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_profile_collapsing_toolbar_content: the views its code reads, by id. */
public final class LandazoCoreProfileCollapsingToolbarContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LandazoCoreProfileCollapsingToolbarContentBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreProfileCollapsingToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreProfileCollapsingToolbarContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent only resolves the root's layout params; the root is added to parent solely
    // when attachToParent is true, which then needs parent non-null.
    View root = inflater.inflate(R.layout.landazo_core_profile_collapsing_toolbar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreProfileCollapsingToolbarContentBinding bind(@NonNull View rootView) {
    return new LandazoCoreProfileCollapsingToolbarContentBinding((FrameLayout) rootView);
  }
}

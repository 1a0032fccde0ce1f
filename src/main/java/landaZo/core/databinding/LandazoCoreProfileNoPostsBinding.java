/*
 * Wraps the root of the profile's no-posts layout. No children are looked up, so bind cannot fail
 * on a missing id, only on a root that is not a FrameLayout. Either inflate overload creates the
 * layout and passes it to bind.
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

/** Binding for R.layout.landazo_core_profile_no_posts: the views its code reads, by id. */
public final class LandazoCoreProfileNoPostsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  public LandazoCoreProfileNoPostsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreProfileNoPostsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached and without parent layout params; the caller places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreProfileNoPostsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_profile_no_posts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreProfileNoPostsBinding bind(@NonNull View rootView) {
    // The cast is the only check bind makes.
    return new LandazoCoreProfileNoPostsBinding((FrameLayout) rootView);
  }
}

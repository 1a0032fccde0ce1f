/*
 * Gives direct access to the subscriber badge image inside its FrameLayout root. inflate creates
 * the layout and bind finds the badge by id. bind returns the binding, or throws a
 * NullPointerException with the id's resource name when the badge is missing.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_user_subscriber_badge_layout: the views its code reads, by id. */
public final class LandazoCoreUserSubscriberBadgeLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageViewSubscriberBadge;

  public LandazoCoreUserSubscriberBadgeLayoutBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageViewSubscriberBadge) {
    this.rootView = rootView;
    this.imageViewSubscriberBadge = imageViewSubscriberBadge;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreUserSubscriberBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreUserSubscriberBadgeLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params are resolved against parent, but the root is attached only on request; a true
    // attachToParent needs parent non-null.
    View root = inflater.inflate(R.layout.landazo_core_user_subscriber_badge_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreUserSubscriberBadgeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way out of this block besides the return is a missing badge,
    // so the message always names imageViewSubscriberBadge.
    missingId: {
      id = R.id.imageViewSubscriberBadge;
      ImageView imageViewSubscriberBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSubscriberBadge == null) {
        break missingId;
      }

      // Throws a ClassCastException if the root is not a FrameLayout.
      return new LandazoCoreUserSubscriberBadgeLayoutBinding((FrameLayout) rootView, imageViewSubscriberBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

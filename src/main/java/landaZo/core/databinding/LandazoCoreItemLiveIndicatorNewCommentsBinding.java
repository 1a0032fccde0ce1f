/*
 * Wraps R.layout.landazo_core_item_live_indicator_new_comments so callers get its LinearLayout
 * root and its single TextView as typed fields instead of looking them up. Both inflate overloads
 * funnel into bind, which resolves the TextView and then either returns a new binding or throws
 * with the name of the missing id.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_live_indicator_new_comments: the views its code reads, by id. */
public final class LandazoCoreItemLiveIndicatorNewCommentsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView landazoCoreTextBlitz;

  public LandazoCoreItemLiveIndicatorNewCommentsBinding(@NonNull LinearLayout rootView, @NonNull TextView landazoCoreTextBlitz) {
    this.rootView = rootView;
    this.landazoCoreTextBlitz = landazoCoreTextBlitz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorNewCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorNewCommentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToParent false to the inflater still lets it use parent to build the root's
    // layout params. The root is then added by hand only when asked, and in that case parent must
    // not be null.
    View root = inflater.inflate(R.layout.landazo_core_item_live_indicator_new_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorNewCommentsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out to the shared error path while id still
    // holds the id that was not found.
    missingId: {
      id = R.id.landazoCoreTextBlitz;
      TextView landazoCoreTextBlitz = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextBlitz == null) {
        break missingId;
      }

      return new LandazoCoreItemLiveIndicatorNewCommentsBinding((LinearLayout) rootView, landazoCoreTextBlitz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

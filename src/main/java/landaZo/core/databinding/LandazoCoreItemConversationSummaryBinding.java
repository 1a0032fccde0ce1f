/*
 * Binds the conversation-summary layout, a LinearLayout root that includes the details and sorting
 * layouts under the ids details and sorting. bind finds each included root and builds its binding
 * through that class's own bind. The whole tree must be present, so a missing view at either level
 * ends in a NullPointerException.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_conversation_summary: the views its code reads, by id. */
public final class LandazoCoreItemConversationSummaryBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LandazoCoreItemConversationDetailsBinding details;

  @NonNull
  public final LandazoCoreItemConversationSortingBinding sorting;

  public LandazoCoreItemConversationSummaryBinding(@NonNull LinearLayout rootView, @NonNull LandazoCoreItemConversationDetailsBinding details, @NonNull LandazoCoreItemConversationSortingBinding sorting) {
    this.rootView = rootView;
    this.details = details;
    this.sorting = sorting;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemConversationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemConversationSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached returns the LinearLayout root itself and still takes layout params from a
    // non-null parent. addView attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_item_conversation_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemConversationSummaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.details;
      // Only the included layout's root is found here; its inner views are checked by the nested
      // bind on the next step.
      View details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }
      // A nested failure throws from inside this call, before sorting is looked up. The message
      // then names the inner id, for example tvCommentsCount, rather than details.
      LandazoCoreItemConversationDetailsBinding binding_details = LandazoCoreItemConversationDetailsBinding.bind(details);

      id = R.id.sorting;
      View sorting = ViewBindings.findChildViewById(rootView, id);
      if (sorting == null) {
        break missingId;
      }
      LandazoCoreItemConversationSortingBinding binding_sorting = LandazoCoreItemConversationSortingBinding.bind(sorting);

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LandazoCoreItemConversationSummaryBinding((LinearLayout) rootView, binding_details, binding_sorting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

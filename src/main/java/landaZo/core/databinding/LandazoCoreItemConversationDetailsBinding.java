/*
 * Binds the conversation-details layout, whose root must be a ConstraintLayout. It looks up a
 * separator view, a nested online-viewing-users layout and a comments-count text. Both inflate
 * overloads end in bind, which resolves each id in a fixed order. For the nested layout, bind
 * wraps the found view in that layout's own binding. The first id that cannot be found is named in
 * a NullPointerException.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_conversation_details: the views its code reads, by id. */
public final class LandazoCoreItemConversationDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View landazoCoreConversationInfoVerticalSeparator;

  @NonNull
  public final LandazoCoreOnlineViewingUsersLayoutBinding landazoCoreOnlineViewingUsers;

  @NonNull
  public final TextView tvCommentsCount;

  public LandazoCoreItemConversationDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull View landazoCoreConversationInfoVerticalSeparator, @NonNull LandazoCoreOnlineViewingUsersLayoutBinding landazoCoreOnlineViewingUsers, @NonNull TextView tvCommentsCount) {
    this.rootView = rootView;
    this.landazoCoreConversationInfoVerticalSeparator = landazoCoreConversationInfoVerticalSeparator;
    this.landazoCoreOnlineViewingUsers = landazoCoreOnlineViewingUsers;
    this.tvCommentsCount = tvCommentsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemConversationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemConversationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the view the parent's layout params but keeps
    // it detached. The view is attached below only on request, which means a null parent with
    // attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.landazo_core_item_conversation_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemConversationDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this block leaves id holding the
    // first absent view. For example, if the separator is found but the users layout is not, the
    // message names landazo_core_online_viewing_users.
    missingId: {
      id = R.id.landazoCoreConversationInfoVerticalSeparator;
      View landazoCoreConversationInfoVerticalSeparator = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreConversationInfoVerticalSeparator == null) {
        break missingId;
      }

      id = R.id.landazo_core_online_viewing_users;
      View landazoCoreOnlineViewingUsers = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreOnlineViewingUsers == null) {
        break missingId;
      }
      // This nested bind runs before tvCommentsCount is checked. A failure inside it therefore
      // throws first and names an id from the nested layout, not from this one.
      LandazoCoreOnlineViewingUsersLayoutBinding binding_landazoCoreOnlineViewingUsers = LandazoCoreOnlineViewingUsersLayoutBinding.bind(landazoCoreOnlineViewingUsers);

      id = R.id.tvCommentsCount;
      TextView tvCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentsCount == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // though every child was found.
      return new LandazoCoreItemConversationDetailsBinding((ConstraintLayout) rootView, landazoCoreConversationInfoVerticalSeparator, binding_landazoCoreOnlineViewingUsers, tvCommentsCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

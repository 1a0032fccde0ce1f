/*
 * Wraps R.layout.landazo_core_item_preconversation_header_compact, which carries the same text,
 * comment-count and included online-users views as the full header, plus an arrow ImageView. bind
 * resolves them in the order text view, comments count, arrow, online users, and binds the include
 * once it is found. The constructor runs only when all four are present, and both inflate
 * overloads end in bind.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_preconversation_header_compact: the views its code reads, by id. */
public final class LandazoCoreItemPreconversationHeaderCompactBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView landazoCoreTextView;

  @NonNull
  public final TextView landazoCoreTextCommentsCount;

  /**
   * Present only in this compact variant; the full header binding has no field for it.
   */
  @NonNull
  public final ImageView landazoCoreArrow;

  @NonNull
  public final LandazoCoreOnlineViewingUsersLayoutBinding landazoCoreOnlineViewingUsers;

  public LandazoCoreItemPreconversationHeaderCompactBinding(@NonNull ConstraintLayout rootView, @NonNull TextView landazoCoreTextView, @NonNull TextView landazoCoreTextCommentsCount, @NonNull ImageView landazoCoreArrow, @NonNull LandazoCoreOnlineViewingUsersLayoutBinding landazoCoreOnlineViewingUsers) {
    this.rootView = rootView;
    this.landazoCoreTextView = landazoCoreTextView;
    this.landazoCoreTextCommentsCount = landazoCoreTextCommentsCount;
    this.landazoCoreArrow = landazoCoreArrow;
    this.landazoCoreOnlineViewingUsers = landazoCoreOnlineViewingUsers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemPreconversationHeaderCompactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemPreconversationHeaderCompactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The three-argument form is the only place this layout is inflated; the one-argument overload
    // forwards here with a null parent.
    View root = inflater.inflate(R.layout.landazo_core_item_preconversation_header_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemPreconversationHeaderCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.landazo_core_text_view;
      TextView landazoCoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextView == null) {
        break missingId;
      }

      id = R.id.landazo_core_text_comments_count;
      TextView landazoCoreTextCommentsCount = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextCommentsCount == null) {
        break missingId;
      }

      // The arrow is checked before the include, so a layout missing both reports
      // landazo_core_arrow.
      id = R.id.landazo_core_arrow;
      ImageView landazoCoreArrow = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreArrow == null) {
        break missingId;
      }

      id = R.id.landazo_core_online_viewing_users;
      View landazoCoreOnlineViewingUsers = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreOnlineViewingUsers == null) {
        break missingId;
      }
      // The included root is wrapped here, after the arrow lookup, making it the last step before
      // construction.
      LandazoCoreOnlineViewingUsersLayoutBinding binding_landazoCoreOnlineViewingUsers = LandazoCoreOnlineViewingUsersLayoutBinding.bind(landazoCoreOnlineViewingUsers);

      // The constructor stores the nested binding, not the raw include view, so this class keeps
      // no direct reference to that view.
      return new LandazoCoreItemPreconversationHeaderCompactBinding((ConstraintLayout) rootView, landazoCoreTextView, landazoCoreTextCommentsCount, landazoCoreArrow, binding_landazoCoreOnlineViewingUsers);
    }
    // Both header layouts use the same ids, so the resource name in the message does not by itself
    // tell which header failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

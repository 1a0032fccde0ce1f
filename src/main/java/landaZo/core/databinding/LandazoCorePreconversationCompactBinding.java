/*
 * Binds the landazo_core_preconversation_compact layout: a root view with an optional
 * MaterialCardView, a VisibilityTrackingConstraintLayout container, a ViewFlipper and six nested
 * item layouts, each wrapped in its own binding. inflate creates the tree unattached and calls
 * bind, which resolves children by ID in a fixed order; each nested item is found as a plain View
 * and handed to that item binding's own bind. A missing required view ends the lookup at once with
 * a NullPointerException naming its ID, so a returned binding has found every required child.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import landaZo.core.R;
import landaZo.core.view.VisibilityTrackingConstraintLayout;

public final class LandazoCorePreconversationCompactBinding implements ViewBinding {
  /**
   * Typed as a plain View, and bind passes it through without a cast, so any root view type is
   * accepted.
   */
  @NonNull
  public final View rootView;

  /**
   * Null when the inflated layout has no view with the cardView ID; callers must check before
   * using it.
   */
  @Nullable
  public final MaterialCardView cardView;

  @NonNull
  public final VisibilityTrackingConstraintLayout preConversationContainer;

  @NonNull
  public final ViewFlipper landazoCoreItemBody;

  /**
   * Each item field is a binding of a nested layout rather than a view, so its children are
   * reached through that binding, whose root is the child found under the matching ID.
   */
  @NonNull
  public final LandazoCoreItemPreconversationEmptyBinding landazoCoreItemEmpty;

  @NonNull
  public final LandazoCoreItemPreconversationEndedCompactBinding landazoCoreItemEnded;

  @NonNull
  public final LandazoCoreItemPreconversationErrorCompactBinding landazoCoreItemError;

  @NonNull
  public final LandazoCoreItemPreconversationHeaderCompactBinding landazoCoreItemHeaderCompact;

  @NonNull
  public final LandazoCoreItemPreconversationImageBinding landazoCoreItemImage;

  @NonNull
  public final LandazoCoreItemPreconversationTextBinding landazoCoreItemText;

  public LandazoCorePreconversationCompactBinding(@NonNull View rootView,
      @Nullable MaterialCardView cardView,
      @NonNull VisibilityTrackingConstraintLayout preConversationContainer,
      @NonNull ViewFlipper landazoCoreItemBody,
      @NonNull LandazoCoreItemPreconversationEmptyBinding landazoCoreItemEmpty,
      @NonNull LandazoCoreItemPreconversationEndedCompactBinding landazoCoreItemEnded,
      @NonNull LandazoCoreItemPreconversationErrorCompactBinding landazoCoreItemError,
      @NonNull LandazoCoreItemPreconversationHeaderCompactBinding landazoCoreItemHeaderCompact,
      @NonNull LandazoCoreItemPreconversationImageBinding landazoCoreItemImage,
      @NonNull LandazoCoreItemPreconversationTextBinding landazoCoreItemText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.preConversationContainer = preConversationContainer;
    this.landazoCoreItemBody = landazoCoreItemBody;
    this.landazoCoreItemEmpty = landazoCoreItemEmpty;
    this.landazoCoreItemEnded = landazoCoreItemEnded;
    this.landazoCoreItemError = landazoCoreItemError;
    this.landazoCoreItemHeaderCompact = landazoCoreItemHeaderCompact;
    this.landazoCoreItemImage = landazoCoreItemImage;
    this.landazoCoreItemText = landazoCoreItemText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCorePreconversationCompactBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCorePreconversationCompactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards means bind always receives the layout's own root,
    // not the parent that an attached inflate would return.
    View root = inflater.inflate(R.layout.landazo_core_preconversation_compact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCorePreconversationCompactBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The card view is optional in this layout, so it may be null.
      id = R.id.cardView;
      // No null check follows, so a missing card never reaches the throw at the end.
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);

      // The container is the first required lookup, so a layout missing several views reports this
      // one.
      id = R.id.preConversationContainer;
      VisibilityTrackingConstraintLayout preConversationContainer = ViewBindings.findChildViewById(rootView, id);
      if (preConversationContainer == null) {
        break missingId;
      }

      id = R.id.landazo_core_item_body;
      ViewFlipper landazoCoreItemBody = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemBody == null) {
        break missingId;
      }

      // Nested items are looked up as plain Views, and the typed item binding is created only
      // after the null check, so its bind never receives null.
      id = R.id.landazo_core_item_empty;
      View landazoCoreItemEmpty = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemEmpty == null) {
        break missingId;
      }
      LandazoCoreItemPreconversationEmptyBinding binding_landazoCoreItemEmpty = LandazoCoreItemPreconversationEmptyBinding.bind(landazoCoreItemEmpty);

      id = R.id.landazo_core_item_ended;
      View landazoCoreItemEnded = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemEnded == null) {
        break missingId;
      }
      LandazoCoreItemPreconversationEndedCompactBinding binding_landazoCoreItemEnded = LandazoCoreItemPreconversationEndedCompactBinding.bind(landazoCoreItemEnded);

      id = R.id.landazo_core_item_error;
      View landazoCoreItemError = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemError == null) {
        break missingId;
      }
      LandazoCoreItemPreconversationErrorCompactBinding binding_landazoCoreItemError = LandazoCoreItemPreconversationErrorCompactBinding.bind(landazoCoreItemError);

      id = R.id.landazo_core_item_header_compact;
      View landazoCoreItemHeaderCompact = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemHeaderCompact == null) {
        break missingId;
      }
      LandazoCoreItemPreconversationHeaderCompactBinding binding_landazoCoreItemHeaderCompact = LandazoCoreItemPreconversationHeaderCompactBinding.bind(landazoCoreItemHeaderCompact);

      id = R.id.landazo_core_item_image;
      View landazoCoreItemImage = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemImage == null) {
        break missingId;
      }
      LandazoCoreItemPreconversationImageBinding binding_landazoCoreItemImage = LandazoCoreItemPreconversationImageBinding.bind(landazoCoreItemImage);

      id = R.id.landazo_core_item_text;
      View landazoCoreItemText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemText == null) {
        break missingId;
      }
      LandazoCoreItemPreconversationTextBinding binding_landazoCoreItemText = LandazoCoreItemPreconversationTextBinding.bind(landazoCoreItemText);

      // Arguments follow the constructor's order, with the item bindings, not their raw views,
      // passed in.
      return new LandazoCorePreconversationCompactBinding(rootView, cardView,
          preConversationContainer, landazoCoreItemBody, binding_landazoCoreItemEmpty,
          binding_landazoCoreItemEnded, binding_landazoCoreItemError,
          binding_landazoCoreItemHeaderCompact, binding_landazoCoreItemImage,
          binding_landazoCoreItemText);
    }
    // id still holds the last ID assigned before the break, for example
    // R.id.landazo_core_item_image when that lookup returned null, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

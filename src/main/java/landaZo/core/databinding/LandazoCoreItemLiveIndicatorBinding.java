/*
 * Binds the live-indicator layout, whose root is a ViewFlipper holding three included layouts:
 * typing, new comments and all. bind finds the root view of each include by id and builds that
 * include's own binding on it. A missing view at any level stops the process with a
 * NullPointerException. Callers get one object exposing the flipper and the three child bindings
 * together.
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
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_live_indicator: the views its code reads, by id. */
public final class LandazoCoreItemLiveIndicatorBinding implements ViewBinding {
  @NonNull
  public final ViewFlipper rootView;

  @NonNull
  public final LandazoCoreItemLiveIndicatorTypingBinding landazoCoreItemTyping;

  @NonNull
  public final LandazoCoreItemLiveIndicatorNewCommentsBinding landazoCoreItemNewComments;

  @NonNull
  public final LandazoCoreItemLiveIndicatorAllBinding landazoCoreItemAll;

  public LandazoCoreItemLiveIndicatorBinding(@NonNull ViewFlipper rootView, @NonNull LandazoCoreItemLiveIndicatorTypingBinding landazoCoreItemTyping, @NonNull LandazoCoreItemLiveIndicatorNewCommentsBinding landazoCoreItemNewComments, @NonNull LandazoCoreItemLiveIndicatorAllBinding landazoCoreItemAll) {
    this.rootView = rootView;
    this.landazoCoreItemTyping = landazoCoreItemTyping;
    this.landazoCoreItemNewComments = landazoCoreItemNewComments;
    this.landazoCoreItemAll = landazoCoreItemAll;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The flipper is inflated unattached so it, not the parent, is what gets bound. A non-null
    // parent still sets its layout params, and attachment through addView needs that parent to be
    // non-null.
    View root = inflater.inflate(R.layout.landazo_core_item_live_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each include is checked and bound before the next lookup. A failure inside the typing
      // binding therefore throws before new comments or all are searched.
      id = R.id.landazoCoreItemTyping;
      View landazoCoreItemTyping = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemTyping == null) {
        break missingId;
      }
      LandazoCoreItemLiveIndicatorTypingBinding binding_landazoCoreItemTyping = LandazoCoreItemLiveIndicatorTypingBinding.bind(landazoCoreItemTyping);

      id = R.id.landazoCoreItemNewComments;
      View landazoCoreItemNewComments = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemNewComments == null) {
        break missingId;
      }
      LandazoCoreItemLiveIndicatorNewCommentsBinding binding_landazoCoreItemNewComments = LandazoCoreItemLiveIndicatorNewCommentsBinding.bind(landazoCoreItemNewComments);

      id = R.id.landazoCoreItemAll;
      View landazoCoreItemAll = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreItemAll == null) {
        break missingId;
      }
      // If this nested bind finds no landazoCoreTextBlitz, the exception names that inner id
      // rather than landazoCoreItemAll.
      LandazoCoreItemLiveIndicatorAllBinding binding_landazoCoreItemAll = LandazoCoreItemLiveIndicatorAllBinding.bind(landazoCoreItemAll);

      // The root must be a ViewFlipper or this cast throws ClassCastException, even after all
      // three child bindings succeeded.
      return new LandazoCoreItemLiveIndicatorBinding((ViewFlipper) rootView, binding_landazoCoreItemTyping, binding_landazoCoreItemNewComments, binding_landazoCoreItemAll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

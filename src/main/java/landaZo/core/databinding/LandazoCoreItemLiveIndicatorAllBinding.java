/*
 * Binds the combined live-indicator layout: a LinearLayout root with a TypingView, a typing-count
 * TextView and a blitz TextView. bind looks the three up by id in that order. It throws a
 * NullPointerException naming the first one absent. This binding is also built as a child of
 * LandazoCoreItemLiveIndicatorBinding, so a failure here surfaces through that class's bind.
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
import landaZo.core.view.typingview.TypingView;

/** Binding for R.layout.landazo_core_item_live_indicator_all: the views its code reads, by id. */
public final class LandazoCoreItemLiveIndicatorAllBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TypingView landazoCoreTextTypingView;

  @NonNull
  public final TextView landazoCoreTextTypingCount;

  @NonNull
  public final TextView landazoCoreTextBlitz;

  public LandazoCoreItemLiveIndicatorAllBinding(@NonNull LinearLayout rootView, @NonNull TypingView landazoCoreTextTypingView, @NonNull TextView landazoCoreTextTypingCount, @NonNull TextView landazoCoreTextBlitz) {
    this.rootView = rootView;
    this.landazoCoreTextTypingView = landazoCoreTextTypingView;
    this.landazoCoreTextTypingCount = landazoCoreTextTypingCount;
    this.landazoCoreTextBlitz = landazoCoreTextBlitz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation returns the LinearLayout root and still uses a non-null parent for layout
    // params. The manual addView runs only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_item_live_indicator_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemLiveIndicatorAllBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup order is typing view, count, then blitz, so when several are absent the typing
      // view's id is reported.
      id = R.id.landazoCoreTextTypingView;
      TypingView landazoCoreTextTypingView = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextTypingView == null) {
        break missingId;
      }

      id = R.id.landazoCoreTextTypingCount;
      TextView landazoCoreTextTypingCount = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextTypingCount == null) {
        break missingId;
      }

      id = R.id.landazoCoreTextBlitz;
      TextView landazoCoreTextBlitz = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTextBlitz == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new LandazoCoreItemLiveIndicatorAllBinding((LinearLayout) rootView, landazoCoreTextTypingView, landazoCoreTextTypingCount, landazoCoreTextBlitz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the conversation-sorting layout: a ConstraintLayout root with a SortSpinner and a "sort
 * by" TextView. Both inflate overloads end in bind. bind looks up spSorting first and tvSortBy
 * second, and throws a NullPointerException naming whichever id is found missing first.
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
import landaZo.core.view.SortSpinner;

/** Binding for R.layout.landazo_core_item_conversation_sorting: the views its code reads, by id. */
public final class LandazoCoreItemConversationSortingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SortSpinner spSorting;

  @NonNull
  public final TextView tvSortBy;

  public LandazoCoreItemConversationSortingBinding(@NonNull ConstraintLayout rootView, @NonNull SortSpinner spSorting, @NonNull TextView tvSortBy) {
    this.rootView = rootView;
    this.spSorting = spSorting;
    this.tvSortBy = tvSortBy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemConversationSortingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemConversationSortingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation keeps the inflated root as the return value while letting a non-null
    // parent define its layout params. Attachment happens only through addView, so attachToParent
    // true with a null parent fails there.
    View root = inflater.inflate(R.layout.landazo_core_item_conversation_sorting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemConversationSortingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in a fixed order, so if both views were absent, only spSorting would be
      // named.
      id = R.id.spSorting;
      SortSpinner spSorting = ViewBindings.findChildViewById(rootView, id);
      if (spSorting == null) {
        break missingId;
      }

      id = R.id.tvSortBy;
      TextView tvSortBy = ViewBindings.findChildViewById(rootView, id);
      if (tvSortBy == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new LandazoCoreItemConversationSortingBinding((ConstraintLayout) rootView, spSorting, tvSortBy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

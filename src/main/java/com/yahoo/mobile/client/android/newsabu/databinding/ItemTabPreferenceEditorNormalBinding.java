/*
 * Binds the normal tab-preference item layout to three typed fields: a card, a name label and a
 * new-tag label. Callers either inflate the layout through one of the inflate overloads, which
 * always end in bind on the inflated root, or call bind on a view they already hold. bind checks
 * each required child in a fixed order and throws on the first one absent. It returns an immutable
 * holder only when all three are found.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ItemTabPreferenceEditorNormalBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView tabPreferenceEditorNormalItemCard;

  @NonNull
  public final TextView tabPreferenceEditorNormalItemName;

  @NonNull
  public final TextView tabPreferenceEditorNormalItemNewTag;

  @NonNull
  public static ItemTabPreferenceEditorNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the result is a detached view the caller must
    // add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTabPreferenceEditorNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when asked to attach. The explicit addView below then keeps
    // the view handed to bind as the item root, not the parent.
    View root = inflater.inflate(R.layout.item_tab_preference_editor_normal, parent, false);
    // Callers passing true must also pass a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemTabPreferenceEditorNormalBinding(@NonNull FrameLayout rootView,
      @NonNull CardView tabPreferenceEditorNormalItemCard,
      @NonNull TextView tabPreferenceEditorNormalItemName,
      @NonNull TextView tabPreferenceEditorNormalItemNewTag) {
    this.rootView = rootView;
    this.tabPreferenceEditorNormalItemCard = tabPreferenceEditorNormalItemCard;
    this.tabPreferenceEditorNormalItemName = tabPreferenceEditorNormalItemName;
    this.tabPreferenceEditorNormalItemNewTag = tabPreferenceEditorNormalItemNewTag;
  }

  @NonNull
  public static ItemTabPreferenceEditorNormalBinding bind(@NonNull View rootView) {
    int id;
    // The order is card, name, new tag. id always holds the id last tried, so if the card and name
    // are found but the new tag is not, the exception names the new tag's id.
    missingId: {
      id = R.id.tab_preference_editor_normal_item_card;
      CardView tabPreferenceEditorNormalItemCard = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceEditorNormalItemCard == null) {
        break missingId;
      }

      id = R.id.tab_preference_editor_normal_item_name;
      TextView tabPreferenceEditorNormalItemName = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceEditorNormalItemName == null) {
        break missingId;
      }

      id = R.id.tab_preference_editor_normal_item_new_tag;
      TextView tabPreferenceEditorNormalItemNewTag = ViewBindings.findChildViewById(rootView, id);
      if (tabPreferenceEditorNormalItemNewTag == null) {
        break missingId;
      }

      // Reaching this line means all three lookups succeeded. The cast then requires the layout
      // root to be a FrameLayout.
      return new ItemTabPreferenceEditorNormalBinding((FrameLayout) rootView,
          tabPreferenceEditorNormalItemCard, tabPreferenceEditorNormalItemName,
          tabPreferenceEditorNormalItemNewTag);
    }
    // Only reached through a break, so id here is the missing view's id and has a resource name to
    // report.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

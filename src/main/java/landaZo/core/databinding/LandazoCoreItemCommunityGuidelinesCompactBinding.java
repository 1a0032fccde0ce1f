/*
 * Binds the compact community-guidelines layout, whose root is a CardView holding one required
 * text view. Both inflate overloads build the tree from
 * R.layout.landazo_core_item_community_guidelines_compact and pass its root to bind. bind returns
 * the binding or throws a NullPointerException naming the missing view.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreItemCommunityGuidelinesCompactBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Shares its ID name with the non-compact guidelines text, but is searched only inside this
   * CardView's tree.
   */
  @NonNull
  public final AppCompatTextView landazoCoreCommunityGuidelinesText;

  public LandazoCoreItemCommunityGuidelinesCompactBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView landazoCoreCommunityGuidelinesText) {
    this.rootView = rootView;
    this.landazoCoreCommunityGuidelinesText = landazoCoreCommunityGuidelinesText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommunityGuidelinesCompactBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, leaving placement of the root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommunityGuidelinesCompactBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_community_guidelines_compact, parent, false);
    // A true attachToParent with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommunityGuidelinesCompactBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, an early exit always leaves id set to
    // landazo_core_community_guidelines_text for the message below.
    missingId: {
      id = R.id.landazo_core_community_guidelines_text;
      AppCompatTextView landazoCoreCommunityGuidelinesText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommunityGuidelinesText == null) {
        break missingId;
      }

      // The root must be a CardView. A root of another type passes the lookup but throws
      // ClassCastException here.
      return new LandazoCoreItemCommunityGuidelinesCompactBinding((CardView) rootView,
          landazoCoreCommunityGuidelinesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

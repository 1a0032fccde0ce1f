/*
 * Binds the community-guidelines layout, a LinearLayout root that holds one required text view.
 * The inflate overloads build the tree from R.layout.landazo_core_item_community_guidelines and
 * pass its root to bind. bind finds the text view by ID or throws, naming it.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreItemCommunityGuidelinesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView landazoCoreCommunityGuidelinesText;

  public LandazoCoreItemCommunityGuidelinesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView landazoCoreCommunityGuidelinesText) {
    this.rootView = rootView;
    this.landazoCoreCommunityGuidelinesText = landazoCoreCommunityGuidelinesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommunityGuidelinesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller positions the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommunityGuidelinesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_community_guidelines, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommunityGuidelinesBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup can fail, so whenever the block is left early, id holds
    // landazo_core_community_guidelines_text and the message names it.
    missingId: {
      id = R.id.landazo_core_community_guidelines_text;
      AppCompatTextView landazoCoreCommunityGuidelinesText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommunityGuidelinesText == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException after the text
      // view is found.
      return new LandazoCoreItemCommunityGuidelinesBinding((LinearLayout) rootView,
          landazoCoreCommunityGuidelinesText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

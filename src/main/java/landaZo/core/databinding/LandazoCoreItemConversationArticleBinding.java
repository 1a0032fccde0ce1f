/*
 * Binds the conversation-article layout: a ConstraintLayout root with top and bottom dividers, an
 * article image, an article text and a spot-name text. The inflate overloads build the tree from
 * R.layout.landazo_core_item_conversation_article and pass its root to bind. bind finds five
 * children by ID in a fixed order and throws a NullPointerException naming the first one missing.
 * The root also appears as clArticle, so two fields refer to the same view.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreItemConversationArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout clArticle;

  @NonNull
  public final ImageView ivArticle;

  @NonNull
  public final View topDivider;

  @NonNull
  public final AppCompatTextView tvArticle;

  @NonNull
  public final AppCompatTextView tvSpotName;

  public LandazoCoreItemConversationArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomDivider, @NonNull ConstraintLayout clArticle,
      @NonNull ImageView ivArticle, @NonNull View topDivider, @NonNull AppCompatTextView tvArticle,
      @NonNull AppCompatTextView tvSpotName) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.clArticle = clArticle;
    this.ivArticle = ivArticle;
    this.topDivider = topDivider;
    this.tvArticle = tvArticle;
    this.tvSpotName = tvSpotName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemConversationArticleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and does not attach; the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemConversationArticleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_conversation_article, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemConversationArticleBinding bind(@NonNull View rootView) {
    int id;
    // Each search first records its ID in id, so a break leaves the failing ID there. Order is
    // bottom_divider, ivArticle, top_divider, tvArticle, tvSpotName. For example, if both dividers
    // are missing, only bottom_divider is reported.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // This cast runs after the bottom-divider check. A wrong root type throws ClassCastException
      // here, before the later children are checked, but a missing bottom divider is reported
      // first.
      ConstraintLayout clArticle = (ConstraintLayout) rootView;

      id = R.id.ivArticle;
      ImageView ivArticle = ViewBindings.findChildViewById(rootView, id);
      if (ivArticle == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tvArticle;
      AppCompatTextView tvArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticle == null) {
        break missingId;
      }

      id = R.id.tvSpotName;
      AppCompatTextView tvSpotName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotName == null) {
        break missingId;
      }

      return new LandazoCoreItemConversationArticleBinding((ConstraintLayout) rootView, bottomDivider,
          clArticle, ivArticle, topDivider, tvArticle, tvSpotName);
    }
    // Resolves the failing integer ID to its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

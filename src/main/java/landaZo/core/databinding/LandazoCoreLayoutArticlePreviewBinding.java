/*
 * Binds the article preview block: an image, four text views and a divider above and below, all
 * held under a ConstraintLayout root. inflate produces the tree from the layout and always ends in
 * bind. bind resolves seven ids in the order the fields are declared and returns a binding only
 * when every one resolves, otherwise it throws naming the first one not found.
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

/** Binding for R.layout.landazo_core_layout_article_preview: the views its code reads, by id. */
public final class LandazoCoreLayoutArticlePreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under top_divider satisfies the lookup; bottomDivider
   * works the same way.
   */
  @NonNull
  public final View topDivider;

  @NonNull
  public final ImageView ivArticle;

  @NonNull
  public final TextView tvArticle;

  @NonNull
  public final TextView tvSpotName;

  @NonNull
  public final TextView tvSpotNum;

  @NonNull
  public final TextView tvReplay;

  @NonNull
  public final View bottomDivider;

  public LandazoCoreLayoutArticlePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull View topDivider, @NonNull ImageView ivArticle, @NonNull TextView tvArticle, @NonNull TextView tvSpotName, @NonNull TextView tvSpotNum, @NonNull TextView tvReplay, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.topDivider = topDivider;
    this.ivArticle = ivArticle;
    this.tvArticle = tvArticle;
    this.tvSpotName = tvSpotName;
    this.tvSpotNum = tvSpotNum;
    this.tvReplay = tvReplay;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreLayoutArticlePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreLayoutArticlePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root and not the parent;
    // attaching, when asked, is done on the next lines and requires a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_layout_article_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreLayoutArticlePreviewBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run top_divider, ivArticle, tvArticle, tvSpotName, tv_spot_num, tv_replay,
    // bottom_divider. If both tvSpotName and tv_replay are absent, the message names tvSpotName,
    // since its break happens first.
    missingId: {
      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.ivArticle;
      // findChildViewById hands back whatever type is assigned, so a non-ImageView under ivArticle
      // throws ClassCastException here instead of reaching the null check.
      ImageView ivArticle = ViewBindings.findChildViewById(rootView, id);
      if (ivArticle == null) {
        break missingId;
      }

      id = R.id.tvArticle;
      TextView tvArticle = ViewBindings.findChildViewById(rootView, id);
      if (tvArticle == null) {
        break missingId;
      }

      id = R.id.tvSpotName;
      TextView tvSpotName = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotName == null) {
        break missingId;
      }

      // The ids mix camel case and underscores as they stand in the layout, so the R.id names
      // differ in style from the field names.
      id = R.id.tv_spot_num;
      TextView tvSpotNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSpotNum == null) {
        break missingId;
      }

      id = R.id.tv_replay;
      TextView tvReplay = ViewBindings.findChildViewById(rootView, id);
      if (tvReplay == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The root view itself must be a ConstraintLayout; the seven children were already confirmed
      // non-null above.
      return new LandazoCoreLayoutArticlePreviewBinding((ConstraintLayout) rootView, topDivider, ivArticle, tvArticle, tvSpotName, tvSpotNum, tvReplay, bottomDivider);
    }
    // After a break, id names the view whose lookup failed, and getResourceName gives its full
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

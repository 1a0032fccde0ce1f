/*
 * Wraps one item built from the tv_item_stream_list layout, whose root is a CardView. Its fields
 * give the thumbnail, play button, title, provider name, comment view and an inner
 * ConstraintLayout. The three-argument inflate with attachToParent false gives the item its
 * parent's layout params without adding it to the parent. bind can wrap a root that was inflated
 * earlier. bind resolves six ids in order and throws on the first missing one.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.comments.view.CommentView;
import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvItemStreamListBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as CardView, so callers can use card methods without a cast.
   */
  @NonNull
  private final CardView rootView;

  /**
   * CommentView is an app view class. A view with this id but of another class fails in bind at
   * the assignment with ClassCastException.
   */
  @NonNull
  public final CommentView tvStreamListItemCommentCount;

  @NonNull
  public final ImageView tvStreamListItemPlaybutton;

  @NonNull
  public final TextView tvStreamListItemProviderName;

  /**
   * Distinct from rootView. findChildViewById searches only beneath the card, so this id must be
   * on a descendant, and this field never refers to the CardView itself.
   */
  @NonNull
  public final ConstraintLayout tvStreamListItemRoot;

  @NonNull
  public final ImageView tvStreamListItemThumbnail;

  @NonNull
  public final TextView tvStreamListItemTitle;

  /**
   * Private so that every instance comes from bind with all six views already found.
   */
  private TvItemStreamListBinding(@NonNull CardView rootView,
      @NonNull CommentView tvStreamListItemCommentCount,
      @NonNull ImageView tvStreamListItemPlaybutton,
      @NonNull TextView tvStreamListItemProviderName,
      @NonNull ConstraintLayout tvStreamListItemRoot,
      @NonNull ImageView tvStreamListItemThumbnail, @NonNull TextView tvStreamListItemTitle) {
    this.rootView = rootView;
    this.tvStreamListItemCommentCount = tvStreamListItemCommentCount;
    this.tvStreamListItemPlaybutton = tvStreamListItemPlaybutton;
    this.tvStreamListItemProviderName = tvStreamListItemProviderName;
    this.tvStreamListItemRoot = tvStreamListItemRoot;
    this.tvStreamListItemThumbnail = tvStreamListItemThumbnail;
    this.tvStreamListItemTitle = tvStreamListItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated card has no parent layout params until it is attached elsewhere.
   */
  @NonNull
  public static TvItemStreamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemStreamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. When attachToParent is set, the view is added
    // below, and bind still gets the card and not the parent.
    View root = inflater.inflate(R.layout.tv_item_stream_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemStreamListBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so the exception below names the first missing view.
    int id;
    // Any failed lookup breaks here to the throw, leaving id set to that view's id.
    missingId: {
      id = R.id.tv_stream_list_item_comment_count;
      CommentView tvStreamListItemCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamListItemCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_stream_list_item_playbutton;
      ImageView tvStreamListItemPlaybutton = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamListItemPlaybutton == null) {
        break missingId;
      }

      id = R.id.tv_stream_list_item_provider_name;
      TextView tvStreamListItemProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamListItemProviderName == null) {
        break missingId;
      }

      id = R.id.tv_stream_list_item_root;
      ConstraintLayout tvStreamListItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamListItemRoot == null) {
        break missingId;
      }

      id = R.id.tv_stream_list_item_thumbnail;
      ImageView tvStreamListItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamListItemThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_stream_list_item_title;
      TextView tvStreamListItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamListItemTitle == null) {
        break missingId;
      }

      // The CardView cast comes after all six lookups, so a root of another type fails with
      // ClassCastException only then.
      return new TvItemStreamListBinding((CardView) rootView, tvStreamListItemCommentCount,
          tvStreamListItemPlaybutton, tvStreamListItemProviderName, tvStreamListItemRoot,
          tvStreamListItemThumbnail, tvStreamListItemTitle);
    }
    // Example: if comment_count, playbutton and provider_name are found but
    // tv_stream_list_item_root is not, the thumbnail and title ids are never looked up, and the
    // message names tv_stream_list_item_root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the story card layout so callers get typed references instead of searching by
 * id. Either inflate method creates the layout and then calls bind, or bind is called directly on
 * a view that is already inflated. bind checks for every required child by id before the private
 * constructor stores them, so an instance never holds a null view. The root must be a CardView,
 * because bind casts it after all lookups succeed.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.comments.view.CommentView;
import com.yahoo.mobile.client.android.abu.common.view.TopCropImageView;
import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton;
import com.yahoo.mobile.client.android.abu.tv.R;

/**
 * Instances come only from bind, since the constructor is private, and their fields are final, so
 * the set of views is fixed once built.
 */
public final class TvItemStreamStoryBinding implements ViewBinding {
  /**
   * Kept private and typed as CardView so getRoot can return the narrower type without callers
   * casting.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BookmarkButton tvStreamStoryItemBookmark;

  @NonNull
  public final CommentView tvStreamStoryItemCommentCount;

  @NonNull
  public final TextView tvStreamStoryItemDescription;

  @NonNull
  public final LinearLayout tvStreamStoryItemFooter;

  @NonNull
  public final TextView tvStreamStoryItemProviderName;

  /**
   * This is a ConstraintLayout found by id inside the card, not the CardView that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout tvStreamStoryItemRoot;

  @NonNull
  public final ImageView tvStreamStoryItemShare;

  @NonNull
  public final TopCropImageView tvStreamStoryItemThumbnail;

  @NonNull
  public final TextView tvStreamStoryItemTitle;

  /**
   * Only stores references and does no checks; it relies on bind having confirmed that each
   * argument is non-null.
   */
  private TvItemStreamStoryBinding(@NonNull CardView rootView,
      @NonNull BookmarkButton tvStreamStoryItemBookmark,
      @NonNull CommentView tvStreamStoryItemCommentCount,
      @NonNull TextView tvStreamStoryItemDescription, @NonNull LinearLayout tvStreamStoryItemFooter,
      @NonNull TextView tvStreamStoryItemProviderName,
      @NonNull ConstraintLayout tvStreamStoryItemRoot, @NonNull ImageView tvStreamStoryItemShare,
      @NonNull TopCropImageView tvStreamStoryItemThumbnail,
      @NonNull TextView tvStreamStoryItemTitle) {
    this.rootView = rootView;
    this.tvStreamStoryItemBookmark = tvStreamStoryItemBookmark;
    this.tvStreamStoryItemCommentCount = tvStreamStoryItemCommentCount;
    this.tvStreamStoryItemDescription = tvStreamStoryItemDescription;
    this.tvStreamStoryItemFooter = tvStreamStoryItemFooter;
    this.tvStreamStoryItemProviderName = tvStreamStoryItemProviderName;
    this.tvStreamStoryItemRoot = tvStreamStoryItemRoot;
    this.tvStreamStoryItemShare = tvStreamStoryItemShare;
    this.tvStreamStoryItemThumbnail = tvStreamStoryItemThumbnail;
    this.tvStreamStoryItemTitle = tvStreamStoryItemTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes have no parent to be resolved against,
   * and nothing is attached.
   */
  @NonNull
  public static TvItemStreamStoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemStreamStoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so the call returns the layout root rather than the
    // parent; the parent is still passed so its layout params are generated for that root.
    View root = inflater.inflate(R.layout.tv_item_stream_story, parent, false);
    // With attachToParent true and a null parent, the addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemStreamStoryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    // Each step assigns id before the lookup, so after any break, id still names the view that was
    // missing. For example, if the bookmark and comment count are found but the description is
    // not, id equals R.id.tv_stream_story_item_description, and the exception names that view.
    missingId: {
      id = R.id.tv_stream_story_item_bookmark;
      BookmarkButton tvStreamStoryItemBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemBookmark == null) {
        break missingId;
      }

      id = R.id.tv_stream_story_item_comment_count;
      CommentView tvStreamStoryItemCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_stream_story_item_description;
      TextView tvStreamStoryItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemDescription == null) {
        break missingId;
      }

      id = R.id.tv_stream_story_item_footer;
      LinearLayout tvStreamStoryItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemFooter == null) {
        break missingId;
      }

      id = R.id.tv_stream_story_item_provider_name;
      TextView tvStreamStoryItemProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemProviderName == null) {
        break missingId;
      }

      id = R.id.tv_stream_story_item_root;
      ConstraintLayout tvStreamStoryItemRoot = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemRoot == null) {
        break missingId;
      }

      id = R.id.tv_stream_story_item_share;
      ImageView tvStreamStoryItemShare = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemShare == null) {
        break missingId;
      }

      id = R.id.tv_stream_story_item_thumbnail;
      TopCropImageView tvStreamStoryItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_stream_story_item_title;
      TextView tvStreamStoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamStoryItemTitle == null) {
        break missingId;
      }

      // The CardView cast runs only after all nine children are found; a root of another type
      // throws ClassCastException here.
      return new TvItemStreamStoryBinding((CardView) rootView, tvStreamStoryItemBookmark,
          tvStreamStoryItemCommentCount, tvStreamStoryItemDescription, tvStreamStoryItemFooter,
          tvStreamStoryItemProviderName, tvStreamStoryItemRoot, tvStreamStoryItemShare,
          tvStreamStoryItemThumbnail, tvStreamStoryItemTitle);
    }
    // Reached only through a break; getResourceName turns the numeric id into its readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

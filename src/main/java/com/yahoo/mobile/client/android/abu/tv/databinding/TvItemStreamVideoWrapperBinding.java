/*
 * Binds the views of the video card layout, including a nested binding for the player section
 * inside it. The inflate methods create the layout and then pass its root to bind, which looks up
 * each child by id in a fixed order and stops at the first one missing. The player container is
 * not stored as a raw View: it is bound at once through TvViewVideoStreamPlayerviewBinding, and
 * that object is kept. The root must be a CardView, because bind casts it.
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
import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton;
import com.yahoo.mobile.client.android.abu.tv.R;

/**
 * Built only through bind, because the constructor is private; all fields are final and non-null.
 */
public final class TvItemStreamVideoWrapperBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds a binding object rather than a View, so views in the player section are reached through
   * this field's own members.
   */
  @NonNull
  public final TvViewVideoStreamPlayerviewBinding tvStreamVideoContainer;

  @NonNull
  public final BookmarkButton tvStreamVideoItemBookmark;

  @NonNull
  public final CommentView tvStreamVideoItemCommentCount;

  @NonNull
  public final LinearLayout tvStreamVideoItemFooter;

  @NonNull
  public final TextView tvStreamVideoItemProviderName;

  @NonNull
  public final ImageView tvStreamVideoItemShare;

  @NonNull
  public final TextView tvStreamVideoItemTitle;

  /**
   * A ConstraintLayout child found by id, separate from the CardView root that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout tvStreamVideoRoot;

  private TvItemStreamVideoWrapperBinding(@NonNull CardView rootView,
      @NonNull TvViewVideoStreamPlayerviewBinding tvStreamVideoContainer,
      @NonNull BookmarkButton tvStreamVideoItemBookmark,
      @NonNull CommentView tvStreamVideoItemCommentCount,
      @NonNull LinearLayout tvStreamVideoItemFooter,
      @NonNull TextView tvStreamVideoItemProviderName, @NonNull ImageView tvStreamVideoItemShare,
      @NonNull TextView tvStreamVideoItemTitle, @NonNull ConstraintLayout tvStreamVideoRoot) {
    this.rootView = rootView;
    this.tvStreamVideoContainer = tvStreamVideoContainer;
    this.tvStreamVideoItemBookmark = tvStreamVideoItemBookmark;
    this.tvStreamVideoItemCommentCount = tvStreamVideoItemCommentCount;
    this.tvStreamVideoItemFooter = tvStreamVideoItemFooter;
    this.tvStreamVideoItemProviderName = tvStreamVideoItemProviderName;
    this.tvStreamVideoItemShare = tvStreamVideoItemShare;
    this.tvStreamVideoItemTitle = tvStreamVideoItemTitle;
    this.tvStreamVideoRoot = tvStreamVideoRoot;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TvItemStreamVideoWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvItemStreamVideoWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that root is the layout's own view; the parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.tv_item_stream_video_wrapper, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TvItemStreamVideoWrapperBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is named in the exception.
    int id;
    // id is set before each lookup, so a break leaves id naming the missing view. If only the
    // share icon is absent, the checks for the container, bookmark, comment count, footer and
    // provider name pass, and the message names tv_stream_video_item_share.
    missingId: {
      id = R.id.tv_stream_video_container;
      View tvStreamVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamVideoContainer == null) {
        break missingId;
      }
      // The nested bind runs as soon as the container is found, before the remaining ids here are
      // checked, so a failure inside it is raised before this method looks for the bookmark or
      // later views.
      TvViewVideoStreamPlayerviewBinding binding_tvStreamVideoContainer = TvViewVideoStreamPlayerviewBinding.bind(tvStreamVideoContainer);

      id = R.id.tv_stream_video_item_bookmark;
      BookmarkButton tvStreamVideoItemBookmark = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamVideoItemBookmark == null) {
        break missingId;
      }

      id = R.id.tv_stream_video_item_comment_count;
      CommentView tvStreamVideoItemCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamVideoItemCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_stream_video_item_footer;
      LinearLayout tvStreamVideoItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamVideoItemFooter == null) {
        break missingId;
      }

      id = R.id.tv_stream_video_item_provider_name;
      TextView tvStreamVideoItemProviderName = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamVideoItemProviderName == null) {
        break missingId;
      }

      id = R.id.tv_stream_video_item_share;
      ImageView tvStreamVideoItemShare = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamVideoItemShare == null) {
        break missingId;
      }

      id = R.id.tv_stream_video_item_title;
      TextView tvStreamVideoItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamVideoItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_stream_video_root;
      ConstraintLayout tvStreamVideoRoot = ViewBindings.findChildViewById(rootView, id);
      if (tvStreamVideoRoot == null) {
        break missingId;
      }

      // The CardView cast happens last, so a missing child is reported before a wrong root type
      // would be.
      return new TvItemStreamVideoWrapperBinding((CardView) rootView, binding_tvStreamVideoContainer,
          tvStreamVideoItemBookmark, tvStreamVideoItemCommentCount, tvStreamVideoItemFooter,
          tvStreamVideoItemProviderName, tvStreamVideoItemShare, tvStreamVideoItemTitle,
          tvStreamVideoRoot);
    }
    // Reached only after a break; the numeric id is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

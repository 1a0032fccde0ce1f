/*
 * Binds the story comment layout to typed references for its comment count text and its comment
 * icon. The root is a LinearLayout. Both inflate overloads end in bind, which is also the entry
 * point for a root inflated elsewhere. A binding is returned only when both children are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewStreamStoryCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final ImageView commentIcon;

  @NonNull
  public static TvViewStreamStoryCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewStreamStoryCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point; addView attaches the root afterwards,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.tv_view_stream_story_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private TvViewStreamStoryCommentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentCount, @NonNull ImageView commentIcon) {
    this.rootView = rootView;
    this.commentCount = commentCount;
    this.commentIcon = commentIcon;
  }

  @NonNull
  public static TvViewStreamStoryCommentBinding bind(@NonNull View rootView) {
    int id;
    // The count is looked up before the icon. On the first null, the block is left with id still
    // set to that view's ID, so the message below names the first missing view.
    missingId: {
      id = R.id.comment_count;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.comment_icon;
      ImageView commentIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentIcon == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new TvViewStreamStoryCommentBinding((LinearLayout) rootView, commentCount,
          commentIcon);
    }
    // The resource name of the failed ID is reported through a NullPointerException instead of a
    // binding with empty fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

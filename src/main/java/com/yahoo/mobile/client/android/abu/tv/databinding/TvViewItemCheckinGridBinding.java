/*
 * Holds direct references to the views of a grid item whose root is a RelativeLayout: one image
 * and two text views. Callers either inflate the layout through one of the inflate overloads, both
 * of which end in bind, or pass an already inflated view straight to bind. bind looks up each
 * required child once and builds the instance only when every one is found, so every field is set
 * and never changes afterwards.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewItemCheckinGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView choiceImg;

  @NonNull
  public final TextView choiceTitle;

  @NonNull
  public final TextView voteNum;

  @NonNull
  public static TvViewItemCheckinGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewItemCheckinGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view;
    // attaching is done below instead, so passing true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.tv_view_item_checkin_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  private TvViewItemCheckinGridBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView choiceImg, @NonNull TextView choiceTitle, @NonNull TextView voteNum) {
    this.rootView = rootView;
    this.choiceImg = choiceImg;
    this.choiceTitle = choiceTitle;
    this.voteNum = voteNum;
  }

  @NonNull
  public static TvViewItemCheckinGridBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path, and id always holds the ID
    // just tried, so the message names the first missing view, e.g. choice_title when choice_img
    // was found but choice_title was not.
    missingId: {
      id = R.id.choice_img;
      ImageView choiceImg = ViewBindings.findChildViewById(rootView, id);
      if (choiceImg == null) {
        break missingId;
      }

      id = R.id.choice_title;
      TextView choiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (choiceTitle == null) {
        break missingId;
      }

      id = R.id.vote_num;
      TextView voteNum = ViewBindings.findChildViewById(rootView, id);
      if (voteNum == null) {
        break missingId;
      }

      return new TvViewItemCheckinGridBinding((RelativeLayout) rootView, choiceImg, choiceTitle,
          voteNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

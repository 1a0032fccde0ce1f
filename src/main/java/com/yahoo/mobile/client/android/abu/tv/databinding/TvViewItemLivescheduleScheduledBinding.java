/*
 * Binds the item layout for a scheduled programme: a ConstraintLayout root holding two image views
 * and four text views. inflate inflates the layout, attaches it to parent only when asked, and
 * passes the root to bind, which callers may also use directly on a view they inflated themselves.
 * bind stops at the first child it cannot find and throws, naming that child; otherwise it returns
 * an instance whose six fields and root never change.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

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

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewItemLivescheduleScheduledBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView mask;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final TextView scheduledDate;

  @NonNull
  public final TextView scheduledTime;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public static TvViewItemLivescheduleScheduledBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewItemLivescheduleScheduledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards means a true attachToParent needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.tv_view_item_liveschedule_scheduled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  private TvViewItemLivescheduleScheduledBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView mask, @NonNull TextView programTitle,
      @NonNull TextView scheduledDate, @NonNull TextView scheduledTime,
      @NonNull TextView videoTitle) {
    this.rootView = rootView;
    this.image = image;
    this.mask = mask;
    this.programTitle = programTitle;
    this.scheduledDate = scheduledDate;
    this.scheduledTime = scheduledTime;
    this.videoTitle = videoTitle;
  }

  @NonNull
  public static TvViewItemLivescheduleScheduledBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which ID is reported when several are absent; e.g. if both
    // mask and scheduled_time are missing, only mask is named.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.mask;
      ImageView mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = R.id.program_title;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.scheduled_date;
      TextView scheduledDate = ViewBindings.findChildViewById(rootView, id);
      if (scheduledDate == null) {
        break missingId;
      }

      id = R.id.scheduled_time;
      TextView scheduledTime = ViewBindings.findChildViewById(rootView, id);
      if (scheduledTime == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      // The cast is checked only here, after every child lookup has passed; a root of any other
      // type throws ClassCastException.
      return new TvViewItemLivescheduleScheduledBinding((ConstraintLayout) rootView, image, mask,
          programTitle, scheduledDate, scheduledTime, videoTitle);
    }
    // id still holds the ID of the lookup that failed, because a break leaves the block before id
    // is reassigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the item layout for a programme that is currently live, with a ConstraintLayout root
 * holding three image views and three text views. The two inflate overloads share one path:
 * inflate the layout without attaching it, optionally add it to the parent, then call bind. bind
 * resolves the six children in declaration order and constructs the binding only once all of them
 * exist, so callers can use the public fields without null checks. The fields are final and are
 * assigned only in the private constructor.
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

public final class TvViewItemLivescheduleCurrentLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView liveTag;

  @NonNull
  public final TextView programTitle;

  @NonNull
  public final ImageView videoPlayIcon;

  @NonNull
  public final TextView videoTitle;

  @NonNull
  public final TextView viewerNumber;

  @NonNull
  public static TvViewItemLivescheduleCurrentLiveBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewItemLivescheduleCurrentLiveBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is a separate step so the view is still handed
    // to bind whether or not it was added.
    View root = inflater.inflate(R.layout.tv_view_item_liveschedule_current_live, parent, false);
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

  private TvViewItemLivescheduleCurrentLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ImageView liveTag, @NonNull TextView programTitle,
      @NonNull ImageView videoPlayIcon, @NonNull TextView videoTitle,
      @NonNull TextView viewerNumber) {
    this.rootView = rootView;
    this.image = image;
    this.liveTag = liveTag;
    this.programTitle = programTitle;
    this.videoPlayIcon = videoPlayIcon;
    this.videoTitle = videoTitle;
    this.viewerNumber = viewerNumber;
  }

  @NonNull
  public static TvViewItemLivescheduleCurrentLiveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null jumps past the return to the error path; the lookups are
    // searched among rootView's children, not rootView itself.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.live_tag;
      ImageView liveTag = ViewBindings.findChildViewById(rootView, id);
      if (liveTag == null) {
        break missingId;
      }

      id = R.id.program_title;
      TextView programTitle = ViewBindings.findChildViewById(rootView, id);
      if (programTitle == null) {
        break missingId;
      }

      id = R.id.video_play_icon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      id = R.id.video_title;
      TextView videoTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoTitle == null) {
        break missingId;
      }

      id = R.id.viewer_number;
      TextView viewerNumber = ViewBindings.findChildViewById(rootView, id);
      if (viewerNumber == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new TvViewItemLivescheduleCurrentLiveBinding((ConstraintLayout) rootView, image,
          liveTag, programTitle, videoPlayIcon, videoTitle, viewerNumber);
    }
    // getResourceName turns the numeric ID back into its resource name, so the exception text
    // names the first absent view, e.g. live_tag when image was found but live_tag was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

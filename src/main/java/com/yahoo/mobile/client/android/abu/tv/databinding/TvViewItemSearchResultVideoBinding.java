/*
 * Binds a video search-result item: a ConstraintLayout root holding a thumbnail image, three text
 * views and a MenuButton from the shared view package. inflate inflates the layout, adds it to
 * parent only when asked, and passes the root to bind, which can also be used alone on an existing
 * view. bind resolves the five children in declaration order and stops at the first absent one by
 * throwing with its resource name, so a returned binding has every field set. The fields are final
 * and assigned only by the private constructor.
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

import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuButton;
import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewItemSearchResultVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvMainTitle;

  @NonNull
  public final TextView tvMisc;

  @NonNull
  public final MenuButton videoMenu;

  @NonNull
  public static TvViewItemSearchResultVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewItemSearchResultVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false; attaching is done by addView below, which throws
    // NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.tv_view_item_search_result_video, parent, false);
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

  private TvViewItemSearchResultVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull TextView tvDuration, @NonNull TextView tvMainTitle,
      @NonNull TextView tvMisc, @NonNull MenuButton videoMenu) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.tvDuration = tvDuration;
    this.tvMainTitle = tvMainTitle;
    this.tvMisc = tvMisc;
    this.videoMenu = videoMenu;
  }

  @NonNull
  public static TvViewItemSearchResultVideoBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks here to the error path; since id is set before each lookup, e.g. a
    // missing tv_misc is reported even though the three views before it were found.
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_main_title;
      TextView tvMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMainTitle == null) {
        break missingId;
      }

      id = R.id.tv_misc;
      TextView tvMisc = ViewBindings.findChildViewById(rootView, id);
      if (tvMisc == null) {
        break missingId;
      }

      id = R.id.video_menu;
      // The lookup's generic return type is taken from the target, so this resolves the view as a
      // MenuButton; a view with this ID of another type would fail the cast here.
      MenuButton videoMenu = ViewBindings.findChildViewById(rootView, id);
      if (videoMenu == null) {
        break missingId;
      }

      // Runs only when all five children exist; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new TvViewItemSearchResultVideoBinding((ConstraintLayout) rootView, ivThumbnail,
          tvDuration, tvMainTitle, tvMisc, videoMenu);
    }
    // getResourceName converts the failing numeric ID into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

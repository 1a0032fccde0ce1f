/*
 * Binds a small pill layout with a ConstraintLayout root, an image and a name label. The
 * three-argument inflate builds the views, adds them to a parent only when asked, and passes the
 * root to bind. bind checks both children before casting the root.
 */
package com.valsatec.article.ui.databinding;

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

import com.valsatec.article.ui.R;

public final class ArticleUiSdkXrayPillBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView articleUiSdkXrayPillImage;

  @NonNull
  public final TextView articleUiSdkXrayPillName;

  public ArticleUiSdkXrayPillBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView articleUiSdkXrayPillImage, @NonNull TextView articleUiSdkXrayPillName) {
    this.rootView = rootView;
    this.articleUiSdkXrayPillImage = articleUiSdkXrayPillImage;
    this.articleUiSdkXrayPillName = articleUiSdkXrayPillName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkXrayPillBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the pill detached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkXrayPillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned root is the pill itself
    // rather than parent.
    View root = inflater.inflate(R.layout.article_ui_sdk_xray_pill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkXrayPillBinding bind(@NonNull View rootView) {
    // The image is looked up first and the name second. If the image is missing, the name is never
    // searched and id still holds the image's ID for the message.
    int id;
    missingId: {
      id = R.id.article_ui_sdk_xray_pill_image;
      ImageView articleUiSdkXrayPillImage = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayPillImage == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_xray_pill_name;
      TextView articleUiSdkXrayPillName = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkXrayPillName == null) {
        break missingId;
      }

      // Because the cast comes after both lookups, a root that is not a ConstraintLayout raises
      // ClassCastException only once both children are present.
      return new ArticleUiSdkXrayPillBinding((ConstraintLayout) rootView,
          articleUiSdkXrayPillImage, articleUiSdkXrayPillName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the comments message layout, whose root is a LinearLayout with one required child, the OK
 * text view. Either inflate overload inflates without attaching and hands the new root to bind,
 * which finds the child or throws with the missing id's resource name.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkCommentsMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView commentsOkButton;

  public ArticleUiSdkCommentsMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentsOkButton) {
    this.rootView = rootView;
    this.commentsOkButton = commentsOkButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkCommentsMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkCommentsMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params while attachment stays under
    // the attachToParent flag.
    View root = inflater.inflate(R.layout.article_ui_sdk_comments_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkCommentsMessageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.comments_ok_button;
      TextView commentsOkButton = ViewBindings.findChildViewById(rootView, id);
      if (commentsOkButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root view passed to bind
      // throws ClassCastException here.
      return new ArticleUiSdkCommentsMessageBinding((LinearLayout) rootView, commentsOkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the inline article view, which holds two ComposeView slots and a FrameLayout background,
 * by inflating the layout into a required parent whose children become the bound views. inflate
 * must run before bind can succeed on that parent, because bind only searches existing descendants
 * and throws unless all three ids are found.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkInlinePceViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ComposeView articleUiSdkInlinePceBlockingUi;

  @NonNull
  public final FrameLayout articleUiSdkInlinePceBlockingUiBackground;

  @NonNull
  public final ComposeView articleUiSdkInlinePceError;

  public ArticleUiSdkInlinePceViewBinding(@NonNull View rootView,
      @NonNull ComposeView articleUiSdkInlinePceBlockingUi,
      @NonNull FrameLayout articleUiSdkInlinePceBlockingUiBackground,
      @NonNull ComposeView articleUiSdkInlinePceError) {
    this.rootView = rootView;
    this.articleUiSdkInlinePceBlockingUi = articleUiSdkInlinePceBlockingUi;
    this.articleUiSdkInlinePceBlockingUiBackground = articleUiSdkInlinePceBlockingUiBackground;
    this.articleUiSdkInlinePceError = articleUiSdkInlinePceError;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleUiSdkInlinePceViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check despite the NonNull annotation, so a null parent fails here with the name
    // "parent" rather than inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.article_ui_sdk_inline_pce_view, parent);
    return bind(parent);
  }

  @NonNull
  public static ArticleUiSdkInlinePceViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in declaration order; id tracks the current one so the error path can report
      // it.
      id = R.id.article_ui_sdk_inline_pce_blocking_ui;
      ComposeView articleUiSdkInlinePceBlockingUi = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkInlinePceBlockingUi == null) {
        break missingId;
      }

      id = R.id.article_ui_sdk_inline_pce_blocking_ui_background;
      FrameLayout articleUiSdkInlinePceBlockingUiBackground = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkInlinePceBlockingUiBackground == null) {
        break missingId;
      }

      // Reaching this lookup means the first two views exist; a layout lacking only the error view
      // yields the message with article_ui_sdk_inline_pce_error.
      id = R.id.article_ui_sdk_inline_pce_error;
      ComposeView articleUiSdkInlinePceError = ViewBindings.findChildViewById(rootView, id);
      if (articleUiSdkInlinePceError == null) {
        break missingId;
      }

      return new ArticleUiSdkInlinePceViewBinding((View) rootView, articleUiSdkInlinePceBlockingUi,
          articleUiSdkInlinePceBlockingUiBackground, articleUiSdkInlinePceError);
    }
    // Only reached by break, so construction never sees a null view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

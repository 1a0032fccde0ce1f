/*
 * Binds the upsell card layout, whose root is a CardView, to typed fields for its icons, texts,
 * call-to-action button and guideline. inflate builds the tree from
 * R.layout.article_ui_sdk_upsell_module_view and passes the root to bind. bind checks seven child
 * ids in order and takes the root itself as upsellModuleView. It throws, naming the first id it
 * cannot find. Fields are final and set once by the constructor.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

public final class ArticleUiSdkUpsellModuleViewBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView upsellModuleCheckMark;

  @NonNull
  public final TextView upsellModuleSubscribeMessage;

  /**
   * Same object as rootView; bind fills both from the root.
   */
  @NonNull
  public final CardView upsellModuleView;

  @NonNull
  public final ImageView upsellModuleViewBellIcon;

  @NonNull
  public final TextView upsellModuleViewBody;

  @NonNull
  public final Button upsellModuleViewCtaButton;

  @NonNull
  public final Guideline upsellModuleViewGuideline;

  @NonNull
  public final TextView upsellModuleViewTitle;

  /**
   * Stores the given views without lookup or checks; bind is what guarantees each one exists.
   */
  public ArticleUiSdkUpsellModuleViewBinding(@NonNull CardView rootView,
      @NonNull ImageView upsellModuleCheckMark, @NonNull TextView upsellModuleSubscribeMessage,
      @NonNull CardView upsellModuleView, @NonNull ImageView upsellModuleViewBellIcon,
      @NonNull TextView upsellModuleViewBody, @NonNull Button upsellModuleViewCtaButton,
      @NonNull Guideline upsellModuleViewGuideline, @NonNull TextView upsellModuleViewTitle) {
    this.rootView = rootView;
    this.upsellModuleCheckMark = upsellModuleCheckMark;
    this.upsellModuleSubscribeMessage = upsellModuleSubscribeMessage;
    this.upsellModuleView = upsellModuleView;
    this.upsellModuleViewBellIcon = upsellModuleViewBellIcon;
    this.upsellModuleViewBody = upsellModuleViewBody;
    this.upsellModuleViewCtaButton = upsellModuleViewCtaButton;
    this.upsellModuleViewGuideline = upsellModuleViewGuideline;
    this.upsellModuleViewTitle = upsellModuleViewTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the card's own layout_ attributes are not applied, and the caller must add
   * getRoot() to a container.
   */
  @NonNull
  public static ArticleUiSdkUpsellModuleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleUiSdkUpsellModuleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so inflate returns the card itself, not parent; parent only
    // supplies layout parameters. With attachToParent true the card is then added by hand, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.article_ui_sdk_upsell_module_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleUiSdkUpsellModuleViewBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the first missing view.
    // With the bell icon and the title both absent, the message names the bell icon because it is
    // checked earlier.
    missingId: {
      id = R.id.upsell_module_check_mark;
      ImageView upsellModuleCheckMark = ViewBindings.findChildViewById(rootView, id);
      if (upsellModuleCheckMark == null) {
        break missingId;
      }

      id = R.id.upsell_module_subscribe_message;
      TextView upsellModuleSubscribeMessage = ViewBindings.findChildViewById(rootView, id);
      if (upsellModuleSubscribeMessage == null) {
        break missingId;
      }

      // The card is the root, and findChildViewById searches only below it, so it is cast instead
      // of looked up; a root that is not a CardView throws ClassCastException here.
      CardView upsellModuleView = (CardView) rootView;

      id = R.id.upsell_module_view_bell_icon;
      ImageView upsellModuleViewBellIcon = ViewBindings.findChildViewById(rootView, id);
      if (upsellModuleViewBellIcon == null) {
        break missingId;
      }

      id = R.id.upsell_module_view_body;
      TextView upsellModuleViewBody = ViewBindings.findChildViewById(rootView, id);
      if (upsellModuleViewBody == null) {
        break missingId;
      }

      id = R.id.upsell_module_view_cta_button;
      Button upsellModuleViewCtaButton = ViewBindings.findChildViewById(rootView, id);
      if (upsellModuleViewCtaButton == null) {
        break missingId;
      }

      id = R.id.upsell_module_view_guideline;
      Guideline upsellModuleViewGuideline = ViewBindings.findChildViewById(rootView, id);
      if (upsellModuleViewGuideline == null) {
        break missingId;
      }

      id = R.id.upsell_module_view_title;
      TextView upsellModuleViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (upsellModuleViewTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root fills both rootView and
      // upsellModuleView.
      return new ArticleUiSdkUpsellModuleViewBinding((CardView) rootView, upsellModuleCheckMark,
          upsellModuleSubscribeMessage, upsellModuleView, upsellModuleViewBellIcon,
          upsellModuleViewBody, upsellModuleViewCtaButton, upsellModuleViewGuideline,
          upsellModuleViewTitle);
    }
    // Converts the stored id into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

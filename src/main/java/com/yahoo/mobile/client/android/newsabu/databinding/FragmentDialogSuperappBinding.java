/*
 * Gives typed access to the views of a dialog layout whose root is a ConstraintLayout. The views
 * are a card, a close area and icon, a scrolling image container with a shadow view, the main
 * image and a positive button. Either inflate overload hands its new root to bind, which checks
 * seven children in order and throws on the first one missing. The root is also stored a second
 * time as rootContainer, so it is reachable both through getRoot and that field.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class FragmentDialogSuperappBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardContainer;

  @NonNull
  public final View closeArea;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ScrollView imageContainer;

  @NonNull
  public final View imageContainerShadow;

  @NonNull
  public final ImageView imageMain;

  @NonNull
  public final TextView positiveButton;

  /**
   * Same object as rootView, exposed as a public field.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  private FragmentDialogSuperappBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardContainer, @NonNull View closeArea, @NonNull ImageView closeIcon,
      @NonNull ScrollView imageContainer, @NonNull View imageContainerShadow,
      @NonNull ImageView imageMain, @NonNull TextView positiveButton,
      @NonNull ConstraintLayout rootContainer) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.closeArea = closeArea;
    this.closeIcon = closeIcon;
    this.imageContainer = imageContainer;
    this.imageContainerShadow = imageContainerShadow;
    this.imageMain = imageMain;
    this.positiveButton = positiveButton;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogSuperappBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSuperappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs; attaching,
    // if asked for, happens next.
    View root = inflater.inflate(R.layout.fragment_dialog_superapp, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSuperappBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its resource name.
    int id;
    // Each id is set before its lookup, so a break leaves id naming the missing view. For example,
    // with close_area absent, only card_container is found first, and id stays R.id.close_area.
    missingId: {
      id = R.id.card_container;
      CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.close_area;
      View closeArea = ViewBindings.findChildViewById(rootView, id);
      if (closeArea == null) {
        break missingId;
      }

      id = R.id.close_icon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.image_container;
      ScrollView imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.image_container_shadow;
      View imageContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (imageContainerShadow == null) {
        break missingId;
      }

      id = R.id.image_main;
      ImageView imageMain = ViewBindings.findChildViewById(rootView, id);
      if (imageMain == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // findChildViewById only searches the root's descendants, so the root's own view could not
      // be found that way. It is taken by casting rootView instead, and the same cast fills
      // rootView below.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // A root that is not a ConstraintLayout has already failed with ClassCastException at the
      // cast above, before this point.
      return new FragmentDialogSuperappBinding((ConstraintLayout) rootView, cardContainer,
          closeArea, closeIcon, imageContainer, imageContainerShadow, imageMain, positiveButton,
          rootContainer);
    }
    // The message carries the full resource name, ending in id/close_area for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

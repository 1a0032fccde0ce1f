/*
 * Binds the toolbar layout, whose root is itself a Toolbar, to a close image view and a title text
 * view. inflate builds the root and hands it to bind. bind takes the root by cast, then checks the
 * two children in a fixed order and throws, naming the first one it cannot find.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Binding for the toolbar layout. rootView and landazoCoreToolbar both hold the root Toolbar, so
 * they are the same object.
 */
public final class LandazoCoreClarityToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final Toolbar landazoCoreToolbar;

  @NonNull
  public final AppCompatImageView landazoCoreToolbarClose;

  @NonNull
  public final AppCompatTextView landazoCoreToolbarTitle;

  /**
   * Arguments are positional, and two share the Toolbar type. Swapping rootView and
   * landazoCoreToolbar at a call site would compile without any warning.
   */
  public LandazoCoreClarityToolbarBinding(@NonNull AppCompatImageView landazoCoreToolbarClose,
      @NonNull AppCompatTextView landazoCoreToolbarTitle, @NonNull Toolbar rootView,
      @NonNull Toolbar landazoCoreToolbar) {
    this.rootView = rootView;
    this.landazoCoreToolbar = landazoCoreToolbar;
    this.landazoCoreToolbarClose = landazoCoreToolbarClose;
    this.landazoCoreToolbarTitle = landazoCoreToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreClarityToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreClarityToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so bind sees the Toolbar root rather than the
    // parent. It is added by hand afterwards, and a null parent with attachToParent set throws at
    // addView.
    View root = inflater.inflate(R.layout.landazo_core_clarity_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreClarityToolbarBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      // The root is taken by cast rather than by id, because findChildViewById searches only the
      // views below rootView and would not return the root itself. A root that is not a Toolbar
      // throws a ClassCastException here, before any child is looked up.
      Toolbar landazoCoreToolbar = (Toolbar) rootView;

      // Close is checked before title, so when both are absent the message names
      // landazo_core_toolbar_close and the title is never searched.
      id = R.id.landazo_core_toolbar_close;
      AppCompatImageView landazoCoreToolbarClose = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreToolbarClose == null) {
        break missingId;
      }

      id = R.id.landazo_core_toolbar_title;
      AppCompatTextView landazoCoreToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreToolbarTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor's order, close and title first. The root is then
      // passed twice: once as rootView and once as the already cast landazoCoreToolbar.
      return new LandazoCoreClarityToolbarBinding(landazoCoreToolbarClose, landazoCoreToolbarTitle,
          (Toolbar) rootView, landazoCoreToolbar);
    }
    // Reached only through a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

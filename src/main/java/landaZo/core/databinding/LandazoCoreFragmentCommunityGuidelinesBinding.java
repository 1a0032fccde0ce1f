/*
 * Gives typed access to the community guidelines screen: a close image and a WebView inside a
 * LinearLayout root. Either inflate overload ends in bind, which looks up both children by id and
 * throws a NullPointerException naming the first one that is absent.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Typed handles to the community guidelines layout. rootView and
 * landazoCoreCommunityGuidelinesContainer are the same LinearLayout.
 */
public final class LandazoCoreFragmentCommunityGuidelinesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView landazoCoreClose;

  @NonNull
  public final LinearLayout landazoCoreCommunityGuidelinesContainer;

  @NonNull
  public final WebView landazoCoreWebView;

  public LandazoCoreFragmentCommunityGuidelinesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView landazoCoreClose,
      @NonNull LinearLayout landazoCoreCommunityGuidelinesContainer,
      @NonNull WebView landazoCoreWebView) {
    this.rootView = rootView;
    this.landazoCoreClose = landazoCoreClose;
    this.landazoCoreCommunityGuidelinesContainer = landazoCoreCommunityGuidelinesContainer;
    this.landazoCoreWebView = landazoCoreWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentCommunityGuidelinesBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params from the layout file are not applied until
    // some container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentCommunityGuidelinesBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that layout params can be built; addView then does the
    // attaching, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_fragment_community_guidelines, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentCommunityGuidelinesBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id that was looked up last as missing.
    int id;
    missingId: {
      id = R.id.landazo_core_close;
      // Searched first, so if both children are missing the message names landazo_core_close.
      AppCompatImageView landazoCoreClose = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreClose == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it never takes the missing-id path; a root that is
      // not a LinearLayout throws a ClassCastException here, after the close view has already been
      // found.
      LinearLayout landazoCoreCommunityGuidelinesContainer = (LinearLayout) rootView;

      id = R.id.landazo_core_web_view;
      WebView landazoCoreWebView = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreWebView == null) {
        break missingId;
      }

      // The root reaches the constructor twice, once as rootView and once as the container handle.
      return new LandazoCoreFragmentCommunityGuidelinesBinding((LinearLayout) rootView,
          landazoCoreClose, landazoCoreCommunityGuidelinesContainer, landazoCoreWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

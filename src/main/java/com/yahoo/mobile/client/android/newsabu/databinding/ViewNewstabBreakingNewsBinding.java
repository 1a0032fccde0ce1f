/*
 * Binds a breaking-news strip of a flipper, a header label and a text background image that are
 * inflated directly into a caller-supplied parent. Its only inflate form requires that parent and
 * then binds the parent itself. The binding's root is the container, not a dedicated strip view.
 * bind looks up the three children in order and throws naming the first id not found.
 */
package com.yahoo.mobile.client.android.newsabu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.newsabu.R;

public final class ViewNewstabBreakingNewsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AdapterViewFlipper breakingNewsFlipper;

  @NonNull
  public final TextView breakingNewsHeader;

  @NonNull
  public final ImageView breakingNewsTextBackground;

  /**
   * rootView is kept as a plain View because the root is whatever container was bound.
   */
  private ViewNewstabBreakingNewsBinding(@NonNull View rootView,
      @NonNull AdapterViewFlipper breakingNewsFlipper, @NonNull TextView breakingNewsHeader,
      @NonNull ImageView breakingNewsTextBackground) {
    this.rootView = rootView;
    this.breakingNewsFlipper = breakingNewsFlipper;
    this.breakingNewsHeader = breakingNewsHeader;
    this.breakingNewsTextBackground = breakingNewsTextBackground;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewstabBreakingNewsBinding bind(@NonNull View rootView) {
    int id;
    // Order is flipper, header, background image. id keeps the id last searched, so a missing
    // header leaves id at the header's id.
    missingId: {
      id = R.id.breaking_news_flipper;
      AdapterViewFlipper breakingNewsFlipper = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsFlipper == null) {
        break missingId;
      }

      id = R.id.breaking_news_header;
      TextView breakingNewsHeader = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsHeader == null) {
        break missingId;
      }

      id = R.id.breaking_news_text_background;
      ImageView breakingNewsTextBackground = ViewBindings.findChildViewById(rootView, id);
      if (breakingNewsTextBackground == null) {
        break missingId;
      }

      // No cast on the root: any View that contains all three children can be bound.
      return new ViewNewstabBreakingNewsBinding(rootView, breakingNewsFlipper, breakingNewsHeader,
          breakingNewsTextBackground);
    }
    // Only reached after a break, so id names a view that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflation always needs a container here; there is no detached variant.
   */
  @NonNull
  public static ViewNewstabBreakingNewsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the parameter name when parent is null, before inflating anything.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to parent, so the following bind on
    // parent finds them beneath it.
    inflater.inflate(R.layout.view_newstab_breaking_news, parent);
    return bind(parent);
  }
}

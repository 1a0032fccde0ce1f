/*
 * Binds a header layout whose root is a LinearLayout and exposes its three text views as final
 * fields. Both inflate overloads inflate the header layout and hand the root to bind, which is
 * also usable on its own for a view inflated elsewhere. bind checks the children in a fixed order
 * and throws on the first one that is absent, so a returned binding never holds a null field.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

public final class TvViewItemCheckinHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView participantAmount;

  @NonNull
  public final TextView pollTitle;

  @NonNull
  public final TextView statisticsTime;

  @NonNull
  public static TvViewItemCheckinHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TvViewItemCheckinHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this step; the view joins parent only through the
    // addView below, which fails with NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.tv_view_item_checkin_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  private TvViewItemCheckinHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView participantAmount, @NonNull TextView pollTitle,
      @NonNull TextView statisticsTime) {
    this.rootView = rootView;
    this.participantAmount = participantAmount;
    this.pollTitle = pollTitle;
    this.statisticsTime = statisticsTime;
  }

  @NonNull
  public static TvViewItemCheckinHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a break reaches the error path it still holds the
    // ID that was not found.
    missingId: {
      id = R.id.participant_amount;
      TextView participantAmount = ViewBindings.findChildViewById(rootView, id);
      if (participantAmount == null) {
        break missingId;
      }

      id = R.id.poll_title;
      TextView pollTitle = ViewBindings.findChildViewById(rootView, id);
      if (pollTitle == null) {
        break missingId;
      }

      id = R.id.statistics_time;
      TextView statisticsTime = ViewBindings.findChildViewById(rootView, id);
      if (statisticsTime == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root that is not a LinearLayout
      // fails here with ClassCastException rather than with the missing-ID message.
      return new TvViewItemCheckinHeaderBinding((LinearLayout) rootView, participantAmount,
          pollTitle, statisticsTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

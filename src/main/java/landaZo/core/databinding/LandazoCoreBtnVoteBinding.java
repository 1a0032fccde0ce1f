/*
 * Wraps the vote button layout, a FrameLayout root holding a VoteBubble and a
 * CheckableImageButton, in typed fields. Both inflate overloads end in bind, which finds each
 * child by id and either returns a binding with every field set or throws, so a caller never gets
 * a binding with a null view.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;
import landaZo.core.view.CheckableImageButton;
import landaZo.core.view.rankview.VoteBubble;

public final class LandazoCoreBtnVoteBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final VoteBubble bubble;

  @NonNull
  public final CheckableImageButton icon;

  public LandazoCoreBtnVoteBinding(@NonNull FrameLayout rootView, @NonNull VoteBubble bubble,
      @NonNull CheckableImageButton icon) {
    this.rootView = rootView;
    this.bubble = bubble;
    this.icon = icon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreBtnVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreBtnVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind always receives the layout's own root and not
    // the parent. Attaching is then done by hand, which means parent must be non-null whenever
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.landazo_core_btn_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreBtnVoteBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so the error names the missing one.
    int id;
    missingId: {
      id = R.id.bubble;
      VoteBubble bubble = ViewBindings.findChildViewById(rootView, id);
      if (bubble == null) {
        break missingId;
      }

      id = R.id.icon;
      CheckableImageButton icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with a
      // ClassCastException instead of the missing-view error.
      return new LandazoCoreBtnVoteBinding((FrameLayout) rootView, bubble, icon);
    }
    // Reached only through a break. For example, if icon is absent, id still holds R.id.icon and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_item_comment_footer: the views its code reads, by id. */
public final class LandazoCoreItemCommentFooterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView landazoCoreButtonReply;

  @NonNull
  public final TextView landazoCoreShareText;

  public LandazoCoreItemCommentFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView landazoCoreButtonReply, @NonNull TextView landazoCoreShareText) {
    this.rootView = rootView;
    this.landazoCoreButtonReply = landazoCoreButtonReply;
    this.landazoCoreShareText = landazoCoreShareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommentFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_comment_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommentFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.landazo_core_button_reply;
      TextView landazoCoreButtonReply = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreButtonReply == null) {
        break missingId;
      }

      id = R.id.landazo_core_share_text;
      TextView landazoCoreShareText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreShareText == null) {
        break missingId;
      }

      return new LandazoCoreItemCommentFooterBinding((ConstraintLayout) rootView, landazoCoreButtonReply, landazoCoreShareText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

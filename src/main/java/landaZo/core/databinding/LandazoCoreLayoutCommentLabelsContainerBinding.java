/*
 * Binds the comment labels container: a guideline TextView and a FlowLayout from the
 * com.nex3z.flowlayout library, under a LinearLayout root. inflate produces the tree from the
 * layout and calls bind, which finds both ids and returns the holder, or throws naming the first
 * one not found. Adding or removing views inside the FlowLayout is left to the users of this
 * binding.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.nex3z.flowlayout.FlowLayout;
import landaZo.core.R;

/** Binding for R.layout.landazo_core_layout_comment_labels_container: the views its code reads, by id. */
public final class LandazoCoreLayoutCommentLabelsContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView landazoCoreTvGuidelineText;

  /**
   * Typed as com.nex3z.flowlayout.FlowLayout, so the view under this id must be that class or a
   * subclass, or the lookup's implicit cast fails.
   */
  @NonNull
  public final FlowLayout landazoCoreFlLabelsContainer;

  public LandazoCoreLayoutCommentLabelsContainerBinding(@NonNull LinearLayout rootView, @NonNull TextView landazoCoreTvGuidelineText, @NonNull FlowLayout landazoCoreFlLabelsContainer) {
    this.rootView = rootView;
    this.landazoCoreTvGuidelineText = landazoCoreTvGuidelineText;
    this.landazoCoreFlLabelsContainer = landazoCoreFlLabelsContainer;
  }

  /**
   * Returns LinearLayout rather than View, since the root is cast to that class when the binding
   * is created.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreLayoutCommentLabelsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreLayoutCommentLabelsContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A parent, when given, is used here only for layout params; the view is added to it just
    // below, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.landazo_core_layout_comment_labels_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreLayoutCommentLabelsContainerBinding bind(@NonNull View rootView) {
    int id;
    // The guideline text is checked before the flow container. If both are absent, the error names
    // landazo_core_tv_guideline_text.
    missingId: {
      id = R.id.landazo_core_tv_guideline_text;
      TextView landazoCoreTvGuidelineText = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreTvGuidelineText == null) {
        break missingId;
      }

      id = R.id.landazo_core_fl_labels_container;
      FlowLayout landazoCoreFlLabelsContainer = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreFlLabelsContainer == null) {
        break missingId;
      }

      // Both children were found, but a root of another class than LinearLayout throws
      // ClassCastException on this cast.
      return new LandazoCoreLayoutCommentLabelsContainerBinding((LinearLayout) rootView, landazoCoreTvGuidelineText, landazoCoreFlLabelsContainer);
    }
    // id still holds the value from the failed lookup, and the resources of the root resolve it to
    // the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

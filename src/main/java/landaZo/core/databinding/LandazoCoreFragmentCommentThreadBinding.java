/*
 * Holds typed references to the views of the comment-thread layout, collected once when the layout
 * is inflated or bound. Both inflate overloads end in bind, which checks each required child id in
 * a fixed order and either builds the object from all of them or throws a NullPointerException
 * naming the first id it could not find. The error view and the toolbar are included layouts, so
 * bind hands those subtrees to their own binding classes. clCommentThread is the root view under a
 * second name.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;
import landaZo.core.view.VisibilityTrackingConstraintLayout;

public final class LandazoCoreFragmentCommentThreadBinding implements ViewBinding {
  @NonNull
  public final VisibilityTrackingConstraintLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself instead of searching for a child.
   */
  @NonNull
  public final VisibilityTrackingConstraintLayout clCommentThread;

  /**
   * Sub-binding for the included error layout, built by LandazoCoreItemErrorBinding.bind from the
   * view found under R.id.errorView.
   */
  @NonNull
  public final LandazoCoreItemErrorBinding errorView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ViewFlipper listFlipper;

  @NonNull
  public final RecyclerView rvThread;

  @NonNull
  public final LandazoCoreLayoutToolbarBinding landazoToolbar;

  @NonNull
  public final SwipeRefreshLayout srThread;

  public LandazoCoreFragmentCommentThreadBinding(
      @NonNull VisibilityTrackingConstraintLayout rootView,
      @NonNull VisibilityTrackingConstraintLayout clCommentThread,
      @NonNull LandazoCoreItemErrorBinding errorView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ViewFlipper listFlipper,
      @NonNull RecyclerView rvThread, @NonNull LandazoCoreLayoutToolbarBinding landazoToolbar,
      @NonNull SwipeRefreshLayout srThread) {
    this.rootView = rootView;
    this.clCommentThread = clCommentThread;
    this.errorView = errorView;
    this.fragmentContainer = fragmentContainer;
    this.listFlipper = listFlipper;
    this.rvThread = rvThread;
    this.landazoToolbar = landazoToolbar;
    this.srThread = srThread;
  }

  @Override
  @NonNull
  public VisibilityTrackingConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentCommentThreadBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout params from a container, and nothing can be
    // attached, so attachToParent is fixed at false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentCommentThreadBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the addView below does the attaching; passing attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_fragment_comment_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentCommentThreadBinding bind(@NonNull View rootView) {
    // Leaving the block early reports the id that was looked up last as missing.
    int id;
    missingId: {
      // The root must itself be a VisibilityTrackingConstraintLayout; any other type fails here
      // with a ClassCastException before any id is checked.
      VisibilityTrackingConstraintLayout clCommentThread = (VisibilityTrackingConstraintLayout) rootView;

      id = R.id.errorView;
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      // The included layout's own bind can throw for a view missing inside it, and that message
      // names the inner id, not R.id.errorView.
      LandazoCoreItemErrorBinding binding_errorView = LandazoCoreItemErrorBinding.bind(errorView);

      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.listFlipper;
      ViewFlipper listFlipper = ViewBindings.findChildViewById(rootView, id);
      if (listFlipper == null) {
        break missingId;
      }

      id = R.id.rvThread;
      RecyclerView rvThread = ViewBindings.findChildViewById(rootView, id);
      if (rvThread == null) {
        break missingId;
      }

      id = R.id.landazo_toolbar;
      View landazoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (landazoToolbar == null) {
        break missingId;
      }
      LandazoCoreLayoutToolbarBinding binding_landazoToolbar = LandazoCoreLayoutToolbarBinding.bind(landazoToolbar);

      id = R.id.srThread;
      SwipeRefreshLayout srThread = ViewBindings.findChildViewById(rootView, id);
      if (srThread == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. For example, if errorView and
      // fragment_container are found but listFlipper is not, control breaks out with id holding
      // R.id.listFlipper, and rvThread, the toolbar and srThread are never searched.
      return new LandazoCoreFragmentCommentThreadBinding((VisibilityTrackingConstraintLayout) rootView,
          clCommentThread, binding_errorView, fragmentContainer, listFlipper, rvThread,
          binding_landazoToolbar, srThread);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message reads as a
    // resource reference rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the comment clarity status layout to typed fields, so callers reach them
 * without their own lookups. Either inflate method ends in bind, or a caller passes an already
 * inflated root to bind directly. bind looks up each child by id and wraps the toolbar include in
 * its own binding. It then returns a populated instance or throws, naming the first required id it
 * could not find.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreFragmentCommentClarityStatusBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Nullable because bind stores whatever the lookup returns without a check, so this is null when
   * the layout has no footer child; header works the same way.
   */
  @Nullable
  public final LinearLayout footer;

  @Nullable
  public final LinearLayout header;

  /**
   * Same object as rootView. bind fills it by casting the root, because the child lookup searches
   * only below the root and never returns the root itself.
   */
  @NonNull
  public final FrameLayout landazoCoreClarityRoot;

  /**
   * Holds a nested binding over the included toolbar view, not the view itself; that included view
   * is the nested binding's root.
   */
  @NonNull
  public final LandazoCoreClarityToolbarBinding landazoCoreClarityToolbar;

  @NonNull
  public final Button landazoCoreCloseBtn;

  @NonNull
  public final ConstraintLayout landazoCoreCommentClarityContainer;

  @NonNull
  public final ScrollView landazoCoreStatusContainer;

  public LandazoCoreFragmentCommentClarityStatusBinding(@NonNull FrameLayout rootView,
      @Nullable LinearLayout footer, @Nullable LinearLayout header,
      @NonNull FrameLayout landazoCoreClarityRoot,
      @NonNull LandazoCoreClarityToolbarBinding landazoCoreClarityToolbar,
      @NonNull Button landazoCoreCloseBtn,
      @NonNull ConstraintLayout landazoCoreCommentClarityContainer,
      @NonNull ScrollView landazoCoreStatusContainer) {
    this.rootView = rootView;
    this.footer = footer;
    this.header = header;
    this.landazoCoreClarityRoot = landazoCoreClarityRoot;
    this.landazoCoreClarityToolbar = landazoCoreClarityToolbar;
    this.landazoCoreCloseBtn = landazoCoreCloseBtn;
    this.landazoCoreCommentClarityContainer = landazoCoreCommentClarityContainer;
    this.landazoCoreStatusContainer = landazoCoreStatusContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument form when the parent's params matter.
   */
  @NonNull
  public static LandazoCoreFragmentCommentClarityStatusBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentCommentClarityStatusBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds afterwards, so the parent still supplies layout params.
    // attachToParent true needs a non-null parent, because parent.addView is called on it.
    View root = inflater.inflate(R.layout.landazo_core_fragment_comment_clarity_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentCommentClarityStatusBinding bind(@NonNull View rootView) {
    // A missing required view sets its id and leaves the block to throw below.
    int id;
    missingId: {
      LinearLayout footer = ViewBindings.findChildViewById(rootView, R.id.footer);
      LinearLayout header = ViewBindings.findChildViewById(rootView, R.id.header);
      // Throws ClassCastException if the layout's root is not a FrameLayout.
      FrameLayout landazoCoreClarityRoot = (FrameLayout) rootView;
      View landazoCoreClarityToolbar = ViewBindings.findChildViewById(rootView, R.id.landazo_core_clarity_toolbar);
      if (landazoCoreClarityToolbar == null) {
        id = R.id.landazo_core_clarity_toolbar;
        break missingId;
      }
      // A failure inside the toolbar's own bind propagates from here with an id from the toolbar
      // layout, not one from this layout.
      LandazoCoreClarityToolbarBinding binding_landazoCoreClarityToolbar = LandazoCoreClarityToolbarBinding.bind(landazoCoreClarityToolbar);
      Button landazoCoreCloseBtn = ViewBindings.findChildViewById(rootView, R.id.landazo_core_close_btn);
      if (landazoCoreCloseBtn == null) {
        id = R.id.landazo_core_close_btn;
        break missingId;
      }
      ConstraintLayout landazoCoreCommentClarityContainer = ViewBindings.findChildViewById(rootView, R.id.landazo_core_comment_clarity_container);
      if (landazoCoreCommentClarityContainer == null) {
        id = R.id.landazo_core_comment_clarity_container;
        break missingId;
      }
      ScrollView landazoCoreStatusContainer = ViewBindings.findChildViewById(rootView, R.id.landazo_core_status_container);
      if (landazoCoreStatusContainer == null) {
        id = R.id.landazo_core_status_container;
        break missingId;
      }
      return new LandazoCoreFragmentCommentClarityStatusBinding((FrameLayout) rootView, footer,
          header, landazoCoreClarityRoot, binding_landazoCoreClarityToolbar, landazoCoreCloseBtn,
          landazoCoreCommentClarityContainer, landazoCoreStatusContainer);
    }
    // Turns the numeric id into its resource name for the message. With the toolbar and the close
    // button both missing, the toolbar is checked first, so only its name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

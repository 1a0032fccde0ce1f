/*
 * Turns the inflated profile screen layout into one object with a field per view ID, verified when
 * it is built. inflate builds the tree from the layout resource, may add it to a parent, and
 * passes the root to bind. bind looks up each ID under the root and wraps included layouts in
 * their own bindings. It then returns a complete instance or throws an exception naming the first
 * ID it could not find.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import landaZo.core.R;

/**
 * Holds a typed reference to every view with an ID in the landazo_core_profile_activity layout. All
 * fields are required: bind throws rather than leave one null. Included layouts appear as their
 * own binding types.
 */
public final class LandazoCoreProfileActivityBinding implements ViewBinding {
  /**
   * Root of the tree and the value of getRoot; bind requires the root to be a CoordinatorLayout
   * and casts it without a check.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Same object as rootView, filled by casting the root rather than by looking up an ID.
   */
  @NonNull
  public final CoordinatorLayout profileActivityView;

  @NonNull
  public final AppBarLayout landazoAppBar;

  @NonNull
  public final LandazoCoreProfileNoPostsBinding landazoCoreNoPostsView;

  /**
   * Typed only as View, so any view class under this ID is accepted and this lookup can fail only
   * by returning null.
   */
  @NonNull
  public final View landazoCorePostsSeparator;

  @NonNull
  public final LandazoCoreProfilePrivateStateBinding landazoCorePrivateStateView;

  @NonNull
  public final LandazoCoreProfileCollapsingToolbarContentBinding landazoCoreProfileCollapsingToolbarContent;

  @NonNull
  public final RecyclerView landazoCoreRecyclerPosts;

  @NonNull
  public final AppCompatTextView landazoCoreStickyPostsCount;

  @NonNull
  public final CollapsingToolbarLayout landazoProfileCollapsingToolbar;

  @NonNull
  public final AppCompatImageView landazoProfileUserIcon;

  @NonNull
  public final ProgressBar landazoProfileUserIconLoading;

  @NonNull
  public final Toolbar landazoToolbar;

  @NonNull
  public final AppCompatTextView toolbarTitle;

  /**
   * Stores every argument as is; bind supplies values that passed its null checks, while direct
   * callers get none.
   */
  public LandazoCoreProfileActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout content, @NonNull AppCompatImageView ivBack,
      @NonNull CoordinatorLayout profileActivityView, @NonNull AppBarLayout landazoAppBar,
      @NonNull LandazoCoreProfileNoPostsBinding landazoCoreNoPostsView,
      @NonNull View landazoCorePostsSeparator,
      @NonNull LandazoCoreProfilePrivateStateBinding landazoCorePrivateStateView,
      @NonNull LandazoCoreProfileCollapsingToolbarContentBinding landazoCoreProfileCollapsingToolbarContent,
      @NonNull RecyclerView landazoCoreRecyclerPosts,
      @NonNull AppCompatTextView landazoCoreStickyPostsCount,
      @NonNull CollapsingToolbarLayout landazoProfileCollapsingToolbar,
      @NonNull AppCompatImageView landazoProfileUserIcon,
      @NonNull ProgressBar landazoProfileUserIconLoading, @NonNull Toolbar landazoToolbar,
      @NonNull AppCompatTextView toolbarTitle) {
    this.rootView = rootView;
    this.content = content;
    this.ivBack = ivBack;
    this.profileActivityView = profileActivityView;
    this.landazoAppBar = landazoAppBar;
    this.landazoCoreNoPostsView = landazoCoreNoPostsView;
    this.landazoCorePostsSeparator = landazoCorePostsSeparator;
    this.landazoCorePrivateStateView = landazoCorePrivateStateView;
    this.landazoCoreProfileCollapsingToolbarContent = landazoCoreProfileCollapsingToolbarContent;
    this.landazoCoreRecyclerPosts = landazoCoreRecyclerPosts;
    this.landazoCoreStickyPostsCount = landazoCoreStickyPostsCount;
    this.landazoProfileCollapsingToolbar = landazoProfileCollapsingToolbar;
    this.landazoProfileUserIcon = landazoProfileUserIcon;
    this.landazoProfileUserIconLoading = landazoProfileUserIconLoading;
    this.landazoToolbar = landazoToolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout attributes are not turned into
   * layout parameters.
   */
  @NonNull
  public static LandazoCoreProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so inflate returns the root view itself rather than the parent, which is the
    // view bind needs; attaching is done by hand next.
    View root = inflater.inflate(R.layout.landazo_core_profile_activity, parent, false);
    // parent must be non-null when attachToParent is true, and the view is added before bind runs,
    // so a missing ID leaves it attached when the exception is thrown.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreProfileActivityBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block with a single failure exit: each null lookup breaks to the throw below, and
    // only a fully successful pass returns from inside.
    missingId: {
      // id is set before each lookup so that after a break it still names the view that was
      // missing.
      id = R.id.content;
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The root is this view, so it is cast rather than searched for; a root that is not a
      // CoordinatorLayout throws a ClassCastException here.
      CoordinatorLayout profileActivityView = (CoordinatorLayout) rootView;

      id = R.id.landazo_app_bar;
      AppBarLayout landazoAppBar = ViewBindings.findChildViewById(rootView, id);
      if (landazoAppBar == null) {
        break missingId;
      }

      id = R.id.landazo_core_no_posts_view;
      View landazoCoreNoPostsView = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreNoPostsView == null) {
        break missingId;
      }
      // The included layout's view is wrapped in its own binding, so its children are reached
      // through this field.
      LandazoCoreProfileNoPostsBinding binding_landazoCoreNoPostsView = LandazoCoreProfileNoPostsBinding.bind(landazoCoreNoPostsView);

      id = R.id.landazo_core_posts_separator;
      View landazoCorePostsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (landazoCorePostsSeparator == null) {
        break missingId;
      }

      id = R.id.landazo_core_private_state_view;
      View landazoCorePrivateStateView = ViewBindings.findChildViewById(rootView, id);
      if (landazoCorePrivateStateView == null) {
        break missingId;
      }
      LandazoCoreProfilePrivateStateBinding binding_landazoCorePrivateStateView = LandazoCoreProfilePrivateStateBinding.bind(landazoCorePrivateStateView);

      id = R.id.landazo_core_profile_collapsing_toolbar_content;
      View landazoCoreProfileCollapsingToolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreProfileCollapsingToolbarContent == null) {
        break missingId;
      }
      LandazoCoreProfileCollapsingToolbarContentBinding binding_landazoCoreProfileCollapsingToolbarContent = LandazoCoreProfileCollapsingToolbarContentBinding.bind(landazoCoreProfileCollapsingToolbarContent);

      id = R.id.landazo_core_recycler_posts;
      RecyclerView landazoCoreRecyclerPosts = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreRecyclerPosts == null) {
        break missingId;
      }

      id = R.id.landazo_core_sticky_posts_count;
      AppCompatTextView landazoCoreStickyPostsCount = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreStickyPostsCount == null) {
        break missingId;
      }

      id = R.id.landazo_profile_collapsing_toolbar;
      CollapsingToolbarLayout landazoProfileCollapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (landazoProfileCollapsingToolbar == null) {
        break missingId;
      }

      id = R.id.landazo_profile_user_icon;
      AppCompatImageView landazoProfileUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (landazoProfileUserIcon == null) {
        break missingId;
      }

      id = R.id.landazo_profile_user_icon_loading;
      ProgressBar landazoProfileUserIconLoading = ViewBindings.findChildViewById(rootView, id);
      if (landazoProfileUserIconLoading == null) {
        break missingId;
      }

      id = R.id.landazo_toolbar;
      Toolbar landazoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (landazoToolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      AppCompatTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed; the second cast of rootView gives rootView
      // and profileActivityView the same object.
      return new LandazoCoreProfileActivityBinding((CoordinatorLayout) rootView, content, ivBack,
          profileActivityView, landazoAppBar, binding_landazoCoreNoPostsView,
          landazoCorePostsSeparator, binding_landazoCorePrivateStateView,
          binding_landazoCoreProfileCollapsingToolbarContent, landazoCoreRecyclerPosts,
          landazoCoreStickyPostsCount, landazoProfileCollapsingToolbar, landazoProfileUserIcon,
          landazoProfileUserIconLoading, landazoToolbar, toolbarTitle);
    }
    // Turns the first failed ID into its resource name, for example one ending in id/toolbarTitle
    // when only that last view is absent; IDs after the failed one are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

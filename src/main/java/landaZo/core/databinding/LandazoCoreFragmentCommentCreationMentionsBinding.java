/*
 * Binds the mentions panel of the comment creation screen: a ConstraintLayout root with a list
 * wrapper, a RecyclerView and a shadow view. The comment creation binding reaches it through its
 * mentionsContainer include and calls bind on that view. bind checks the three ids in declaration
 * order and returns only when all of them are present. Otherwise it reports the first absent id.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreFragmentCommentCreationMentionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout mentionsListWrapper;

  /**
   * No adapter or layout manager is set here; this binding only hands the list over.
   */
  @NonNull
  public final RecyclerView mentionsRecyclerView;

  /**
   * A plain View, so any view class with this id is accepted.
   */
  @NonNull
  public final View mentionsShadow;

  public LandazoCoreFragmentCommentCreationMentionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout mentionsListWrapper, @NonNull RecyclerView mentionsRecyclerView,
      @NonNull View mentionsShadow) {
    this.rootView = rootView;
    this.mentionsListWrapper = mentionsListWrapper;
    this.mentionsRecyclerView = mentionsRecyclerView;
    this.mentionsShadow = mentionsShadow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationMentionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationMentionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added when requested, so the parent's params apply. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.landazo_core_fragment_comment_creation_mentions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentCommentCreationMentionsBinding bind(@NonNull View rootView) {
    // A missing required view sets its id and leaves the block to throw below.
    int id;
    missingId: {
      FrameLayout mentionsListWrapper = ViewBindings.findChildViewById(rootView, R.id.mentionsListWrapper);
      if (mentionsListWrapper == null) {
        id = R.id.mentionsListWrapper;
        break missingId;
      }
      // The lookup searches every level under the root, not only direct children, so this list can
      // sit inside mentionsListWrapper.
      RecyclerView mentionsRecyclerView = ViewBindings.findChildViewById(rootView, R.id.mentionsRecyclerView);
      if (mentionsRecyclerView == null) {
        id = R.id.mentionsRecyclerView;
        break missingId;
      }
      View mentionsShadow = ViewBindings.findChildViewById(rootView, R.id.mentionsShadow);
      if (mentionsShadow == null) {
        id = R.id.mentionsShadow;
        break missingId;
      }
      // The root cast comes last: a root of another type throws ClassCastException only after all
      // three lookups succeed.
      return new LandazoCoreFragmentCommentCreationMentionsBinding((ConstraintLayout) rootView,
          mentionsListWrapper, mentionsRecyclerView, mentionsShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the regular community-question layout: a LinearLayout root with a divider view and a
 * question text view. The inflate overloads build the tree from
 * R.layout.landazo_core_item_community_question and forward its root to bind. bind checks the two
 * children by ID and throws a NullPointerException naming the first one missing. The root is
 * exposed twice, as rootView and as questionRegularLayout.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

public final class LandazoCoreItemCommunityQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout questionRegularLayout;

  @NonNull
  public final View regularCommunityQuestionDivider;

  @NonNull
  public final AppCompatTextView landazoCoreCommunityQuestion;

  public LandazoCoreItemCommunityQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout questionRegularLayout, @NonNull View regularCommunityQuestionDivider,
      @NonNull AppCompatTextView landazoCoreCommunityQuestion) {
    this.rootView = rootView;
    this.questionRegularLayout = questionRegularLayout;
    this.regularCommunityQuestionDivider = regularCommunityQuestionDivider;
    this.landazoCoreCommunityQuestion = landazoCoreCommunityQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommunityQuestionBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommunityQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_community_question, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommunityQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any lookup and needs no ID check because it is the root itself. A
      // root that is not a LinearLayout throws ClassCastException before a missing child could be
      // reported.
      LinearLayout questionRegularLayout = (LinearLayout) rootView;

      // Lookups run in this order, so if both children are absent the message names
      // regular_community_question_divider.
      id = R.id.regular_community_question_divider;
      View regularCommunityQuestionDivider = ViewBindings.findChildViewById(rootView, id);
      if (regularCommunityQuestionDivider == null) {
        break missingId;
      }

      id = R.id.landazo_core_community_question;
      AppCompatTextView landazoCoreCommunityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommunityQuestion == null) {
        break missingId;
      }

      return new LandazoCoreItemCommunityQuestionBinding((LinearLayout) rootView,
          questionRegularLayout, regularCommunityQuestionDivider, landazoCoreCommunityQuestion);
    }
    // Resolves the failing integer ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

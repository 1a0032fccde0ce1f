/*
 * Binds the compact community-question layout: a LinearLayout root containing a divider, a
 * MaterialCardView container and a question text view. The inflate overloads build the tree from
 * R.layout.landazo_core_item_community_question_compact and pass its root to bind. bind looks up
 * the three children in a fixed order and throws a NullPointerException naming the first one
 * missing. Every field is found by ID except rootView, which is the root itself.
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

import com.google.android.material.card.MaterialCardView;

import landaZo.core.R;

public final class LandazoCoreItemCommunityQuestionCompactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View compactCommunityQuestionDivider;

  @NonNull
  public final MaterialCardView questionCompactLayout;

  @NonNull
  public final AppCompatTextView landazoCoreCommunityQuestion;

  public LandazoCoreItemCommunityQuestionCompactBinding(@NonNull LinearLayout rootView,
      @NonNull View compactCommunityQuestionDivider,
      @NonNull MaterialCardView questionCompactLayout,
      @NonNull AppCompatTextView landazoCoreCommunityQuestion) {
    this.rootView = rootView;
    this.compactCommunityQuestionDivider = compactCommunityQuestionDivider;
    this.questionCompactLayout = questionCompactLayout;
    this.landazoCoreCommunityQuestion = landazoCoreCommunityQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreItemCommunityQuestionCompactBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment; the caller attaches the returned root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreItemCommunityQuestionCompactBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_item_community_question_compact, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreItemCommunityQuestionCompactBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so on an early exit it names the view that failed. Lookups run
    // divider, card, then text. For example, if the card and the text are both absent, only
    // questionCompactLayout is reported.
    missingId: {
      id = R.id.compact_community_question_divider;
      View compactCommunityQuestionDivider = ViewBindings.findChildViewById(rootView, id);
      if (compactCommunityQuestionDivider == null) {
        break missingId;
      }

      id = R.id.questionCompactLayout;
      MaterialCardView questionCompactLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionCompactLayout == null) {
        break missingId;
      }

      id = R.id.landazo_core_community_question;
      AppCompatTextView landazoCoreCommunityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (landazoCoreCommunityQuestion == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout, and it is checked only after all three
      // children were found.
      return new LandazoCoreItemCommunityQuestionCompactBinding((LinearLayout) rootView,
          compactCommunityQuestionDivider, questionCompactLayout, landazoCoreCommunityQuestion);
    }
    // Converts the failing ID to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

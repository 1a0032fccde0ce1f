/*
 * Wraps the sample fragment layout in a typed holder whose root is a LinearLayoutCompat holding a
 * Button and an AppCompatTextView. Both inflate overloads end in bind, which looks up each
 * required child by id and either builds the holder or throws a NullPointerException naming the
 * first id it could not find.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Holds the views of R.layout.landazo_core_fragment_sample. Each field is set once in the
 * constructor, and bind only builds an instance after every child lookup has succeeded.
 */
public final class LandazoCoreFragmentSampleBinding implements ViewBinding {
  /**
   * getRoot returns this field, so callers get the root as a LinearLayoutCompat rather than a
   * plain View.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final Button navigateConversationFragmentButton;

  @NonNull
  public final AppCompatTextView sampleFragmentTextView;

  public LandazoCoreFragmentSampleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button navigateConversationFragmentButton,
      @NonNull AppCompatTextView sampleFragmentTextView) {
    this.rootView = rootView;
    this.navigateConversationFragmentButton = navigateConversationFragmentButton;
    this.sampleFragmentTextView = sampleFragmentTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreFragmentSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreFragmentSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view, and it makes inflate return the new layout root rather than
    // parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.landazo_core_fragment_sample, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreFragmentSampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.navigate_conversation_fragment_button;
      Button navigateConversationFragmentButton = ViewBindings.findChildViewById(rootView, id);
      if (navigateConversationFragmentButton == null) {
        break missingId;
      }

      id = R.id.sample_fragment_text_view;
      AppCompatTextView sampleFragmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (sampleFragmentTextView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a missing child is reported before a
      // root that is not a LinearLayoutCompat fails with ClassCastException.
      return new LandazoCoreFragmentSampleBinding((LinearLayoutCompat) rootView,
          navigateConversationFragmentButton, sampleFragmentTextView);
    }
    // Reached only through a break, so id holds the lookup that returned null; getResourceName
    // gives it in package:id/name form, e.g. a missing text view gives a message ending in
    // id/sample_fragment_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

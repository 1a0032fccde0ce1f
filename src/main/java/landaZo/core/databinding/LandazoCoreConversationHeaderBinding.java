/*
 * Binds the landazo_core_conversation_header layout, whose LinearLayout root holds one required
 * child: the article preview, wrapped in its own binding. inflate inflates the layout and hands
 * the root to bind; bind fails with a NullPointerException naming the id when that child is
 * absent.
 */
package landaZo.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import landaZo.core.R;

/**
 * Binding for landazo_core_conversation_header. Its articlePreview is required here, unlike the
 * nullable articlePreview of the conversation binding.
 */
public final class LandazoCoreConversationHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LandazoCoreLayoutArticlePreviewBinding articlePreview;

  public LandazoCoreConversationHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LandazoCoreLayoutArticlePreviewBinding articlePreview) {
    this.rootView = rootView;
    this.articlePreview = articlePreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandazoCoreConversationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandazoCoreConversationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.landazo_core_conversation_header, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LandazoCoreConversationHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // articlePreview is the only id looked up, so any missing-view message from this method
      // names it.
      id = R.id.articlePreview;
      View articlePreview = ViewBindings.findChildViewById(rootView, id);
      if (articlePreview == null) {
        break missingId;
      }
      // The nested bind runs its own lookups inside the preview view and may throw for ids missing
      // there.
      LandazoCoreLayoutArticlePreviewBinding articlePreview_port = LandazoCoreLayoutArticlePreviewBinding.bind(articlePreview);

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new LandazoCoreConversationHeaderBinding((LinearLayout) rootView, articlePreview_port);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

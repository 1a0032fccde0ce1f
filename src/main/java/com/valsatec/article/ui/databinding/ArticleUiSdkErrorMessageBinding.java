/*
 * Wraps the error-message layout so callers get typed references to its button text, image,
 * message text and horizontal guideline instead of repeated lookups. The two inflate methods build
 * the view tree from R.layout.article_ui_sdk_error_message and pass it to bind. bind resolves each
 * child by ID in a fixed order. It either builds the binding or throws, naming the first ID it
 * could not find. All fields are final and set once in the constructor, so a binding reflects only
 * the tree it was built from.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

/**
 * A view binding class for the article_ui_sdk_error_message.xml layout file.
 */
public final class ArticleUiSdkErrorMessageBinding implements ViewBinding {
    /**
     * Top of the inflated tree. bind casts whatever view it receives to ConstraintLayout, so a
     * root of another type fails with ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView articleUiSdkErrorMessageButton;

    @NonNull
    public final ImageView articleUiSdkErrorMessageImageView;

    @NonNull
    public final TextView articleUiSdkErrorMessageTextView;

    @NonNull
    public final Guideline horizontalGuideline;

    public ArticleUiSdkErrorMessageBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView articleUiSdkErrorMessageButton,
            @NonNull ImageView articleUiSdkErrorMessageImageView,
            @NonNull TextView articleUiSdkErrorMessageTextView,
            @NonNull Guideline horizontalGuideline) {
        this.rootView = rootView;
        this.articleUiSdkErrorMessageButton = articleUiSdkErrorMessageButton;
        this.articleUiSdkErrorMessageImageView = articleUiSdkErrorMessageImageView;
        this.articleUiSdkErrorMessageTextView = articleUiSdkErrorMessageTextView;
        this.horizontalGuideline = horizontalGuideline;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleUiSdkErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to derive layout params from, and the
        // tree stays detached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleUiSdkErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater create layout params suited to parent while
        // leaving attachment to the explicit addView below. The view returned here is therefore
        // the layout's own root, not parent.
        View root = inflater.inflate(R.layout.article_ui_sdk_error_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleUiSdkErrorMessageBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching. A break out of this block leaves id
        // holding the first view that was not found, and views after it are never looked up.
        missingId: {
            id = R.id.article_ui_sdk_error_message_button;
            TextView articleUiSdkErrorMessageButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (articleUiSdkErrorMessageButton == null) {
                break missingId;
            }

            id = R.id.article_ui_sdk_error_message_image_view;
            ImageView articleUiSdkErrorMessageImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (articleUiSdkErrorMessageImageView == null) {
                break missingId;
            }

            id = R.id.article_ui_sdk_error_message_text_view;
            TextView articleUiSdkErrorMessageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (articleUiSdkErrorMessageTextView == null) {
                break missingId;
            }

            id = R.id.horizontal_guideline;
            Guideline horizontalGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (horizontalGuideline == null) {
                break missingId;
            }

            return new ArticleUiSdkErrorMessageBinding((ConstraintLayout) rootView,
                    articleUiSdkErrorMessageButton, articleUiSdkErrorMessageImageView,
                    articleUiSdkErrorMessageTextView, horizontalGuideline);
        }
        // getResourceName turns the int ID into its readable package:type/name form. For example,
        // if the button and image view resolve but the message text view does not, id still holds
        // article_ui_sdk_error_message_text_view, and that name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the external-button layout, whose only required view is a ComposeView with ID
 * composeButton. inflate needs a parent: the layout's content is added straight into that parent,
 * and the parent itself becomes the binding's root. bind then finds composeButton beneath it or
 * throws, naming the ID.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

/**
 * A view binding class for the article_ui_sdk_external_button.xml layout file.
 */
public final class ArticleUiSdkExternalButtonBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ComposeView composeButton;

    public ArticleUiSdkExternalButtonBinding(@NonNull View rootView,
            @NonNull ComposeView composeButton) {
        this.rootView = rootView;
        this.composeButton = composeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleUiSdkExternalButtonBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejected before inflation, so a null parent fails at once with an exception naming
        // parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to a non-null parent, so the content lands inside
        // parent and bind must search from parent rather than from a separate child root.
        inflater.inflate(R.layout.article_ui_sdk_external_button, parent);
        return bind(parent);
    }

    @NonNull
    public static ArticleUiSdkExternalButtonBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.composeButton;
            ComposeView composeButton = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (composeButton == null) {
                break missingId;
            }

            return new ArticleUiSdkExternalButtonBinding(rootView, composeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the pencil-ad compose layout, whose single required view is a ComposeView. inflate
 * requires a parent, adds the layout's content directly into it, and binds from that parent, so
 * getRoot returns the caller's own container. bind throws, naming pencil_ad_compose_view, if no
 * such child is found.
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
 * A view binding class for the article_ui_sdk_pencil_ad_compose.xml layout file.
 */
public final class ArticleUiSdkPencilAdComposeBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final ComposeView pencilAdComposeView;

    public ArticleUiSdkPencilAdComposeBinding(@NonNull View rootView,
            @NonNull ComposeView pencilAdComposeView) {
        this.rootView = rootView;
        this.pencilAdComposeView = pencilAdComposeView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleUiSdkPencilAdComposeBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Rejected before inflation, so a null parent fails at once with an exception naming
        // parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches content to a non-null parent, which is why bind is
        // given parent rather than a separate inflated root.
        inflater.inflate(R.layout.article_ui_sdk_pencil_ad_compose, parent);
        return bind(parent);
    }

    @NonNull
    public static ArticleUiSdkPencilAdComposeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pencil_ad_compose_view;
            ComposeView pencilAdComposeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
            if (pencilAdComposeView == null) {
                break missingId;
            }

            return new ArticleUiSdkPencilAdComposeBinding(rootView, pencilAdComposeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the link-copied card layout. The root CardView is also exposed as linkCopiedContainer, and
 * bind looks up the image, the image background view and the text by ID, in that order. inflate
 * produces the tree and calls bind. The first ID that cannot be found is reported by resource name
 * in a NullPointerException.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

/**
 * A view binding class for the article_ui_sdk_link_copied.xml layout file.
 */
public final class ArticleUiSdkLinkCopiedBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    /**
     * Same instance as rootView; no separate lookup backs it.
     */
    @NonNull
    public final CardView linkCopiedContainer;

    @NonNull
    public final ImageView linkCopiedImage;

    @NonNull
    public final View linkCopiedImageBackground;

    @NonNull
    public final TextView linkCopiedText;

    public ArticleUiSdkLinkCopiedBinding(@NonNull CardView rootView,
            @NonNull CardView linkCopiedContainer, @NonNull ImageView linkCopiedImage,
            @NonNull View linkCopiedImageBackground, @NonNull TextView linkCopiedText) {
        this.rootView = rootView;
        this.linkCopiedContainer = linkCopiedContainer;
        this.linkCopiedImage = linkCopiedImage;
        this.linkCopiedImageBackground = linkCopiedImageBackground;
        this.linkCopiedText = linkCopiedText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleUiSdkLinkCopiedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleUiSdkLinkCopiedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching keeps the card's own root as the returned
        // view, which is what bind expects to cast to CardView.
        View root = inflater.inflate(R.layout.article_ui_sdk_link_copied, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleUiSdkLinkCopiedBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Taken from the root itself, so the container can fail only on the cast, never on a
            // missing ID. A non-CardView root throws ClassCastException here.
            CardView linkCopiedContainer = (CardView) rootView;
            id = R.id.link_copied_image;
            ImageView linkCopiedImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (linkCopiedImage == null) {
                break missingId;
            }

            id = R.id.link_copied_image_background;
            // Kept as a plain View, so any widget under this ID is accepted.
            View linkCopiedImageBackground = ViewBindings.findChildViewById(rootView, id);
            if (linkCopiedImageBackground == null) {
                break missingId;
            }

            id = R.id.link_copied_text;
            TextView linkCopiedText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (linkCopiedText == null) {
                break missingId;
            }

            return new ArticleUiSdkLinkCopiedBinding((CardView) rootView, linkCopiedContainer,
                    linkCopiedImage, linkCopiedImageBackground, linkCopiedText);
        }
        // Example: if link_copied_image is found but link_copied_image_background is not, id holds
        // the background's ID and the text lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the lightbox image layout, whose root is an ImageLightboxView and also the only exposed
 * view. inflate builds the tree, optionally adds it to the parent, and calls bind. bind only
 * checks for null and casts, so it throws NullPointerException for a null root and
 * ClassCastException for a root of any other type.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.valsatec.article.ui.R;
import com.valsatec.article.ui.slideshow.lightbox.ui.ImageLightboxView;

/**
 * A view binding class for the article_ui_sdk_lightbox_image_view.xml layout file.
 */
public final class ArticleUiSdkLightboxImageViewBinding implements ViewBinding {
    @NonNull
    public final ImageLightboxView rootView;

    /**
     * Same object as rootView; both are set from the single cast in bind.
     */
    @NonNull
    public final ImageLightboxView articleUiSdkLightboxImage;

    public ArticleUiSdkLightboxImageViewBinding(@NonNull ImageLightboxView rootView,
            @NonNull ImageLightboxView articleUiSdkLightboxImage) {
        this.rootView = rootView;
        this.articleUiSdkLightboxImage = articleUiSdkLightboxImage;
    }

    @Override
    @NonNull
    public ImageLightboxView getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleUiSdkLightboxImageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleUiSdkLightboxImageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching returns the layout's own root, which is the
        // view bind expects to cast to ImageLightboxView.
        View root = inflater.inflate(R.layout.article_ui_sdk_lightbox_image_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleUiSdkLightboxImageViewBinding bind(@NonNull View rootView) {
        // A cast of null would succeed, so this check is what keeps a null root out of the
        // @NonNull fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ImageLightboxView articleUiSdkLightboxImage = (ImageLightboxView) rootView;

        return new ArticleUiSdkLightboxImageViewBinding((ImageLightboxView) rootView,
                articleUiSdkLightboxImage);
    }
}

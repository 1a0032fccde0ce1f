/*
 * Binds the pencil-ad layout, giving typed access to an ad-type label, a rounded image, a sponsor
 * text and a title text. The root ConstraintLayout is also exposed as graphicalLargeCardLayout.
 * bind resolves the views in a fixed order and throws with the resource name of the first absent
 * ID. The rounded image is looked up with an ID from another package's R class, while the other
 * IDs come from this package's R.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

/**
 * A view binding class for the article_ui_sdk_pencil_ad.xml layout file.
 */
public final class ArticleUiSdkPencilAdBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView articleUiSdkPencilAdType;

    /**
     * Same object as rootView, assigned by casting the root in bind.
     */
    @NonNull
    public final ConstraintLayout graphicalLargeCardLayout;

    @NonNull
    public final ImageView ivLargeCardImageRounded;

    @NonNull
    public final TextView tvLargeCardAdSponsor;

    @NonNull
    public final TextView tvLargeCardAdTitle;

    public ArticleUiSdkPencilAdBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView articleUiSdkPencilAdType,
            @NonNull ConstraintLayout graphicalLargeCardLayout,
            @NonNull ImageView ivLargeCardImageRounded, @NonNull TextView tvLargeCardAdSponsor,
            @NonNull TextView tvLargeCardAdTitle) {
        this.rootView = rootView;
        this.articleUiSdkPencilAdType = articleUiSdkPencilAdType;
        this.graphicalLargeCardLayout = graphicalLargeCardLayout;
        this.ivLargeCardImageRounded = ivLargeCardImageRounded;
        this.tvLargeCardAdSponsor = tvLargeCardAdSponsor;
        this.tvLargeCardAdTitle = tvLargeCardAdTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleUiSdkPencilAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleUiSdkPencilAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_ui_sdk_pencil_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleUiSdkPencilAdBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The ad-type label is checked before the root is cast. A layout lacking it reports
            // that ID even when the root has the wrong type.
            id = R.id.article_ui_sdk_pencil_ad_type;
            TextView articleUiSdkPencilAdType = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (articleUiSdkPencilAdType == null) {
                break missingId;
            }

            // Casting here means a root of the wrong type fails with ClassCastException only after
            // the ad-type label was found.
            ConstraintLayout graphicalLargeCardLayout = (ConstraintLayout) rootView;
            // Lookup works by the int value alone, so this matches whichever view in this tree
            // carries that ID, even though the ID is declared in another package's R class.
            id = com.quatador.mobile.ads.sponsoredmoments.R.id.iv_large_card_image_rounded;
            ImageView ivLargeCardImageRounded = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLargeCardImageRounded == null) {
                break missingId;
            }

            id = R.id.tv_large_card_ad_sponsor;
            TextView tvLargeCardAdSponsor = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLargeCardAdSponsor == null) {
                break missingId;
            }

            id = R.id.tv_large_card_ad_title;
            TextView tvLargeCardAdTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLargeCardAdTitle == null) {
                break missingId;
            }

            return new ArticleUiSdkPencilAdBinding((ConstraintLayout) rootView,
                    articleUiSdkPencilAdType, graphicalLargeCardLayout, ivLargeCardImageRounded,
                    tvLargeCardAdSponsor, tvLargeCardAdTitle);
        }
        // Example: if the ad type, image and sponsor resolve but the title does not, id holds
        // tv_large_card_ad_title, and getResourceName turns it into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

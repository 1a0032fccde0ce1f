/*
 * Binds the swipe-pager layout, whose root is itself the ViewPager2. bind needs no child lookups,
 * so it fails only on a null root or on a root that is not a ViewPager2. inflate builds the tree
 * and, when asked, adds it to the parent before binding.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.valsatec.article.ui.R;

/**
 * A view binding class for the article_ui_sdk_fragment_swipe_pager.xml layout file.
 */
public final class ArticleUiSdkFragmentSwipePagerBinding implements ViewBinding {
    @NonNull
    public final ViewPager2 rootView;

    /**
     * Refers to the same ViewPager2 instance as rootView, since bind sets both from one cast.
     */
    @NonNull
    public final ViewPager2 articleUiSdkSwipePager;

    public ArticleUiSdkFragmentSwipePagerBinding(@NonNull ViewPager2 rootView,
            @NonNull ViewPager2 articleUiSdkSwipePager) {
        this.rootView = rootView;
        this.articleUiSdkSwipePager = articleUiSdkSwipePager;
    }

    @Override
    @NonNull
    public ViewPager2 getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleUiSdkFragmentSwipePagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleUiSdkFragmentSwipePagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.article_ui_sdk_fragment_swipe_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleUiSdkFragmentSwipePagerBinding bind(@NonNull View rootView) {
        // A cast of null succeeds in Java, so without this check a null root would reach the
        // constructor. The check turns it into a NullPointerException naming rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        ViewPager2 articleUiSdkSwipePager = (ViewPager2) rootView;

        return new ArticleUiSdkFragmentSwipePagerBinding((ViewPager2) rootView,
                articleUiSdkSwipePager);
    }
}

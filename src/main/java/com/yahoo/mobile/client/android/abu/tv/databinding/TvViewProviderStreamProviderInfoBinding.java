/*
 * Binds the tv_view_provider_stream_provider_info layout, rooted at a LinearLayout, to fields for
 * a follow button and a follow count view. Either inflate overload creates the layout detached,
 * attaches it to a parent only when asked, and passes the root to bind. bind requires both ids
 * under the root and otherwise throws an exception naming the first one missing.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.follow.view.FollowButton;
import com.yahoo.mobile.client.android.abu.follow.view.FollowCountView;
import com.yahoo.mobile.client.android.abu.tv.R;

/**
 * Wrap tv_view_provider_stream_provider_info
 *
 */
public final class TvViewProviderStreamProviderInfoBinding implements ViewBinding {
    /**
     * The LinearLayout root, returned by getRoot with its concrete type.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FollowButton tvProviderStreamFollowButton;

    @NonNull
    public final FollowCountView tvProviderStreamFollowCount;

    private TvViewProviderStreamProviderInfoBinding(@NonNull LinearLayout rootView,
            @NonNull FollowButton tvProviderStreamFollowButton,
            @NonNull FollowCountView tvProviderStreamFollowCount) {
        this.rootView = rootView;
        this.tvProviderStreamFollowButton = tvProviderStreamFollowButton;
        this.tvProviderStreamFollowCount = tvProviderStreamFollowCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attaching.
     */
    @NonNull
    public static TvViewProviderStreamProviderInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false, so parent affects only layout params. With attachToParent
     * true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static TvViewProviderStreamProviderInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_view_provider_stream_provider_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvViewProviderStreamProviderInfoBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported.
        int id;
        // The follow button id is tried first. If it is missing, id stays
        // R.id.tv_provider_stream_follow_button and the count view is never looked up.
        missingId: {
            id = R.id.tv_provider_stream_follow_button;
            FollowButton tvProviderStreamFollowButton = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderStreamFollowButton == null) {
                break missingId;
            }

            id = R.id.tv_provider_stream_follow_count;
            FollowCountView tvProviderStreamFollowCount = ViewBindings.findChildViewById(rootView, id);
            if (tvProviderStreamFollowCount == null) {
                break missingId;
            }

            // The LinearLayout cast comes after both lookups, so a differently typed root throws
            // ClassCastException here.
            return new TvViewProviderStreamProviderInfoBinding((LinearLayout) rootView,
                    tvProviderStreamFollowButton, tvProviderStreamFollowCount);
        }
        // Converts the remaining id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

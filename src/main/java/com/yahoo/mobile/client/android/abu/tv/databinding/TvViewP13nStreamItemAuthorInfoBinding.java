/*
 * Holds typed references to the avatar, follow button, title and subtitle views of the
 * tv_view_p13n_stream_item_author_info layout. inflate puts the layout's views directly into the
 * given parent and binds that parent, so the parent is what getRoot returns. bind alone works on
 * any view whose descendants carry the four ids. A binding exists only after every lookup in bind
 * has succeeded.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.view.AvatarImageView;
import com.yahoo.mobile.client.android.abu.follow.view.FollowButton;
import com.yahoo.mobile.client.android.abu.tv.R;

/**
 * Wrap tv_view_p13n_stream_item_author_info
 *
 */
public final class TvViewP13nStreamItemAuthorInfoBinding implements ViewBinding {
    /**
     * The root the ids were found under; after inflate it is the caller's parent.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final FollowButton followButton;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    private TvViewP13nStreamItemAuthorInfoBinding(@NonNull View rootView,
            @NonNull AvatarImageView avatar, @NonNull FollowButton followButton,
            @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.followButton = followButton;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * The content is always attached, because LayoutInflater.inflate(int, ViewGroup) adds it to
     * parent, so this overload has no attach flag and no separate addView step.
     */
    @NonNull
    public static TvViewP13nStreamItemAuthorInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // A null parent is rejected with the message "parent" before inflating, since @NonNull is
        // not checked at run time.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tv_view_p13n_stream_item_author_info, parent);
        return bind(parent);
    }

    @NonNull
    public static TvViewP13nStreamItemAuthorInfoBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported.
        int id;
        // Lookups run in the order avatar, follow_button, sub_title, title, and the first one that
        // finds nothing leaves the block with id still set to it. For example, a missing sub_title
        // reports R.id.sub_title even if title is also absent.
        missingId: {
            id = R.id.avatar;
            AvatarImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.follow_button;
            FollowButton followButton = ViewBindings.findChildViewById(rootView, id);
            if (followButton == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new TvViewP13nStreamItemAuthorInfoBinding(rootView, avatar, followButton,
                    subTitle, title);
        }
        // getResourceName maps the leftover id back to its resource name, so the message
        // identifies which required view was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

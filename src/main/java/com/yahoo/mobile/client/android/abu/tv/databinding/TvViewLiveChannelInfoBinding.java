/*
 * Binds four named child views of the tv_view_live_channel_info layout to final fields, so callers
 * can reach them without doing their own id lookups. inflate adds the layout's views straight into
 * a caller-supplied parent and then binds that parent, so the parent itself becomes the root. bind
 * can also be called alone on any view whose descendants carry the four ids. Instances come only
 * from bind, which either finds every view or throws.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.follow.view.FollowButton;
import com.yahoo.mobile.client.android.abu.tv.R;
import com.yahoo.mobile.client.android.abu.tv.common.concurrentviewer.ConcurrentViewersView;

/**
 * Wrap tv_view_live_channel_info
 *
 */
public final class TvViewLiveChannelInfoBinding implements ViewBinding {
    /**
     * The view the ids were searched under; after inflate this is the parent passed in, not a view
     * created from the layout.
     */
    @NonNull
    private final View rootView;

    @NonNull
    public final FollowButton btnFollow;

    @NonNull
    public final View liveAvatar;

    @NonNull
    public final TextView liveChannelTitle;

    @NonNull
    public final ConcurrentViewersView liveFollowers;

    private TvViewLiveChannelInfoBinding(@NonNull View rootView, @NonNull FollowButton btnFollow,
            @NonNull View liveAvatar, @NonNull TextView liveChannelTitle,
            @NonNull ConcurrentViewersView liveFollowers) {
        this.rootView = rootView;
        this.btnFollow = btnFollow;
        this.liveAvatar = liveAvatar;
        this.liveChannelTitle = liveChannelTitle;
        this.liveFollowers = liveFollowers;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * parent is required because the two-argument LayoutInflater.inflate attaches the inflated
     * content to parent, and bind then looks the ids up under parent, so parent is both the
     * container and the binding root.
     */
    @NonNull
    public static TvViewLiveChannelInfoBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // @NonNull is not enforced at run time, so a null parent is rejected here with the message
        // "parent" before any inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.tv_view_live_channel_info, parent);
        return bind(parent);
    }

    @NonNull
    public static TvViewLiveChannelInfoBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported.
        int id;
        // Each lookup sets id before it searches, and the first view not found breaks out of the
        // block, so only that id is reported and later ids are never checked. For example, with
        // btn_follow present but live_avatar absent, control leaves at the second check with id
        // equal to R.id.live_avatar.
        missingId: {
            id = R.id.btn_follow;
            FollowButton btnFollow = ViewBindings.findChildViewById(rootView, id);
            if (btnFollow == null) {
                break missingId;
            }

            id = R.id.live_avatar;
            View liveAvatar = ViewBindings.findChildViewById(rootView, id);
            if (liveAvatar == null) {
                break missingId;
            }

            id = R.id.live_channel_title;
            TextView liveChannelTitle = ViewBindings.findChildViewById(rootView, id);
            if (liveChannelTitle == null) {
                break missingId;
            }

            id = R.id.live_followers;
            ConcurrentViewersView liveFollowers = ViewBindings.findChildViewById(rootView, id);
            if (liveFollowers == null) {
                break missingId;
            }

            return new TvViewLiveChannelInfoBinding(rootView, btnFollow, liveAvatar,
                    liveChannelTitle, liveFollowers);
        }
        // Turns the integer id back into its resource name so the exception names the missing
        // view, for example one ending in id/live_avatar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

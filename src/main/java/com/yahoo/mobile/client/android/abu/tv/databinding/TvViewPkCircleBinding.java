/*
 * Binds the tv_view_pk_circle layout, whose root is a PKCircleView, to fields for an avatar image
 * and an avatar text view. inflate creates the view detached and optionally attaches it. bind then
 * looks up ivAvatar and tvAvatar under the root and throws if either one is absent.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;
import com.yahoo.mobile.client.android.abu.tv.live.view.PKCircleView;

/**
 * Wrap tv_view_pk_circle
 *
 */
public final class TvViewPkCircleBinding implements ViewBinding {
    /**
     * The root keeps its PKCircleView type, so callers of getRoot need no cast.
     */
    @NonNull
    private final PKCircleView rootView;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final TextView tvAvatar;

    private TvViewPkCircleBinding(@NonNull PKCircleView rootView, @NonNull ImageView ivAvatar,
            @NonNull TextView tvAvatar) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.tvAvatar = tvAvatar;
    }

    @Override
    @NonNull
    public PKCircleView getRoot() {
        return rootView;
    }

    @NonNull
    public static TvViewPkCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent gives layout params only. A true attachToParent calls addView on it and so needs a
     * non-null parent.
     */
    @NonNull
    public static TvViewPkCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_view_pk_circle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvViewPkCircleBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported.
        int id;
        // ivAvatar is checked before tvAvatar, so if both are absent only R.id.ivAvatar is
        // reported.
        missingId: {
            id = R.id.ivAvatar;
            ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.tvAvatar;
            TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (tvAvatar == null) {
                break missingId;
            }

            // The PKCircleView cast happens after both lookups succeed, so a root of another type
            // fails here with ClassCastException.
            return new TvViewPkCircleBinding((PKCircleView) rootView, ivAvatar, tvAvatar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

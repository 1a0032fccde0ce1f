/*
 * Binds the tv_view_search_assist_result_item layout, rooted at a RelativeLayout, to fields for a
 * copy icon, a title and the item itself. The inflate overloads create the view detached and
 * optionally attach it before bind runs. bind looks up the two child ids and reuses the root as
 * hintListItem.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

/**
 * Wrap tv_view_search_assist_result_item
 *
 */
public final class TvViewSearchAssistResultItemBinding implements ViewBinding {
    /**
     * Root of the bound layout, typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView hintListCopy;

    /**
     * The same object as rootView; it is not looked up by id.
     */
    @NonNull
    public final RelativeLayout hintListItem;

    @NonNull
    public final TextView hintListTitle;

    private TvViewSearchAssistResultItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView hintListCopy, @NonNull RelativeLayout hintListItem,
            @NonNull TextView hintListTitle) {
        this.rootView = rootView;
        this.hintListCopy = hintListCopy;
        this.hintListItem = hintListItem;
        this.hintListTitle = hintListTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvViewSearchAssistResultItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only provides layout params. When attachToParent is true it must be non-null, since
     * addView is called on it.
     */
    @NonNull
    public static TvViewSearchAssistResultItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_view_search_assist_result_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvViewSearchAssistResultItemBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported.
        int id;
        // hint_list_copy is checked first and hint_list_title second, and the first one absent is
        // the one reported.
        missingId: {
            id = R.id.hint_list_copy;
            ImageView hintListCopy = ViewBindings.findChildViewById(rootView, id);
            if (hintListCopy == null) {
                break missingId;
            }

            // There is no lookup here, so id still holds R.id.hint_list_copy. A root that is not a
            // RelativeLayout throws ClassCastException at this cast, before hint_list_title is
            // searched.
            RelativeLayout hintListItem = (RelativeLayout) rootView;

            id = R.id.hint_list_title;
            TextView hintListTitle = ViewBindings.findChildViewById(rootView, id);
            if (hintListTitle == null) {
                break missingId;
            }

            return new TvViewSearchAssistResultItemBinding((RelativeLayout) rootView, hintListCopy,
                    hintListItem, hintListTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the child views of the tv_view_p13n_stream_item layout, including layout helpers such as
 * barriers and guidelines, to final fields; the layout's root must be a ConstraintLayout. inflate
 * creates the layout detached, adds it to a parent only on request, and hands the new root to
 * bind. bind looks each id up in a fixed order and builds the binding only when all are present;
 * otherwise it throws, naming the first missing id. itemRoot needs no lookup because it is the
 * root view itself, cast to ConstraintLayout.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.common.comments.view.CommentView;
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuButton;
import com.yahoo.mobile.client.android.abu.tv.R;
import com.yahoo.mobile.client.android.abu.tv.common.view.AuthorInfoView;

/**
 * Wrap tv_view_p13n_stream_item
 *
 */
public final class TvViewP13nStreamItemBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout so that getRoot can return that type without a cast at the call
     * site.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AuthorInfoView authorInfo;

    @NonNull
    public final Barrier barrierActionPanelBottom;

    @NonNull
    public final Barrier barrierActionPanelTop;

    @NonNull
    public final FrameLayout canvassContainer;

    @NonNull
    public final CommentView commentView;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    /**
     * Refers to the same object as rootView, exposed as a public field.
     */
    @NonNull
    public final ConstraintLayout itemRoot;

    @NonNull
    public final TextView tvMisc;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final MenuButton videoMenu;

    private TvViewP13nStreamItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AuthorInfoView authorInfo, @NonNull Barrier barrierActionPanelBottom,
            @NonNull Barrier barrierActionPanelTop, @NonNull FrameLayout canvassContainer,
            @NonNull CommentView commentView, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull ConstraintLayout itemRoot,
            @NonNull TextView tvMisc, @NonNull TextView tvTitle, @NonNull MenuButton videoMenu) {
        this.rootView = rootView;
        this.authorInfo = authorInfo;
        this.barrierActionPanelBottom = barrierActionPanelBottom;
        this.barrierActionPanelTop = barrierActionPanelTop;
        this.canvassContainer = canvassContainer;
        this.commentView = commentView;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.itemRoot = itemRoot;
        this.tvMisc = tvMisc;
        this.tvTitle = tvTitle;
        this.videoMenu = videoMenu;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Detached form with no parent, so the inflated root gets no layout params from a parent and
     * nothing is attached.
     */
    @NonNull
    public static TvViewP13nStreamItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed to LayoutInflater with attachToRoot false, so parent only supplies layout
     * params and attaching, if requested, is a separate addView. A true attachToParent therefore
     * requires a non-null parent.
     */
    @NonNull
    public static TvViewP13nStreamItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_view_p13n_stream_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvViewP13nStreamItemBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported.
        int id;
        // Ids are tried in the order listed, and the first absent one ends the block with id still
        // holding it. For example, if canvass_container is missing after authorInfo and both
        // barriers were found, id is R.id.canvass_container and comment_view and the later ids are
        // never checked.
        missingId: {
            id = R.id.author_info;
            AuthorInfoView authorInfo = ViewBindings.findChildViewById(rootView, id);
            if (authorInfo == null) {
                break missingId;
            }

            id = R.id.barrier_action_panel_bottom;
            Barrier barrierActionPanelBottom = ViewBindings.findChildViewById(rootView, id);
            if (barrierActionPanelBottom == null) {
                break missingId;
            }

            id = R.id.barrier_action_panel_top;
            Barrier barrierActionPanelTop = ViewBindings.findChildViewById(rootView, id);
            if (barrierActionPanelTop == null) {
                break missingId;
            }

            id = R.id.canvass_container;
            FrameLayout canvassContainer = ViewBindings.findChildViewById(rootView, id);
            if (canvassContainer == null) {
                break missingId;
            }

            id = R.id.comment_view;
            CommentView commentView = ViewBindings.findChildViewById(rootView, id);
            if (commentView == null) {
                break missingId;
            }

            id = R.id.guideline_end;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guideline_start;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            // There is no lookup here, so id keeps R.id.guideline_start. A root that is not a
            // ConstraintLayout fails at this cast with ClassCastException rather than with the
            // missing-view message.
            ConstraintLayout itemRoot = (ConstraintLayout) rootView;

            id = R.id.tv_misc;
            TextView tvMisc = ViewBindings.findChildViewById(rootView, id);
            if (tvMisc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.video_menu;
            MenuButton videoMenu = ViewBindings.findChildViewById(rootView, id);
            if (videoMenu == null) {
                break missingId;
            }

            // The same root is cast again for the rootView argument, so rootView and itemRoot end
            // up as one object.
            return new TvViewP13nStreamItemBinding((ConstraintLayout) rootView, authorInfo,
                    barrierActionPanelBottom, barrierActionPanelTop, canvassContainer, commentView,
                    guidelineEnd, guidelineStart, itemRoot, tvMisc, tvTitle, videoMenu);
        }
        // The name for the message comes from the id left behind by the failing lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

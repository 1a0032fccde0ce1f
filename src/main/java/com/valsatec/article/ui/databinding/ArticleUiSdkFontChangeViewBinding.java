/*
 * Binds the font-size panel layout, exposing its grabber, divider, done text, seek bar, two end
 * images and a barrier as typed fields. inflate builds the tree and delegates to bind. bind treats
 * the root ConstraintLayout itself as bottomFontChangeView, then resolves the seven child views by
 * ID in order. It throws with the resource name of the first one that cannot be found. Views are
 * captured once, so nothing is looked up again later.
 */
package com.valsatec.article.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valsatec.article.ui.R;

/**
 * A view binding class for the article_ui_sdk_font_change_view.xml layout file.
 */
public final class ArticleUiSdkFontChangeViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns both from the one root view, so changes through either
     * field affect the same layout.
     */
    @NonNull
    public final ConstraintLayout bottomFontChangeView;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView done;

    @NonNull
    public final AppCompatImageView endA;

    @NonNull
    public final View grabber;

    @NonNull
    public final Barrier horizontalBarrier;

    @NonNull
    public final AppCompatSeekBar seekbarView;

    @NonNull
    public final AppCompatImageView startA;

    public ArticleUiSdkFontChangeViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomFontChangeView, @NonNull View divider,
            @NonNull TextView done, @NonNull AppCompatImageView endA, @NonNull View grabber,
            @NonNull Barrier horizontalBarrier, @NonNull AppCompatSeekBar seekbarView,
            @NonNull AppCompatImageView startA) {
        this.rootView = rootView;
        this.bottomFontChangeView = bottomFontChangeView;
        this.divider = divider;
        this.done = done;
        this.endA = endA;
        this.grabber = grabber;
        this.horizontalBarrier = horizontalBarrier;
        this.seekbarView = seekbarView;
        this.startA = startA;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleUiSdkFontChangeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArticleUiSdkFontChangeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching happens in the next step when
        // asked. With attachToParent false, the caller gets a detached panel that it must add
        // itself.
        View root = inflater.inflate(R.layout.article_ui_sdk_font_change_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleUiSdkFontChangeViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root needs no lookup because it is the view passed in, so it never triggers the
            // missing-ID branch. A root that is not a ConstraintLayout fails here with
            // ClassCastException before any child is checked.
            ConstraintLayout bottomFontChangeView = (ConstraintLayout) rootView;
            id = R.id.divider;
            // divider and grabber are kept as plain View, so any widget type under those IDs is
            // accepted without a cast.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.done;
            TextView done = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (done == null) {
                break missingId;
            }

            id = R.id.end_A;
            AppCompatImageView endA = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (endA == null) {
                break missingId;
            }

            id = R.id.grabber;
            View grabber = ViewBindings.findChildViewById(rootView, id);
            if (grabber == null) {
                break missingId;
            }

            id = R.id.horizontalBarrier;
            Barrier horizontalBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
            if (horizontalBarrier == null) {
                break missingId;
            }

            id = R.id.seekbar_view;
            AppCompatSeekBar seekbarView = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
            if (seekbarView == null) {
                break missingId;
            }

            id = R.id.start_A;
            AppCompatImageView startA = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (startA == null) {
                break missingId;
            }

            // Reached only after all seven child lookups return non-null, which is what lets every
            // field carry @NonNull.
            return new ArticleUiSdkFontChangeViewBinding((ConstraintLayout) rootView,
                    bottomFontChangeView, divider, done, endA, grabber, horizontalBarrier,
                    seekbarView, startA);
        }
        // Example: if divider, done and end_A resolve but grabber does not, id still holds
        // R.id.grabber and the exception names that resource. horizontalBarrier, seekbar_view and
        // start_A are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

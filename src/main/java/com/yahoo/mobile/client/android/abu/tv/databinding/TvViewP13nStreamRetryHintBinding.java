/*
 * Binds the tv_view_p13n_stream_retry_hint layout, rooted at a ConstraintLayout, to fields for its
 * button, message text and two guidelines. The inflate overloads create the layout without
 * attaching it, add it to a parent only on request, and pass the new root to bind. bind checks the
 * four ids in turn and throws on the first one not found.
 */
package com.yahoo.mobile.client.android.abu.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yahoo.mobile.client.android.abu.tv.R;

/**
 * Wrap tv_view_p13n_stream_retry_hint
 *
 */
public final class TvViewP13nStreamRetryHintBinding implements ViewBinding {
    /**
     * The layout root, already cast to ConstraintLayout, and the value getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as a TextView, so the view under the id button must be a TextView or a subclass, or
     * the assignment in bind fails with ClassCastException.
     */
    @NonNull
    public final TextView button;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final TextView message;

    private TvViewP13nStreamRetryHintBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView button, @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart, @NonNull TextView message) {
        this.rootView = rootView;
        this.button = button;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.message = message;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static TvViewP13nStreamRetryHintBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When given, parent only supplies layout params during inflation. attachToParent then decides
     * whether addView is called, and a true value needs a non-null parent.
     */
    @NonNull
    public static TvViewP13nStreamRetryHintBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.tv_view_p13n_stream_retry_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvViewP13nStreamRetryHintBinding bind(@NonNull View rootView) {
        // The id of the view being looked up is kept so a missing one can be reported.
        int id;
        // Lookup order is button, guideline_end, guideline_start, message. When, say,
        // guideline_end is absent, control leaves after the second lookup with id equal to
        // R.id.guideline_end.
        missingId: {
            id = R.id.button;
            TextView button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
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

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            // The cast runs only after all four views were found, so a root of another type fails
            // here with ClassCastException instead of the missing-view exception.
            return new TvViewP13nStreamRetryHintBinding((ConstraintLayout) rootView, button,
                    guidelineEnd, guidelineStart, message);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

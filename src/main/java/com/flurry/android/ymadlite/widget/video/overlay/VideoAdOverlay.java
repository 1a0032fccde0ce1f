/*
 * Base for video overlays. inflate builds a full-size, opaque black frame, stores it as the view
 * and passes it to the subclass's inflateIn to fill. getView returns null until inflate runs.
 * clone detaches and drops the current frame, so the copy also starts with no view and must be
 * inflated again.
 */
package com.flurry.android.ymadlite.widget.video.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class VideoAdOverlay implements Cloneable {
    public FrameLayout layout = null;

    public View getView() {
        return layout;
    }

    public void inflate(Context context) {
        FrameLayout parent = new FrameLayout(context);
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Opaque black
        parent.setBackgroundColor(0xFF000000);
        // A clickable view consumes touches, so they don't reach the views beneath the overlay.
        parent.setClickable(true);
        layout = parent;
        inflateIn(parent);
    }

    public abstract void inflateIn(FrameLayout parentView);

    @Override
    public VideoAdOverlay clone() throws CloneNotSupportedException {
        if (layout != null) {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }

            layout = null;
        }

        return (VideoAdOverlay) super.clone();
    }
}

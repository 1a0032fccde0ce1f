/*
 * Adds the system window insets to its padding on each fitSystemWindows call. It remembers the
 * insets last applied so that the next call first subtracts them, which makes the padding reflect
 * only the latest insets.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.RequiresApi;

public class FullscreenControlsLayout extends ControlsLayout {

    public Rect systemInsets = null;

    public FullscreenControlsLayout(Context context) {
        super(context);
    }

    public FullscreenControlsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenControlsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public FullscreenControlsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean fitSystemWindows(Rect insets) {

        if (systemInsets != null){
            setPadding(getPaddingLeft() - systemInsets.left, getPaddingTop() - systemInsets.top,
                    getPaddingRight() - systemInsets.right, getPaddingBottom() - systemInsets.bottom);
            systemInsets = null;
        }

        // The insets are copied before they are stored. Example: top padding 10 with a 24 inset
        // gives 34; a later 30 inset gives 34 - 24 + 30 = 40.
        if (insets != null) {
            systemInsets = new Rect(insets);
            setPadding(getPaddingLeft() + systemInsets.left, getPaddingTop() + systemInsets.top,
                    getPaddingRight() + systemInsets.right, getPaddingBottom() + systemInsets.bottom);
        }

        // Returning false leaves the insets unconsumed.
        return false;
    }
}

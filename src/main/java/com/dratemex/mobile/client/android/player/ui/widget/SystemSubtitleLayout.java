/*
 * A subtitle layout that follows the system captioning settings. At construction it registers a
 * SubtitleLayoutListener with SystemCaptioningSupport and, if captioning is on, applies the user's
 * style and scaled text size. It skips drawing while captioning is off unless the override is set.
 * The captioning support is resumed when the view attaches and destroyed when it detaches.
 */
package com.dratemex.mobile.client.android.player.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dratemex.mobile.client.android.player.ui.captions.SystemCaptioningSupport;

/**
 * A {@link SubtitleLayout} reflecting the user's preferred captioning style and player enabled caption state.
 */
public class SystemSubtitleLayout extends SubtitleLayout {
    /**
     * When true, captions draw even with system captioning off; setting it through
     * setCaptionsEnabledOverride also triggers a redraw.
     */
    public boolean captionsEnabledOverride;

    protected SystemCaptioningSupport systemCaptioningSupport;

    public SystemSubtitleLayout(Context context) {
        this(context, null);
    }

    public SystemSubtitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SystemSubtitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupCaptioning(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SystemSubtitleLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupCaptioning(context);
    }

    /**
     * Every constructor calls this. Style and size are copied only if captioning is already on;
     * later changes arrive through the listener.
     */
    public final void setupCaptioning(Context context) {
        systemCaptioningSupport = new SystemCaptioningSupport(context, new SubtitleLayoutListener(this));

        if (systemCaptioningSupport.isEnabled()) {
            setStyle(systemCaptioningSupport.getUserStyle());
            setFractionalTextSize(systemCaptioningSupport.getFontScale() * 0.0533F);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Skipping super.dispatchDraw leaves the children undrawn while both the system flag and
        // the override are off.
        if (!systemCaptioningSupport.isEnabled() && !captionsEnabledOverride) {
            return;
        }
        super.dispatchDraw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        systemCaptioningSupport.onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        systemCaptioningSupport.destroy();
    }

    public void setCaptionsEnabledOverride(boolean enabled) {
        captionsEnabledOverride = enabled;
        invalidate();
    }

    /**
     * SubtitleLayoutListener calls this when the enabled state changes. It does nothing here, and
     * because the class is not final, subclasses can override it.
     */
    public void systemCaptioningSupportEnabled(boolean enabled) {
        // no-op
    }
}

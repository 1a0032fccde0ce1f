/*
 * Passes system captioning changes on to a SystemSubtitleLayout: the enabled state, font scale and
 * user caption style each update the layout as they arrive.
 */
package com.dratemex.mobile.client.android.player.ui.widget;

import com.dratemex.mobile.client.android.player.ui.captions.CaptionStyleCompat;
import com.dratemex.mobile.client.android.player.ui.captions.SystemCaptioningSupport;

public final class SubtitleLayoutListener extends SystemCaptioningSupport.Listener.Base {
    public final SystemSubtitleLayout layout;

    public SubtitleLayoutListener(SystemSubtitleLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        layout.systemCaptioningSupportEnabled(enabled);
        // Redraw so that dispatchDraw checks again whether captions may be shown.
        layout.invalidate();
    }

    @Override
    public final void onFontScaleChanged(float scale) {
        // Uses the same factor as setupCaptioning, so scale 1.5 gives 0.07995.
        layout.setFractionalTextSize(scale * 0.0533F);
    }

    @Override
    public final void onUserStyleChanged(CaptionStyleCompat userStyle) {
        layout.setStyle(userStyle);
    }
}

/*
 * Same formatting as the elapsed-time control but fed from the duration argument, so it shows
 * total length; the position is only passed on with the duration to the accessibility helper.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;

/**
 * A compound component that shows duration.
 */
public class TotalTimeControl extends PlayTimeControlView implements IPlayerControl {
    public TotalTimeControl(Context context) {
        this(context, null);
    }

    public TotalTimeControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TotalTimeControl(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPlaybackText(long playbackPositionMillis, long playbackDurationMillis) {
        // Example: 65000 ms gives 65 s, so 1 min and 5 s with no hour part, shown as "01:05".
        final int secs = (int) playbackDurationMillis / 1000;
        String time;

        if (secs > 0) {
            final int sec = secs % 60;
            final int min = secs / 60 % 60;
            final int hr = secs / 60 / 60;
            time = (hr > 0 ? String.valueOf(hr) + ":" : "")
                    + String.format("%02d:%02d", min, sec);
        } else {
            // Zero, negative and sub-second durations all show as 00:00.
            time = "00:00";
        }

        setText(time);
        UIAccessibilityUtil.setContentDescriptionTimeRemaining(this, playbackPositionMillis, playbackDurationMillis);
    }
}

/*
 * Formats the current playback position as elapsed time, as h:mm:ss from one hour up and mm:ss
 * below that, then passes position and duration to the accessibility helper for the content
 * description.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;

/**
 * A compound component that shows time watched as per it's parent's documentation.
 */
public class TimeWatchedControl extends PlayTimeControlView implements IPlayerControl {
    public TimeWatchedControl(Context context) {
        this(context, null);
    }

    public TimeWatchedControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeWatchedControl(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setPlaybackText(long playbackPositionMillis, long playbackDurationMillis) {
        // Integer division drops the milliseconds: 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s and
        // the text "1:02:05".
        final int secs = (int) playbackPositionMillis / 1000;
        String time;

        if (secs > 0) {
            final int sec = secs % 60;
            final int min = secs / 60 % 60;
            final int hr = secs / 60 / 60;
            time = (hr > 0 ? String.valueOf(hr) + ":" : "")
                    + String.format("%02d:%02d", min, sec);
        } else {
            // Anything under one second, including negative input, shows as 00:00.
            time = "00:00";
        }

        setText(time);
        UIAccessibilityUtil.setContentDescriptionTimeRemaining(this, playbackPositionMillis, playbackDurationMillis);
    }
}

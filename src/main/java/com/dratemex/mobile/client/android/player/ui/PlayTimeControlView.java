/*
 * Holds one play-time listener that passes each tick to setPlaybackText. bind moves that listener
 * from the previous player to the new one. It first writes the new player's current position and
 * duration, so the text is right before the first tick arrives. Times read mm:ss below one hour
 * and h:mm:ss from one hour up.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener;

import java.util.Locale;

/**
 * A text control that follows the bound player's play time. It shows "position / duration";
 * subclasses show other parts through {@link #setPlaybackText}.
 */
public class PlayTimeControlView extends AppCompatTextView implements IPlayerControl {

    @Nullable
    private VDMSPlayer player;

    /**
     * Kept in a field so the same instance can be removed on the next bind.
     */
    private final PlaybackPlayTimeChangedListener playTimeListener = new PlaybackPlayTimeChangedListener() {
        @Override
        public void onPlayTimeChanged(long playTimeMs, long durationMs) {
            setPlaybackText(playTimeMs, durationMs);
        }
    };

    public PlayTimeControlView(Context context) {
        this(context, null);
    }

    public PlayTimeControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayTimeControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bind(@Nullable VDMSPlayer player) {
        if (this.player != null) {
            this.player.removePlaybackPlayTimeChangedListener(playTimeListener);
        }
        this.player = player;
        // A null or released player is stored, but it is neither written out nor listened to, so
        // the text keeps its last value.
        if (isValidPlayer(player)) {
            setPlaybackText(player.getCurrentPositionMs(), player.getDurationMs());
            player.addPlaybackPlayTimeChangedListener(playTimeListener);
        }
    }

    public void setPlaybackText(long playbackPositionMillis, long playbackDurationMillis) {
        setText(format(playbackPositionMillis) + " / " + format(playbackDurationMillis));
    }

    private static String format(long millis) {
        // Negative times are clamped and show as 00:00.
        long secs = Math.max(0L, millis / 1000);
        long hr = secs / 3600;
        // 3725000 ms is 3725 s, which gives hr 1, 2 minutes and 5 seconds: "1:02:05". 125000 ms
        // gives "02:05".
        return hr > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hr, secs / 60 % 60, secs % 60)
                : String.format(Locale.US, "%02d:%02d", secs / 60 % 60, secs % 60);
    }
}

/*
 * Seek bar that mirrors the bound player's position, duration and buffer, lets the user scrub to
 * seek, and logs scrub telemetry. bind registers three listeners: PlayTimeListener pushes
 * progress, max and buffered position, PlaybackContentListener refreshes ad break markers, and
 * QoSSeekListener times the seek that follows a scrub. The touch listener set in the constructor
 * records scrubStartProgress when a drag starts and seeks when it ends. The QoS listener then
 * reads that value to report the scrub, and resets both scrub fields. The view is disabled for
 * content type 2 and hidden for live streams.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.SeekBar;

import com.dratemex.mobile.client.android.analytics.events.playerui.ScrubEventType;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.VDMSPlayer;
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener;
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener;
import com.dratemex.mobile.client.android.player.listeners.QoSEventListener;
import com.dratemex.mobile.client.android.player.ui.accessibility.UIAccessibilityUtil;
import com.dratemex.mobile.client.android.player.ui.widget.BaseOnSeekBarChangeListener;
import com.dratemex.mobile.client.android.player.ui.widget.MarkedSeekBar;
import com.dratemex.mobile.client.android.player.ui.widget.PlayerScrubManager;

import java.util.concurrent.TimeUnit;

/**
 * A view that renders playback seek control.
 * The view is hidden for live streams and disabled while no player is bound.
 * The control supports dragging on screen to seek,
 * and provides play time updates to screen readers and other accessibility
 * participants.
 */
public class SeekBarControlView extends MarkedSeekBar implements IPlayerControl {

    public final static int DEFAULT_INDEX = 0;
    public final static long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1);
    /**
     * Used by updateProgressAndMax to send an accessibility focus event about once every ten
     * seconds of playback.
     */
    public final static long TEN_SECONDS_MILLIS = TimeUnit.SECONDS.toMillis(10);

    /**
     * The system service lookup can return null, so every use checks it.
     */
    protected AccessibilityManager accessibilityManager;

    public final PlayTimeListener playTimeListener = new PlayTimeListener();
    public final UiTelemetryManager telemetryManager = new UiTelemetryManager();
    public VDMSPlayer player;
    /**
     * Shared instance that is told about scrub start, progress and end.
     */
    public final PlayerScrubManager scrubManager = PlayerScrubManager.getInstance();

    // Seek start time during a scrub, -1L when not set.
    public long seekStartTimeMs = -1L;
    // Progress at scrub start, -1L when no scrub is in progress.
    public long scrubStartProgress = -1L;
    public final QoSSeekListener qosListener = new QoSSeekListener();
    public final PlaybackContentListener playbackListener = new PlaybackContentListener();

    public SeekBarControlView(Context context) {
        this(context, null);
    }

    public SeekBarControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        accessibilityManager = (AccessibilityManager) getContext().getSystemService(Context
                .ACCESSIBILITY_SERVICE);

        setOnSeekBarChangeListener(new BaseOnSeekBarChangeListener() {
            // Whether playback resumes after the seek; it is set at drag start when the engine was
            // playing or complete, and cleared once play is resumed.
            public boolean wasPlaying;

            public final void commitSeek(final SeekBar seekBar) {
                final long toMs = seekBar.getProgress();
                // Assumes a bound player, since both callers return early when player is null;
                // progress is in milliseconds because it is set from the player's position.
                scrubManager.onScrubEnd(player, toMs, seekBar.getMax());
                player.seek(toMs);
                if (wasPlaying) {
                    wasPlaying = false;
                    player.play();
                }
            }

            @Override
            public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                super.onProgressChanged(seekBar, progress, fromUser);

                // Enabled state and ad break markers are refreshed on every progress change, so
                // they follow the player even between content events.
                setEnabled(player != null && player.getCurrentContentType() != 2);

                if (player == null) {
                    setAdBreaksManager(null);
                } else {
                    final VDMSPlayer.AdBreaksProvider adBreaks = player.getAdBreaks();
                    if (adBreaks == null) {
                        setAdBreaksManager(null);
                    } else {
                        setAdBreaksManager(new AdBreaksManager(adBreaks));
                    }
                }

                // With touch exploration on, each change by the user seeks at once instead of
                // waiting for the touch to end.
                if (player == null) {
                    return;
                } else if (fromUser && accessibilityManager != null && accessibilityManager.isEnabled() &&
                        accessibilityManager.isTouchExplorationEnabled()) {
                    // Change position immediately for an accessibility service.
                    commitSeek(seekBar);
                }
                if (fromUser) {
                    scrubManager.onScrubProgress(player, progress, seekBar.getMax());
                }
            }

            @Override
            public final void onStartTrackingTouch(SeekBar seekBar) {
                super.onStartTrackingTouch(seekBar);
                // Clears any leftover scrub state first, so a drag with no player leaves nothing
                // to report.
                seekStartTimeMs = -1L;
                scrubStartProgress = -1L;
                if (player == null) {
                    return;
                }
                final long currentProgress = seekBar.getProgress();
                // Marks a scrub as in progress; QoSSeekListener times and logs a seek only while
                // this is not -1.
                scrubStartProgress = currentProgress;
                scrubManager.onScrubStart(player, currentProgress, seekBar.getMax());
                wasPlaying = player.getEngineState().inPlayingState() || player.getEngineState().inCompleteState();
            }

            @Override
            public final void onStopTrackingTouch(SeekBar seekBar) {
                super.onStopTrackingTouch(seekBar);
                if (player == null) {
                    // Drops the scrub state, because no seek will follow to reset it.
                    seekStartTimeMs = -1L;
                    scrubStartProgress = -1L;
                    return;
                }
                commitSeek(seekBar);
            }
        });
    }

    private long getCurrentSystemTimeInSec() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Binds passed player to the view, or disables the view when passed parameter is {@code null}.
     *
     * @param player {@link VDMSPlayer} instance to bind to, {@code null} to unbind.
     */
    @Override
    public void bind(final VDMSPlayer player) {
        final VDMSPlayer oldPlayer = this.player;
        final PlaybackEventListener playbackEventListener = playbackListener;
        final QoSEventListener qosEventListener = qosListener;
        final PlaybackPlayTimeChangedListener playTimeChangedListener = playTimeListener;
        if (oldPlayer != null) {
            oldPlayer.removePlaybackPlayTimeChangedListener(playTimeChangedListener);
            oldPlayer.removeQoSEventListener(qosEventListener);
            oldPlayer.removePlaybackEventListener(playbackEventListener);
        }
        // Scrub state from the old player must not be reported against the new one.
        seekStartTimeMs = -1L;
        scrubStartProgress = -1L;
        this.player = player;
        setEnabled(player != null && player.getCurrentContentType() != 2);
        if (player == null) {
            setAdBreaksManager(null);
        } else {
            final VDMSPlayer.AdBreaksProvider adBreaks = player.getAdBreaks();
            if (adBreaks == null) {
                setAdBreaksManager(null);
            } else {
                setAdBreaksManager(new AdBreaksManager(adBreaks));
            }
        }
        if (player == null) {
            // Unbinding also removes any click listener from the view.
            setOnClickListener(null);
        } else {
            // Live streams hide the bar; the same check is repeated on every play time update.
            setVisibility(player.isLive() ? GONE : VISIBLE);
            final int position = (int) player.getCurrentPositionMs();
            final int duration = (int) player.getDurationMs();
            updateProgressAndMax(position, duration);
            player.addPlaybackPlayTimeChangedListener(playTimeListener);
            player.addQoSEventListener(qosListener);
            player.addPlaybackEventListener(playbackListener);
        }
    }

    public final void updateProgressAndMax(final int position, final int duration) {
        // If there is a zero duration do not set max to 0 and progress to 0
        // as seek bar stays at 0 even though new progress/duration are available
        if (position == 0 && duration == 0) {
            // For example, position 0 and duration 0 give max 1 and progress 0.
            setMax(1);
            setProgress(0);
        } else {
            setMax(duration);
            setProgress(position);
        }
        UIAccessibilityUtil.setContentDescriptionTimeRemaining(this, position, duration);
        // Fires about once per ten seconds: 20500 ms leaves 500, which is within one second, so
        // focus is sent; 25000 ms leaves 5000, so nothing is sent; positions under one second
        // never qualify.
        if (position >= ONE_SECOND_MILLIS && (position % TEN_SECONDS_MILLIS) <= ONE_SECOND_MILLIS) {
            sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        final Drawable progressDrawable = getProgressDrawable();
        // Keeps the progress drawable fully opaque while disabled, so the bar looks the same in
        // both states.
        if (!isEnabled() && progressDrawable != null) {
            progressDrawable.setAlpha(255);
        }
    }

    public final class PlaybackContentListener extends PlaybackEventListener.Base {
        @Override
        public final void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
            final VDMSPlayer player = SeekBarControlView.this.player;
            if (player == null) {
                setAdBreaksManager(null);
            } else {
                final VDMSPlayer.AdBreaksProvider adBreaks = player.getAdBreaks();
                if (adBreaks == null) {
                    setAdBreaksManager(null);
                } else {
                    setAdBreaksManager(new AdBreaksManager(adBreaks));
                }
            }
        }
    }

    public final class PlayTimeListener extends PlaybackPlayTimeChangedListener.Base {
        @Override
        public final void onPlayTimeChanged(final long position, final long duration) {
            final VDMSPlayer player = SeekBarControlView.this.player;
            if (player == null) {
                return;
            }
            setVisibility(player.isLive() ? GONE : VISIBLE);
            updateProgressAndMax((int) position, (int) duration);
            // Secondary progress marks the end of the buffer, as current position plus buffered
            // duration, read from the player rather than from the callback values.
            setSecondaryProgress((int) (player.getCurrentPositionMs() + player.getBufferedDurationMs()));
        }
    }

    public final class QoSSeekListener extends QoSEventListener.Base {

        @Override
        public final void onSeekStart(final long position, final long duration) {
            super.onSeekStart(position, duration);
            // Only a seek that follows a user scrub is timed.
            if (scrubStartProgress != -1L) {
                seekStartTimeMs = SystemClock.elapsedRealtime();
            }
        }

        @Override
        public final void onSeekComplete(final long toMs) {
            if (player != null && getVisibility() == VISIBLE && scrubStartProgress != -1L) {
                final long endTimeMs = SystemClock.elapsedRealtime();
                // Time from the seek start to its completion, measured in milliseconds of elapsed
                // realtime.
                final long deltaTimeMs = endTimeMs - seekStartTimeMs;
                telemetryManager.logPlaybackScrub(player, deltaTimeMs, scrubStartProgress, toMs, ScrubEventType.SEEK_BAR);
            }
            // Both fields are reset after every completed seek, so each scrub is logged at most
            // once.
            seekStartTimeMs = -1L;
            scrubStartProgress = -1L;
        }
    }
}

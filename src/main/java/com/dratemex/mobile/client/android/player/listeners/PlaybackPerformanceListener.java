/*
 * Bitrate samples, bitrate switches and media3 timeline changes of a player, each a no-op by
 * default so an implementer overrides only what it needs; Base passes every call, with its
 * arguments unchanged, to each listener in its mListeners.
 */
package com.dratemex.mobile.client.android.player.listeners;

import androidx.media3.common.Timeline;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;

/**
 * Bitrate and timeline events of a player.
 * {@link Base} forwards each event to the listeners registered with it.
 */
public interface PlaybackPerformanceListener {
    /**
     * Bitrates are in bits per second while elapsedMs is an int of milliseconds; Base forwards all
     * four values without checking them.
     */
    default void onBitRateSample(long bitrateBps, long observedBitrateBps, int elapsedMs, int maxBitrateBps) {}

    default void onBitRateChanged(int newBitrateBps, int oldBitrateBps) {}

    /**
     * reason is media3's timeline change reason constant, passed on as given.
     */
    default void onTimelineChanged(Timeline timeline, int reason) {}

    class Base extends VideoEventListenerDispatcher<PlaybackPerformanceListener> implements PlaybackPerformanceListener {
        @Override
        public void onBitRateSample(long bitrateBps, long observedBitrateBps, int elapsedMs, int maxBitrateBps) {
            for (PlaybackPerformanceListener listener : mListeners) listener.onBitRateSample(bitrateBps, observedBitrateBps, elapsedMs, maxBitrateBps);
        }

        @Override
        public void onBitRateChanged(int newBitrateBps, int oldBitrateBps) {
            for (PlaybackPerformanceListener listener : mListeners) listener.onBitRateChanged(newBitrateBps, oldBitrateBps);
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            for (PlaybackPerformanceListener listener : mListeners) listener.onTimelineChanged(timeline, reason);
        }

    }
}

/*
 * Play head progress in milliseconds, a no-op by default; Base repeats each position and duration
 * as given to every listener in its mListeners, so one listener that throws keeps the rest from
 * receiving that update.
 */
package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;

/** The play head's progress: position and duration in milliseconds. */
public interface PlaybackPlayTimeChangedListener {
    default void onPlayTimeChanged(long playTimeMs, long durationMs) {}

    class Base extends VideoEventListenerDispatcher<PlaybackPlayTimeChangedListener>
            implements PlaybackPlayTimeChangedListener {
        @Override
        public void onPlayTimeChanged(long playTimeMs, long durationMs) {
            for (PlaybackPlayTimeChangedListener listener : mListeners) listener.onPlayTimeChanged(playTimeMs, durationMs);
        }
    }
}

package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;

/** Seeks of a player (quality-of-service events), positions in milliseconds. */
public interface QoSEventListener {
    default void onSeekStart(long fromMs, long toMs) {}

    default void onSeekComplete(long toMs) {}

    class Base extends VideoEventListenerDispatcher<QoSEventListener> implements QoSEventListener {
        @Override
        public void onSeekStart(long fromMs, long toMs) {
            for (QoSEventListener listener : mListeners) listener.onSeekStart(fromMs, toMs);
        }

        @Override
        public void onSeekComplete(long toMs) {
            for (QoSEventListener listener : mListeners) listener.onSeekComplete(toMs);
        }
    }
}

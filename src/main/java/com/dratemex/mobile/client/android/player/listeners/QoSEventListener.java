/*
 * Buffering and seek callbacks of a player, all no-ops by default; Base forwards each one, with
 * unchanged arguments, to every listener in its mListeners.
 */
package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;

/**
 * Quality-of-service events of a player: buffering and seeking.
 * {@link Base} forwards each event to the listeners registered with it.
 */
public interface QoSEventListener {
    /**
     * The buffer callbacks carry no arguments, so a listener that pairs a start with its
     * completion must keep that state itself.
     */
    default void onBufferStart() {}

    default void onBufferComplete() {}

    /**
     * The seek start gives two positions in milliseconds, while onSeekComplete gives only one.
     */
    default void onSeekStart(long fromMs, long toMs) {}

    default void onSeekComplete(long toMs) {}

    class Base extends VideoEventListenerDispatcher<QoSEventListener> implements QoSEventListener {
        @Override
        public void onBufferStart() {
            for (QoSEventListener listener : mListeners) listener.onBufferStart();
        }

        @Override
        public void onBufferComplete() {
            for (QoSEventListener listener : mListeners) listener.onBufferComplete();
        }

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

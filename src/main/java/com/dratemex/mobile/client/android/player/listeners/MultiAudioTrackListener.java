package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;

/**
 * Tells that the current media has audio tracks to choose from.
 * {@link Base} forwards each event to the listeners registered with it.
 */
public interface MultiAudioTrackListener {
    default void onMultiAudioTrackAvailable() {}

    class Base extends VideoEventListenerDispatcher<MultiAudioTrackListener> implements MultiAudioTrackListener {
        @Override
        public void onMultiAudioTrackAvailable() {
            for (MultiAudioTrackListener listener : mListeners) listener.onMultiAudioTrackAvailable();
        }

    }
}

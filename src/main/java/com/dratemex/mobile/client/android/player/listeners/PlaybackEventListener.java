package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;

/**
 * Playback state changes of a player. {@link Base} forwards each event to the listeners
 * registered with it; subclasses override what they handle.
 */
public interface PlaybackEventListener {
    default void onInitialized() {}

    default void onPrepared() {}

    default void onPlaying() {}

    default void onPaused() {}

    default void onPlayComplete() {}

    default void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {}

    default void onAudioChanged(long currentTimeMillis, float audioVol, float audioLevel) {}

    class Base extends VideoEventListenerDispatcher<PlaybackEventListener> implements PlaybackEventListener {
        @Override
        public void onInitialized() {
            for (PlaybackEventListener listener : mListeners) listener.onInitialized();
        }

        @Override
        public void onPrepared() {
            for (PlaybackEventListener listener : mListeners) listener.onPrepared();
        }

        @Override
        public void onPlaying() {
            for (PlaybackEventListener listener : mListeners) listener.onPlaying();
        }

        @Override
        public void onPaused() {
            for (PlaybackEventListener listener : mListeners) listener.onPaused();
        }

        @Override
        public void onPlayComplete() {
            for (PlaybackEventListener listener : mListeners) listener.onPlayComplete();
        }

        @Override
        public void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
            for (PlaybackEventListener listener : mListeners) listener.onContentChanged(contentType, mediaItem, breakItem);
        }

        @Override
        public void onAudioChanged(long currentTimeMillis, float audioVol, float audioLevel) {
            for (PlaybackEventListener listener : mListeners) listener.onAudioChanged(currentTimeMillis, audioVol, audioLevel);
        }
    }
}

/*
 * Lifecycle callbacks of a player, from initializing and preparing through the play request, first
 * playback, playing, pause, idle, completion and errors, plus content, audio, size and speed
 * changes. Every method is a no-op by default, so TelemetryManager and PlayBackStartDelayListener
 * override only the few they use. Base fans each event out to its mListeners in iteration order
 * and keeps no state or filtering of its own.
 */
package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.PlaybackParameters;
import com.dratemex.mobile.client.android.player.error.VDMSPlayerError;

/**
 * Playback state changes of a player.
 * {@link Base} forwards each event to the listeners registered with it.
 */
public interface PlaybackEventListener {
    default void onInitializing() {}

    default void onInitialized() {}

    default void onPreparing() {}

    default void onPrepared() {}

    /**
     * TelemetryManager sends a PlayRequestedEvent on every call, while PlayBackStartDelayListener
     * takes its start time only from the first call and ignores the rest.
     */
    default void onPlayRequest() {}

    default void onIntentToPlay() {}

    /**
     * PlayBackStartDelayListener computes its start delay here once, and only if onPlayRequest
     * came first; TelemetryManager sends a VideoStartedEvent for the player's current item.
     */
    default void onPlaybackBegun() {}

    default void onRenderedFirstFrame() {}

    /**
     * TelemetryManager sends a PlayingEvent on each call, not only the first one.
     */
    default void onPlaying() {}

    default void onPaused() {}

    default void onIdle() {}

    /**
     * TelemetryManager reports a VideoCompletedEvent for the player's current item at this point.
     */
    default void onPlayComplete() {}

    default void onPlayIncomplete() {}

    /**
     * TelemetryManager keeps the error as lastError and reports it with the error's own mediaItem,
     * using the player's current item when that is null and an empty code when code is null.
     */
    default void onPlayerErrorEncountered(VDMSPlayerError error) {}

    /**
     * mediaItem is a raw type here, so any MediaItem passes without its type arguments.
     */
    default void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {}

    default void onAudioChanged(long currentTimeMillis, float audioVol, float audioLevel) {}

    /**
     * Both size callbacks give height before width; this one takes longs where
     * onPlayerSizeAvailable takes ints.
     */
    default void onSizeAvailable(long height, long width) {}

    default void onPlayerSizeAvailable(int height, int width) {}

    default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    /**
     * A listener that throws ends the loop, so those after it miss that event; every listener is
     * handed the same argument objects.
     */
    class Base extends VideoEventListenerDispatcher<PlaybackEventListener> implements PlaybackEventListener {
        @Override
        public void onInitializing() {
            for (PlaybackEventListener listener : mListeners) listener.onInitializing();
        }

        @Override
        public void onInitialized() {
            for (PlaybackEventListener listener : mListeners) listener.onInitialized();
        }

        @Override
        public void onPreparing() {
            for (PlaybackEventListener listener : mListeners) listener.onPreparing();
        }

        @Override
        public void onPrepared() {
            for (PlaybackEventListener listener : mListeners) listener.onPrepared();
        }

        @Override
        public void onPlayRequest() {
            for (PlaybackEventListener listener : mListeners) listener.onPlayRequest();
        }

        @Override
        public void onIntentToPlay() {
            for (PlaybackEventListener listener : mListeners) listener.onIntentToPlay();
        }

        @Override
        public void onPlaybackBegun() {
            for (PlaybackEventListener listener : mListeners) listener.onPlaybackBegun();
        }

        @Override
        public void onRenderedFirstFrame() {
            for (PlaybackEventListener listener : mListeners) listener.onRenderedFirstFrame();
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
        public void onIdle() {
            for (PlaybackEventListener listener : mListeners) listener.onIdle();
        }

        @Override
        public void onPlayComplete() {
            for (PlaybackEventListener listener : mListeners) listener.onPlayComplete();
        }

        @Override
        public void onPlayIncomplete() {
            for (PlaybackEventListener listener : mListeners) listener.onPlayIncomplete();
        }

        @Override
        public void onPlayerErrorEncountered(VDMSPlayerError error) {
            for (PlaybackEventListener listener : mListeners) listener.onPlayerErrorEncountered(error);
        }

        @Override
        public void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
            for (PlaybackEventListener listener : mListeners) listener.onContentChanged(contentType, mediaItem, breakItem);
        }

        @Override
        public void onAudioChanged(long currentTimeMillis, float audioVol, float audioLevel) {
            for (PlaybackEventListener listener : mListeners) listener.onAudioChanged(currentTimeMillis, audioVol, audioLevel);
        }

        @Override
        public void onSizeAvailable(long height, long width) {
            for (PlaybackEventListener listener : mListeners) listener.onSizeAvailable(height, width);
        }

        @Override
        public void onPlayerSizeAvailable(int height, int width) {
            for (PlaybackEventListener listener : mListeners) listener.onPlayerSizeAvailable(height, width);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            for (PlaybackEventListener listener : mListeners) listener.onPlaybackParametersChanged(playbackParameters);
        }

    }
}

/*
 * Merges all of a player's callback interfaces into one type, so an app can register a single
 * object for every kind of player event. It adds callbacks of its own (onFrame, onFatalErrorRetry
 * and the fatal and non-fatal error messages) and gives a no-op default to every method it
 * declares, including the abstract language callback and onEvent. Base forwards only the methods
 * it overrides: shown events it does not override, such as onPlayRequest, onSeekStart,
 * onPlayTimeChanged, the performance callbacks or the cue callbacks, hit the interface's no-op
 * default and reach no registered listener.
 */
package com.dratemex.mobile.client.android.player.listeners;

import androidx.media3.common.text.Cue;

import com.dratemex.mobile.client.android.analytics.TelemetryListener;
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.player.MediaTrack;

import java.util.List;

/**
 * Everything a player reports: its engine states, buffering, errors, captions, telemetry and
 * video API errors. {@link Base} forwards each event to the listeners registered with it.
 */
public interface VDMSPlayerListener extends PlaybackEventListener, TelemetryListener,
        ClosedCaptionsEventListener, VideoAPITelemetryListener<MediaItem>, QoSEventListener,
        PlaybackPlayTimeChangedListener, PlaybackPerformanceListener, CueListener, MultiAudioLanguageListener,
        MultiAudioTrackListener, VideoTrackListener, VideoFrameMetadataListener {
    /**
     * MultiAudioLanguageListener leaves this method abstract, so without this default every
     * implementer would have to write it.
     */
    @Override
    default void onMultiAudioLanguageAvailable(java.util.SortedSet<String> languages, String selectedLanguage) {}

    /**
     * These lifecycle and buffering methods are redeclared with the same empty bodies their parent
     * interfaces give.
     */
    default void onIdle() {}

    default void onInitializing() {}

    default void onPreparing() {}

    default void onPlaybackBegun() {}

    /**
     * onFrame is declared only on this interface, not in PlaybackEventListener.
     */
    default void onFrame() {}

    default void onBufferStart() {}

    default void onBufferComplete() {}

    /**
     * The fatal and non-fatal message callbacks take the message first and the error code second,
     * the opposite order of VDMSPlayerError's code and message fields.
     */
    default void onFatalErrorRetry() {}

    default void onPlaybackFatalErrorEncountered(String message, String errorCode) {}

    default void onPlaybackNonFatalErrorEncountered(String message, String errorCode) {}

    /**
     * A no-op default for TelemetryListener's event callback, so implementers that ignore
     * telemetry need not override it.
     */
    @Override
    default void onEvent(TelemetryEvent event) {}

    /**
     * Each override below loops over mListeners and passes its arguments unchanged, so every
     * listener sees the same objects, and one that throws stops the loop for the rest.
     */
    class Base extends VideoEventListenerDispatcher<VDMSPlayerListener> implements VDMSPlayerListener {
        @Override
        public void onIdle() {
            for (VDMSPlayerListener listener : mListeners) listener.onIdle();
        }

        @Override
        public void onInitializing() {
            for (VDMSPlayerListener listener : mListeners) listener.onInitializing();
        }

        @Override
        public void onInitialized() {
            for (VDMSPlayerListener listener : mListeners) listener.onInitialized();
        }

        @Override
        public void onPreparing() {
            for (VDMSPlayerListener listener : mListeners) listener.onPreparing();
        }

        @Override
        public void onPrepared() {
            for (VDMSPlayerListener listener : mListeners) listener.onPrepared();
        }

        @Override
        public void onPlaying() {
            for (VDMSPlayerListener listener : mListeners) listener.onPlaying();
        }

        @Override
        public void onPaused() {
            for (VDMSPlayerListener listener : mListeners) listener.onPaused();
        }

        @Override
        public void onPlayComplete() {
            for (VDMSPlayerListener listener : mListeners) listener.onPlayComplete();
        }

        @Override
        public void onPlaybackBegun() {
            for (VDMSPlayerListener listener : mListeners) listener.onPlaybackBegun();
        }

        /**
         * onFrame, the retry and the two error-message callbacks are forwarded here because they
         * belong to this interface alone.
         */
        @Override
        public void onFrame() {
            for (VDMSPlayerListener listener : mListeners) listener.onFrame();
        }

        @Override
        public void onBufferStart() {
            for (VDMSPlayerListener listener : mListeners) listener.onBufferStart();
        }

        @Override
        public void onBufferComplete() {
            for (VDMSPlayerListener listener : mListeners) listener.onBufferComplete();
        }

        @Override
        public void onFatalErrorRetry() {
            for (VDMSPlayerListener listener : mListeners) listener.onFatalErrorRetry();
        }

        @Override
        public void onPlaybackFatalErrorEncountered(String message, String errorCode) {
            for (VDMSPlayerListener listener : mListeners) listener.onPlaybackFatalErrorEncountered(message, errorCode);
        }

        @Override
        public void onPlaybackNonFatalErrorEncountered(String message, String errorCode) {
            for (VDMSPlayerListener listener : mListeners) listener.onPlaybackNonFatalErrorEncountered(message, errorCode);
        }

        @Override
        public void onContentChanged(int contentType, MediaItem mediaItem, BreakItem breakItem) {
            for (VDMSPlayerListener listener : mListeners) listener.onContentChanged(contentType, mediaItem, breakItem);
        }

        @Override
        public void onAudioChanged(long currentTimeMillis, float audioVol, float audioLevel) {
            for (VDMSPlayerListener listener : mListeners) listener.onAudioChanged(currentTimeMillis, audioVol, audioLevel);
        }

        /**
         * Telemetry events go out one at a time to each listener's onEvent; Base itself neither
         * decorates nor filters them.
         */
        @Override
        public void onEvent(TelemetryEvent event) {
            for (VDMSPlayerListener listener : mListeners) listener.onEvent(event);
        }

        @Override
        public void onClosedCaptionsAvailable(boolean isAvailable) {
            for (VDMSPlayerListener listener : mListeners) listener.onClosedCaptionsAvailable(isAvailable);
        }

        @Override
        public void onCaptionTracksDetection(List<MediaTrack> tracks) {
            for (VDMSPlayerListener listener : mListeners) listener.onCaptionTracksDetection(tracks);
        }

        /**
         * Captions arrive as media3 Cue objects, not the SDK Cue used by the cue callbacks.
         */
        @Override
        public void onCaptions(List<Cue> cues) {
            for (VDMSPlayerListener listener : mListeners) listener.onCaptions(cues);
        }

        /**
         * item is a raw MediaItem because this interface extends VideoAPITelemetryListener with
         * the raw MediaItem type.
         */
        @Override
        public void onVideoApiError(MediaItem item, String apiName, String errorCode, String errorMessage) {
            for (VDMSPlayerListener listener : mListeners) listener.onVideoApiError(item, apiName, errorCode, errorMessage);
        }
    }
}

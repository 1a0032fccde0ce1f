/*
 * Caption callbacks of a player, carried with media3's own Cue type rather than the SDK Cue that
 * CueListener uses. Every method has a no-op default, so an implementer overrides only the events
 * it needs, and Base fans each call out to the listeners in its mListeners in that collection's
 * iteration order.
 */
package com.dratemex.mobile.client.android.player.listeners;

import androidx.media3.common.text.Cue;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;
import com.dratemex.mobile.client.android.player.MediaTrack;

import java.util.List;

/** Closed captions of the playing stream: whether any exist, their tracks and the cues to show. */
public interface ClosedCaptionsEventListener {
    default void onClosedCaptionsAvailable(boolean isAvailable) {}

    default void onCaptionTracksDetection(List<MediaTrack> tracks) {}

    default void onCaptions(List<Cue> cues) {}

    /**
     * An exception thrown by one listener leaves the loop, so the listeners after it miss that
     * event; each listener gets the same list object, not a copy.
     */
    class Base extends VideoEventListenerDispatcher<ClosedCaptionsEventListener> implements ClosedCaptionsEventListener {
        @Override
        public void onClosedCaptionsAvailable(boolean isAvailable) {
            for (ClosedCaptionsEventListener listener : mListeners) listener.onClosedCaptionsAvailable(isAvailable);
        }

        @Override
        public void onCaptionTracksDetection(List<MediaTrack> tracks) {
            for (ClosedCaptionsEventListener listener : mListeners) listener.onCaptionTracksDetection(tracks);
        }

        @Override
        public void onCaptions(List<Cue> cues) {
            for (ClosedCaptionsEventListener listener : mListeners) listener.onCaptions(cues);
        }
    }
}

package com.dratemex.mobile.client.android.player.listeners;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;
import com.dratemex.mobile.client.android.player.MediaTrack;
import java.util.List;
import java.util.Map;

/**
 * The video tracks of the current media, by track group.
 * {@link Base} forwards each event to the listeners registered with it.
 */
public interface VideoTrackListener {
    default void onGroupVideoTracksFound(Map<Integer, ? extends List<MediaTrack>> groupTracks) {}

    class Base extends VideoEventListenerDispatcher<VideoTrackListener> implements VideoTrackListener {
        @Override
        public void onGroupVideoTracksFound(Map<Integer, ? extends List<MediaTrack>> groupTracks) {
            for (VideoTrackListener listener : mListeners) listener.onGroupVideoTracksFound(groupTracks);
        }

    }
}

package com.dratemex.mobile.client.android.player.listeners;

import androidx.media3.common.Format;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoEventListenerDispatcher;

/**
 * Called for each video frame just before it is rendered.
 * {@link Base} forwards each event to the listeners registered with it.
 */
public interface VideoFrameMetadataListener {
    default void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format) {}

    class Base extends VideoEventListenerDispatcher<VideoFrameMetadataListener> implements VideoFrameMetadataListener {
        @Override
        public void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format) {
            for (VideoFrameMetadataListener listener : mListeners) listener.onVideoFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, format);
        }

    }
}

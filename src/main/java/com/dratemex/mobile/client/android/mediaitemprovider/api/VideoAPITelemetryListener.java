/*
 * Declares callbacks that report the outcome and errors of video and audio API calls for a media
 * item, each with an empty default so implementers override only what they need. The nested Base
 * dispatcher passes each video callback it receives on to every listener in the inherited
 * mListeners collection, in that collection's iteration order.
 */
package com.dratemex.mobile.client.android.mediaitemprovider.api;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;

/**
 * An interface for monitoring telemetry events for media APIs.
 */
@SuppressWarnings("WeakerAccess")
public interface VideoAPITelemetryListener<T extends MediaItem> {

    default void onVideoApiError(final T item, final String apiName, final String error) {}

    default void onVideoApiError(final T item, final String apiName, final String errorCode, final String errorMessage) {}

    default void onAudioApiCalled(final T item, final String apiName, final long duration, final int result,
                                  final String streamType, final String apiVersion) {}

    default void onAudioApiError(final T item, final String apiName, final String error) {}

    default void onVideoApiCalled(final T item, final String apiName, final long duration, final int result,
                                  final String streamType, final String apiVersion) {}

    /**
     * Base overrides only the two video error callbacks and onVideoApiCalled. Audio callbacks that
     * reach it fall to the interface's empty defaults and are not forwarded.
     */
    @InternalApi
    class Base extends VideoEventListenerDispatcher<VideoAPITelemetryListener>
            implements VideoAPITelemetryListener {

        @Override
        public void onVideoApiError(final MediaItem item, final String apiName, final String errorCode, final String errorMessage) {
            // The same item and strings go unchanged to each listener, and a listener that throws
            // ends the loop for the listeners after it.
            for (VideoAPITelemetryListener listener : mListeners) {
                listener.onVideoApiError(item, apiName, errorCode, errorMessage);
            }
        }

        @Override
        public void onVideoApiError(final MediaItem item, final String apiName, final String error) {
            for (VideoAPITelemetryListener listener : mListeners) {
                listener.onVideoApiError(item, apiName, error);
            }

        }

        @Override
        public void onVideoApiCalled(final MediaItem item, final String apiName, final long duration, final int result,
                                     final String streamType, final String apiVersion) {
            for (VideoAPITelemetryListener listener : mListeners) {
                listener.onVideoApiCalled(item, apiName, duration, result, streamType, apiVersion);
            }
        }
    }
}

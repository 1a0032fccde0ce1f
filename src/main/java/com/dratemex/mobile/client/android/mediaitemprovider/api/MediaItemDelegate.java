package com.dratemex.mobile.client.android.mediaitemprovider.api;

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;

/**
 * The provider side of a media item (see MediaItem.getMediaItemDelegate): fetches the full item
 * (source, breaks, metadata) for an item that has only its identifier.
 */
public interface MediaItemDelegate {
    /**
     * Starts fetching; the items go to the listener, API calls and errors to the telemetry
     * listener.
     */
    MediaItemRequest getMediaItem(VideoAPITelemetryListener telemetryListener, MediaItem mediaItem,
            MediaItemResponseListener listener);
}

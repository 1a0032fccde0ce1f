package com.dratemex.mobile.client.android.mediaitemprovider.api;

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;

import java.util.List;

/**
 * Receives the media items a {@link MediaItemDelegate} fetched for a request.
 */
public interface MediaItemResponseListener<T extends MediaItem> {
    void onMediaItemsAvailable(List<? extends MediaItem> mediaItems);
}

/*
 * Turns a media item lookup into a started video API request or an immediate empty answer. Both
 * early exits call the listener synchronously with an empty list and return null, so callers must
 * accept a null MediaItemRequest. Otherwise the fetched items reach the listener through the
 * requester's callback.
 */
package com.dratemex.mobile.client.android.sapiMediaItemProvider;

import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemDelegate;
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemRequest;
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemResponseListener;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiMediaItemRequest;

import java.util.Collections;

/**
 * Fetches a video API (SAPI) item by its uuid with a {@link SingleMediaItemRequester}. Before the
 * video SDK's init there is no API to ask: the listener gets no items.
 */
public final class SapiMediaItemDelegate implements MediaItemDelegate {

    @Override
    public MediaItemRequest getMediaItem(VideoAPITelemetryListener telemetryListener, MediaItem mediaItem,
                                         MediaItemResponseListener listener) {
        // Checked before the cast below, so before init an item of any type gets an empty answer.
        if (!SapiMediaItemProviderConfig.getInstance().isInitialized()) {
            listener.onMediaItemsAvailable(Collections.emptyList());
            return null;
        }
        // Past init, the item must be a SapiMediaItem, or the cast throws. The callback is the
        // listener's own method, so the fetched items go straight to it.
        SapiMediaItemRequest request = new SingleMediaItemRequester((SapiMediaItem) mediaItem, telemetryListener,
                listener::onMediaItemsAvailable).getMediaItemFetchRequest();
        // Null means the item has no id to ask for.
        if (request == null) {
            listener.onMediaItemsAvailable(Collections.emptyList());
            return null;
        }
        request.start();
        return request;
    }
}

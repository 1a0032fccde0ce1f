package com.dratemex.mobile.client.android.sapiMediaItemProvider;

import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiMediaItemRequest;

/**
 * Makes the video API (SAPI) request for an item: the item it asks for, where API calls and errors
 * are reported, and where the fetched items go.
 */
@InternalApi
public abstract class BaseMediaItemRequester {
    protected final SapiMediaItem sapiMediaItem;
    protected final VideoAPITelemetryListener videoAPITelemetryListener;
    protected final MediaItemRequestCallback mediaItemRequestCallback;

    protected BaseMediaItemRequester(SapiMediaItem sapiMediaItem, VideoAPITelemetryListener videoApiTelemetryListener,
                                     MediaItemRequestCallback mediaItemRequestCallback) {
        this.sapiMediaItem = sapiMediaItem;
        this.videoAPITelemetryListener = videoApiTelemetryListener;
        this.mediaItemRequestCallback = mediaItemRequestCallback;
    }

    /** The request, not yet started; null when the item has no id to ask for. */
    @Nullable
    public abstract SapiMediaItemRequest getMediaItemFetchRequest();
}

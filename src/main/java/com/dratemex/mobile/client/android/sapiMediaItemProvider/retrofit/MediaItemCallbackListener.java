/*
 * Passes each list CallbackListener builds straight to a MediaItemRequestCallback. That includes
 * the empty list sent for a failed request or an answer without streams; a canceled call produces
 * no call at all.
 */
package com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.MediaItemRequestCallback;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;

import java.util.List;

/** Hands the items of a video API (SAPI) answer to the request's callback. */
@InternalApi
public class MediaItemCallbackListener extends CallbackListener {

    private final MediaItemRequestCallback mediaItemRequestCallback;

    /**
     * The url goes only to the base class, which puts it in its telemetry error messages.
     */
    public MediaItemCallbackListener(SapiMediaItem sapiMediaItem, MediaItemRequestCallback mediaItemRequestCallback,
                                     VideoAPITelemetryListener videoAPITelemetryListener, String url) {
        super(sapiMediaItem, videoAPITelemetryListener, url);
        this.mediaItemRequestCallback = mediaItemRequestCallback;
    }

    @Override
    protected void onMediaItems(List<SapiMediaItem> mediaItems) {
        mediaItemRequestCallback.onMediaItemsFetched(mediaItems);
    }
}

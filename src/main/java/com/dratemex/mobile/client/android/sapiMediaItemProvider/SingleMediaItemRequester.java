/*
 * Builds the fetch request for one media item. Its id becomes a single-entry list for
 * SapiUrlBuilder, and the resulting URL, a MediaItemCallbackListener and the item's network
 * headers make up a SapiMediaItemsFetchRequest. This method returns the request without starting
 * it.
 */
package com.dratemex.mobile.client.android.sapiMediaItemProvider;

import android.util.Log;

import androidx.annotation.Nullable;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.MediaItemCallbackListener;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiMediaItemRequest;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiMediaItemsFetchRequest;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiOkHttp;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.utils.ScreenDimensionUtils;

import java.util.Collections;

@InternalApi
public final class SingleMediaItemRequester extends BaseMediaItemRequester {
    public SingleMediaItemRequester(SapiMediaItem sapiMediaItem, VideoAPITelemetryListener videoApiTelemetryListener, MediaItemRequestCallback mediaItemRequestCallback) {
        super(sapiMediaItem, videoApiTelemetryListener, mediaItemRequestCallback);
    }

    @Override
    @Nullable
    public final SapiMediaItemRequest getMediaItemFetchRequest() {
        Log.d("c","getMediaItemFetchRequest " + this);
        SapiMediaItem item = sapiMediaItem;
        // Returns null instead of a request when the item, its identifier or the identifier's id
        // is missing.
        if (item == null || item.getMediaItemIdentifier() == null || item.getMediaItemIdentifier().getId() == null) return null;

        // Audio-only items build the same kind of request; the difference lies in buildUrl, which
        // leaves out the format parameter for them.
        if (item.isAudioOnly()) {
            String audioOnlyUrl = SapiUrlBuilder.buildUrl(Collections.singletonList(item.getMediaItemIdentifier().getId()),
                    item);
            MediaItemCallbackListener audioOnlyMediaCallbackListener = new MediaItemCallbackListener(item,
                    mediaItemRequestCallback, videoAPITelemetryListener, audioOnlyUrl);
            return new SapiMediaItemsFetchRequest(SapiOkHttp.getSapiService(), audioOnlyUrl,
                    audioOnlyMediaCallbackListener, item.getNetworkHeaders());
        }

        ScreenDimensionUtils.getMaxScreenWidth();
        // Uses the same id list as above; for video, buildUrl adds the format list chosen from
        // mimeType and the FMP4 flag.
        String url = SapiUrlBuilder.buildUrl(Collections.singletonList(item.getMediaItemIdentifier().getId()),
                item);
        MediaItemCallbackListener mediaItemCallbackListener = new MediaItemCallbackListener(item,
                mediaItemRequestCallback, videoAPITelemetryListener, url);
        // Headers come from the item, so each request carries that item's own network headers.
        return new SapiMediaItemsFetchRequest(SapiOkHttp.getSapiService(), url,
                mediaItemCallbackListener, item.getNetworkHeaders());
    }
}

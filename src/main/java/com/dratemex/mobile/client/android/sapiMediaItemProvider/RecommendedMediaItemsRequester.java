/*
 * Fetches recommended media items in two stages. getMediaItemFetchRequest builds a recommendations
 * request for the item, screen width, offset and limit, using
 * CgRecommendedMediaItemsRequestFactory or NcpRecommendedMediaItemsRequestFactory as config
 * chooses. It passes that request a fresh RecommendedMediaItemsListener. When recommendations
 * arrive, the listener drops invalid items. If any remain, it builds a SAPI URL from their uuids
 * and starts a second fetch whose listener also holds the recommended list. The requester's item,
 * telemetry listener and request callback serve both stages.
 */
package com.dratemex.mobile.client.android.sapiMediaItemProvider;

import android.util.Log;

import androidx.annotation.NonNull;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemResponseListener;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.MediaItemCallbackListener;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.MediaItemCallbackListenerWithRecommendationInstrumentation;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiMediaItemRequest;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiMediaItemsFetchRequest;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit.SapiOkHttp;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.utils.SapiMediaItemsListUtil;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.utils.ScreenDimensionUtils;

import java.util.ArrayList;
import java.util.List;

@InternalApi
public final class RecommendedMediaItemsRequester extends BaseMediaItemRequester {
    /**
     * Replaced on each getMediaItemFetchRequest call, so this field holds only the latest
     * request's listener.
     */
    public RecommendedMediaItemsListener mediaItemsListener;
    /**
     * The paging window, passed unchanged to the recommendations request.
     */
    public final int offset;
    public final int limit;
    public static final int DEFAULT_VALUE = 0;

    public RecommendedMediaItemsRequester(SapiMediaItem sapiMediaItem, VideoAPITelemetryListener videoApiTelemetryListener, MediaItemRequestCallback mediaItemRequestCallback, int offset, int limit) {
        super(sapiMediaItem, videoApiTelemetryListener, mediaItemRequestCallback);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final SapiMediaItemRequest getMediaItemFetchRequest() {
        Log.d("RecommendedMediaItemsRequester","getMediaItemFetchRequest " + this);
        mediaItemsListener = new RecommendedMediaItemsListener();
        int width = ScreenDimensionUtils.getMaxScreenWidth();
        // The content-gateway flag is read each time a request is built, so a config change
        // affects the next request.
        return (SapiMediaItemProviderConfig.getInstance().getContentGatewayConfig().getUseContentGateway() ?
                new CgRecommendedMediaItemsRequestFactory() : new NcpRecommendedMediaItemsRequestFactory())
                .createRequest(sapiMediaItem, width, offset, limit, videoAPITelemetryListener, mediaItemsListener);
    }

    public class RecommendedMediaItemsListener implements MediaItemResponseListener<SapiMediaItem> {
        @Override
        public void onMediaItemsAvailable(@NonNull List<? extends MediaItem> recommendedMediaItems) {
            // Invalid items are removed before the emptiness check and before the uuids are
            // collected.
            SapiMediaItemsListUtil.removeInvalidSapiMediaItemsFromList(recommendedMediaItems);
            RecommendedMediaItemsRequester requester = RecommendedMediaItemsRequester.this;
            // If nothing is left, no second request starts and the request callback is not called
            // from here.
            if (!recommendedMediaItems.isEmpty()) {
                Log.d("RecommendedMediaItemsRequester", "getSapiMediaItemFetchRequestWithRecommendedMediaItems " + requester);
                SapiMediaItem item = requester.sapiMediaItem;
                ScreenDimensionUtils.getMaxScreenWidth();
                VideoAPITelemetryListener telemetryListener = requester.videoAPITelemetryListener;
                MediaItemRequestCallback requestCallback = requester.mediaItemRequestCallback;
                SapiMediaItemsFetchRequest request;
                if (!recommendedMediaItems.isEmpty()) {
                    // The uuids are joined into the URL. buildUrl returns null if the item has no
                    // identifier.
                    String url = SapiUrlBuilder.buildUrl(SapiMediaItemsListUtil.getUUidListFromSapiMediaItemsList((List<SapiMediaItem>) recommendedMediaItems),
                            item);
                    // This listener gets the recommended list along with the URL and both
                    // callbacks.
                    MediaItemCallbackListenerWithRecommendationInstrumentation instrumentation = new MediaItemCallbackListenerWithRecommendationInstrumentation(item,
                            telemetryListener, requestCallback, url, (List) recommendedMediaItems);
                    request = new SapiMediaItemsFetchRequest(SapiOkHttp.getSapiService(), url, instrumentation,
                            item.getNetworkHeaders());
                } else {
                    String url = SapiUrlBuilder.buildUrl(new ArrayList<>(), item);
                    MediaItemCallbackListener listener = new MediaItemCallbackListener(item, requestCallback, telemetryListener, url);
                    request = new SapiMediaItemsFetchRequest(SapiOkHttp.getSapiService(), url, listener,
                            item.getNetworkHeaders());
                }
                // Starts the second fetch; its result reaches mediaItemRequestCallback through the
                // listener built above.
                request.start();
            }
        }
    }
}

package com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.MediaItemRequestCallback;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.sapiMediaItemResponseItems.SapiMediaItemResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Turns a video API (SAPI) answer into playable items: the requested item gets the stream the API
 * gave for its uuid; streams of other uuids become copies of it with that uuid. A failed request or
 * an answer without streams gives an empty list; both go to the telemetry listener.
 */
@InternalApi
public class MediaItemCallbackListener extends CallbackListener {

    private static final String API_NAME = "sapi";

    private final SapiMediaItem sapiMediaItem;
    private final MediaItemRequestCallback mediaItemRequestCallback;
    private final VideoAPITelemetryListener videoAPITelemetryListener;
    private final String url;
    private final long createdAt = SystemClock.elapsedRealtime();

    public MediaItemCallbackListener(SapiMediaItem sapiMediaItem, MediaItemRequestCallback mediaItemRequestCallback,
                                     VideoAPITelemetryListener videoAPITelemetryListener, String url) {
        this.sapiMediaItem = sapiMediaItem;
        this.mediaItemRequestCallback = mediaItemRequestCallback;
        this.videoAPITelemetryListener = videoAPITelemetryListener;
        this.url = url;
    }

    @Override
    public void onResponse(Call<SapiMediaItemResponse> call, Response<SapiMediaItemResponse> response) {
        SapiMediaItemResponse body = response.body();
        if (!response.isSuccessful() || body == null || body.getItems() == null) {
            videoAPITelemetryListener.onVideoApiError(sapiMediaItem, API_NAME, String.valueOf(response.code()),
                    "no items from " + url);
            mediaItemRequestCallback.onMediaItemsFetched(new ArrayList<>());
            return;
        }
        List<SapiMediaItem> items = new ArrayList<>();
        String streamType = null;
        for (SapiMediaItemResponse.Item answer : body.getItems()) {
            if (TextUtils.isEmpty(answer.getStreamingUrl())) continue;
            SapiMediaItem item = sapiMediaItem;
            if (!TextUtils.equals(answer.getId(), sapiMediaItem.getMediaItemIdentifier().getId())) {
                item = sapiMediaItem.getCopyWithIdentifierOnly();
                item.setMediaItemIdentifier(SapiMediaItemIdentifier.builder().id(answer.getId()).build());
            }
            String streamingUrl = answer.getStreamingUrl();
            item.setSource(() -> streamingUrl);
            item.setMimeType(answer.getMimeType());
            items.add(item);
            if (streamType == null) streamType = answer.getMimeType();
        }
        if (items.isEmpty()) {
            videoAPITelemetryListener.onVideoApiError(sapiMediaItem, API_NAME, "no_stream", "no streams from " + url);
        } else {
            videoAPITelemetryListener.onVideoApiCalled(sapiMediaItem, API_NAME,
                    SystemClock.elapsedRealtime() - createdAt, response.code(), streamType, "v1");
        }
        mediaItemRequestCallback.onMediaItemsFetched(items);
    }

    @Override
    public void onFailure(Call<SapiMediaItemResponse> call, Throwable t) {
        if (call.isCanceled()) return;
        videoAPITelemetryListener.onVideoApiError(sapiMediaItem, API_NAME, "network", String.valueOf(t.getMessage()));
        mediaItemRequestCallback.onMediaItemsFetched(new ArrayList<>());
    }
}

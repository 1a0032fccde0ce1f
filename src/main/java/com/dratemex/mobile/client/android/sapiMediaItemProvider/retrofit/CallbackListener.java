package com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.sapiMediaItemResponseItems.SapiMediaItemResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The listener of a video API (SAPI) request's answer. It turns the answer into playable items:
 * the requested item gets the stream the API gave for its uuid; streams of other uuids become
 * copies of it with that uuid. A failed request or an answer without streams gives an empty list;
 * both go to the telemetry listener. Subclasses say where the items go.
 */
public abstract class CallbackListener implements Callback<SapiMediaItemResponse> {

    private static final String API_NAME = "sapi";

    protected final SapiMediaItem sapiMediaItem;
    protected final VideoAPITelemetryListener videoAPITelemetryListener;
    protected final String url;
    private final long createdAt = SystemClock.elapsedRealtime();

    protected CallbackListener(SapiMediaItem sapiMediaItem, VideoAPITelemetryListener videoAPITelemetryListener, String url) {
        this.sapiMediaItem = sapiMediaItem;
        this.videoAPITelemetryListener = videoAPITelemetryListener;
        this.url = url;
    }

    /** The items of the answer; empty when there are none to play. */
    protected abstract void onMediaItems(List<SapiMediaItem> mediaItems);

    @Override
    public void onResponse(Call<SapiMediaItemResponse> call, Response<SapiMediaItemResponse> response) {
        SapiMediaItemResponse body = response.body();
        if (!response.isSuccessful() || body == null || body.getItems() == null) {
            videoAPITelemetryListener.onVideoApiError(sapiMediaItem, API_NAME, String.valueOf(response.code()),
                    "no items from " + url);
            onMediaItems(new ArrayList<>());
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
        onMediaItems(items);
    }

    @Override
    public void onFailure(Call<SapiMediaItemResponse> call, Throwable t) {
        if (call.isCanceled()) return;
        videoAPITelemetryListener.onVideoApiError(sapiMediaItem, API_NAME, "network", String.valueOf(t.getMessage()));
        onMediaItems(new ArrayList<>());
    }
}

package com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemRequest;

import java.util.Map;

/** A video API (SAPI) request: its URL, the headers sent with it and the listener of its answer. */
@InternalApi
public abstract class SapiMediaItemRequest implements MediaItemRequest {

    private final String url;
    private final CallbackListener responseListener;
    protected final Map<String, String> networkHeaders;

    protected SapiMediaItemRequest(String url, CallbackListener responseListener, Map<String, String> headers) {
        this.url = url;
        this.responseListener = responseListener;
        this.networkHeaders = headers;
    }

    public String getUrl() {
        return url;
    }

    public CallbackListener getResponseListener() {
        return responseListener;
    }

    public abstract void start();
}

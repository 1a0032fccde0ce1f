/*
 * Starts an asynchronous fetch of a media-item response and passes the result to the listener
 * given at construction. start() builds the call from the inherited URL and network headers,
 * stores it, and enqueues it. cancel() acts on that stored call.
 */
package com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit;

import android.util.Log;

import com.dratemex.mobile.client.android.InternalApi;
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.sapiMediaItemResponseItems.SapiMediaItemResponse;

import java.util.Map;

import retrofit2.Call;

/**
 * Retrofit based implementation.
 */

@InternalApi
public class SapiMediaItemsFetchRequest extends SapiMediaItemRequest {

    private final static String TAG = SapiMediaItemsFetchRequest.class.getSimpleName();

    private SapiMediaItemService mSapiMediaItemService;
    private Call<SapiMediaItemResponse> sapiMediaItemResponse;

    public SapiMediaItemsFetchRequest(SapiMediaItemService sapiMediaItemService, String url,
                                      CallbackListener responseListener, Map<String, String> headers) {
        super(url, responseListener, headers);
        this.mSapiMediaItemService = sapiMediaItemService;
    }

    @Override
    public void start() {

        Log.d(TAG, "SapiMediaItemFetchRequest " + getUrl() + " networkHeaders: " + networkHeaders);
        // The call is kept in a field so cancel() can reach it later. Before start() has run, the
        // field is null and cancel() does nothing.
        sapiMediaItemResponse = mSapiMediaItemService.getMediaItems(networkHeaders, getUrl());
        sapiMediaItemResponse.enqueue(getResponseListener());
    }

    @Override
    public void cancel() {
        if (sapiMediaItemResponse != null) {
            sapiMediaItemResponse.cancel();
        }
    }
}

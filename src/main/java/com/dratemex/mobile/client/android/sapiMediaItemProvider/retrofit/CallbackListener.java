package com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit;

import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.sapiMediaItemResponseItems.SapiMediaItemResponse;

import retrofit2.Callback;

/** The listener of a video API (SAPI) request's answer. */
public abstract class CallbackListener implements Callback<SapiMediaItemResponse> {
}

/*
 * Turns the outcome of an OkHttp call into success or error calls on an AccountResultListener. A
 * transport failure reports -11. A 204 reports success with a null body. A JSON response is read
 * through AccountNetworkAPI.readResponseBody and split by status into success or a -13 error
 * carrying the body. Any other content type closes the response and reports -12 with a localized
 * transport error.
 */
package com.quatador.mobile.platform.phoenix.core;

import android.content.Context;

import com.yahoo.mobile.client.share.util.Util;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AccountApiResponseCallback implements Callback {

    public final AccountResultListener listener;
    public final Context context;

    public AccountApiResponseCallback(AccountNetworkAPI accountNetworkAPI, AccountResultListener accountResultListener, Context context) {
        listener = accountResultListener;
        this.context = context;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        listener.onError(-11, null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        final int responseCode = response.code();

        // A 204 carries no body, so the response is closed here before success is reported.
        if (responseCode == 204) {
            response.close();
            listener.onSuccess(null);
            return;
        }

        String contentType = null;
        if (response.header("Content-Type") != null) {
            contentType = response.header("Content-Type").toLowerCase();
        }

        // The lowercased header must equal the string exactly, so a value with a parameter such as
        // "application/json; charset=utf-8" falls to the -12 branch.
        if (!Util.isEmpty(contentType) && contentType.equals("application/json")) {
            String responseBody = AccountNetworkAPI.readResponseBody(response);
            if (responseCode >= 200 && responseCode < 300) {
                listener.onSuccess(responseBody);
            } else {
                listener.onError(-13, new HttpConnectionException(responseCode, "Non 2xx response from server", responseBody));
            }
        } else {
            response.close();
            listener.onError(-12, new HttpConnectionException(2200, context.getString(R.string.phoenix_login_transport_error)));
        }
    }
}

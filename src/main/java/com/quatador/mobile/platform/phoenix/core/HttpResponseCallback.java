/*
 * Maps an OkHttp response onto an HttpResultListener. A network failure reports -11, a 204 gives
 * success with null, and a 200 gives success with the body text. Any other status is reported
 * using that status as the error code, plus the body.
 */
package com.quatador.mobile.platform.phoenix.core;

import java.io.IOException;

import androidx.media3.session.HttpResultListener;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class HttpResponseCallback implements Callback {

    public final HttpResultListener listener;

    public HttpResponseCallback(HttpResultListener resultListener) {
        listener = resultListener;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        listener.onError(-11, null);
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        int code = response.code();
        ResponseBody body = response.body();

        if (code == 204) {
            response.close();
            listener.onSuccess(null);
            return;
        }

        // Only exactly 200 counts as success here, so a 201 or 202 reaches the error branch.
        if (code == 200) {
            listener.onSuccess(body.string());
            return;
        }

        listener.onError(code, new HttpConnectionException(code, "Non 200 response from server", body.string()));
    }
}

// Small working replacement for the outside shared-OkHttp library (no registry serves it): every
// client it hands out is built off one base client, so they share its connection pool and threads.
package com.yahoo.mobile.client.share.yokhttp;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class YOkHttp {

    private static final OkHttpClient BASE = new OkHttpClient();

    private YOkHttp() {
    }

    /** A builder that starts from the shared base client. */
    public static OkHttpClient.Builder newBuilder() {
        return BASE.newBuilder();
    }

    /** A client off the shared base, with the given interceptors added in order. */
    public static OkHttpClient create(List<? extends Interceptor> interceptors) {
        OkHttpClient.Builder builder = newBuilder();
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder.build();
    }
}

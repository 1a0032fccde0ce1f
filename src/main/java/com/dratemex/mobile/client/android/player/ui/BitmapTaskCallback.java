/*
 * Adapts a SafeAsyncTask outcome to an ImageLoader.Callback. A successful result is cast to Bitmap
 * and passed on with the URL it was requested for, and any failure is wrapped in a
 * RuntimeException before it is reported.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.graphics.Bitmap;

import com.dratemex.mobile.client.android.player.ui.util.SafeAsyncTask;

public final class BitmapTaskCallback implements SafeAsyncTask.Callback {

    public final ImageLoader.Callback callback;
    public final String url;

    public BitmapTaskCallback(String url, ImageLoader.Callback callback) {
        this.callback = callback;
        this.url = url;
    }

    @Override public void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;
        callback.onLoadingComplete(url, bitmap);
    }

    @Override public void onError(Throwable error) {
        RuntimeException exception = new RuntimeException(error);
        callback.onLoadFailed(exception);
    }
}

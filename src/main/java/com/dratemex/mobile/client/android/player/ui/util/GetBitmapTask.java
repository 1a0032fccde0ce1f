/*
 * Fetches an image over HTTP on SafeAsyncTask's background thread and returns the decoded Bitmap
 * as the callback's result; a timeout, failed connection or undecodable body throws and reaches
 * onError.
 */
package com.dratemex.mobile.client.android.player.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads and decodes the image at a url in the background. */
public class GetBitmapTask extends SafeAsyncTask {

    private static final int TIMEOUT_MS = 10_000;

    private final Context context;
    private final String url;

    public GetBitmapTask(Context context, String url, Callback callback) {
        super(callback);
        // Holds the application context, so the running task keeps no activity alive.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    @Override
    protected Object safeDoInBackground() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream returns null for data it cannot decode; throwing turns that into an
            // error instead of a null result.
            if (bitmap == null) {
                throw new IOException("not an image: " + url);
            }
            return bitmap;
        } finally {
            connection.disconnect();
        }
    }
}

/*
 * Starts one GetBitmapTask per loadBitmap call, routes its outcome to the caller's callback
 * through BitmapTaskCallback, and returns a BitmapTaskRequest that can cancel that task.
 */
package com.dratemex.mobile.client.android.player.ui;

import android.content.Context;
import android.os.AsyncTask;

import com.dratemex.mobile.client.android.player.ui.util.GetBitmapTask;

/**
 * Default image loader based on {@link android.os.AsyncTask}
 */
public class DefaultImageLoader implements ImageLoader {

    public final Context context;

    public DefaultImageLoader(Context context) {
        this.context = context;
    }

    @Override
    public ImageRequest loadBitmap(final String url, final Callback callback) {
        BitmapTaskCallback bitmapTaskCallback = new BitmapTaskCallback(url, callback);
        GetBitmapTask task = new GetBitmapTask(context, url, bitmapTaskCallback);
        // With the thread pool executor, loads run side by side instead of queuing on AsyncTask's
        // serial default.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        return new BitmapTaskRequest(task);
    }
}

/*
 * Wraps a running GetBitmapTask as an ImageLoader.ImageRequest, so cancelling the request cancels
 * the task with interruption allowed.
 */
package com.dratemex.mobile.client.android.player.ui;

import com.dratemex.mobile.client.android.player.ui.util.GetBitmapTask;

public final class BitmapTaskRequest implements ImageLoader.ImageRequest {

    public final GetBitmapTask task;

    public BitmapTaskRequest(GetBitmapTask task) {
        this.task = task;
    }

    @Override public void cancel() {
        task.cancel(true);
    }
}

/*
 * One-shot timer that posts a task to a Handler and calls onTimedOut when it fires; subclasses
 * supply the delay and the action.
 */
package com.yahoo.video.abr;

import android.os.Handler;

import androidx.annotation.VisibleForTesting;

public abstract class AbstractTimer {
    public final Handler handler;
    public boolean running;

    @VisibleForTesting
    public final Runnable timeoutTask;

    public AbstractTimer(Handler handler) {
        this.handler = handler;
        timeoutTask = new Runnable() {
            @Override
            public final void run() {
                AbstractTimer.this.onTimedOut();
            }
        };
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(timeoutTask);
    }

    public boolean inProgress() {
        return running;
    }

    public abstract long getTimeout();

    public abstract void onTimedOut();

    /**
     * Cancels any pending post first, so repeated starts restart the delay instead of stacking
     * callbacks; getTimeout is read again on every start.
     */
    public void start() {
        cancel();
        running = true;
        handler.postDelayed(timeoutTask, getTimeout());
    }
}

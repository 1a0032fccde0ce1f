/*
 * Ties a self-repeating visibility poll to the view's window attachment. Posting the task on
 * attach starts the loop, and removing its callbacks on detach stops it, so polling runs only
 * while the view is in a window.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.os.Handler;
import android.view.View;

/**
 * Handler clean up helper for attach and detach view events.
 *
 */
public final class HandlerAttachListener implements View.OnAttachStateChangeListener {
    public final Handler handler;
    public final VisibilityPollTask pollTask;

    public HandlerAttachListener(Handler handler, VisibilityPollTask pollTask) {
        super();
        this.handler = handler;
        this.pollTask = pollTask;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        this.handler.post(this.pollTask);
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        this.handler.removeCallbacks(this.pollTask);
    }
}

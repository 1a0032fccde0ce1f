/*
 * Self-rescheduling runnable that runs the shared visibility check, then posts itself again 100 ms
 * later, about ten checks a second. HandlerAttachListener starts it when the ad view attaches and
 * removes it on detach.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui;

import android.os.Handler;

/**
 * Timer helper for checking visibility.
 *
 */
public final class VisibilityPollTask implements Runnable {
    public final StreamAdPlacement placement;
    public final long[] lastVisibleTimes;
    public final boolean[] wasVisible;
    public final Handler handler;

    public VisibilityPollTask(StreamAdPlacement placement, long[] lastVisibleTimes, boolean[] wasVisible, Handler handler) {
        super();
        this.placement = placement;
        this.lastVisibleTimes = lastVisibleTimes;
        this.wasVisible = wasVisible;
        this.handler = handler;
    }

    @Override
    public final void run() {
        StreamAdPlacement.trackVisibility(this.placement, this.lastVisibleTimes, this.wasVisible);
        // Reposting after each check keeps the loop going; only removeCallbacks on the same
        // handler ends it.
        this.handler.postDelayed(this, 100L);
    }
}

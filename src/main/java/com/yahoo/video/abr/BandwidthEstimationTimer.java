package com.yahoo.video.abr;

import android.os.Handler;

/**
 * Takes a bandwidth sample every timeout while a transfer runs, so that a long transfer is
 * measured before it ends.
 */
public class BandwidthEstimationTimer extends AbstractTimer {
    public final BandwidthEstimator estimator;
    public final long timeoutMs;

    public BandwidthEstimationTimer(Handler handler, BandwidthEstimator estimator, long timeoutMs) {
        super(handler);
        this.estimator = estimator;
        this.timeoutMs = timeoutMs;
    }

    @Override
    public long getTimeout() {
        return timeoutMs;
    }

    @Override
    public void onTimedOut() {
        estimator.addSample("timeout");
        start();
    }
}

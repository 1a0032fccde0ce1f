/*
 * Carries one bandwidth sample's elapsed time, byte count and bitrate estimate, all fixed at
 * construction, to whichever thread runs it.
 */
package com.yahoo.video.abr;

/**
 * Posted by {@link BandwidthEstimator} to report one bandwidth sample to its
 * BandwidthMeter.EventListener.
 */
public final class ConfigChangeListener implements Runnable {
    public final BandwidthEstimator estimator;
    public final int elapsedMs;
    public final long bytesTransferred;
    public final long bitrateEstimate;

    public ConfigChangeListener(BandwidthEstimator estimator, int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        this.estimator = estimator;
        this.elapsedMs = elapsedMs;
        this.bytesTransferred = bytesTransferred;
        this.bitrateEstimate = bitrateEstimate;
    }

    @Override
    public void run() {
        // The listener is read from the estimator when this runs, not when the sample is taken.
        estimator.listener.onBandwidthSample(elapsedMs, bytesTransferred, bitrateEstimate);
    }
}

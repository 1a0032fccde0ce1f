/*
 * Measures download throughput from the player's transfer callbacks and serves it as the bandwidth
 * estimate. onTransferStart records the start time and starts the estimation timer, and bytes
 * accumulate in sampleBytes. addSample turns the elapsed time and byte count into a sample for
 * BandwidthSampleHolder, then restarts the measurement from now. getBitrateEstimate returns the
 * holder's short-window figure and getInstantaneousBandwidth its long-window figure, both -1 until
 * a sample is accepted, and the counter methods are synchronized so callbacks, timer and readers
 * see consistent values.
 */
package com.yahoo.video.abr;

import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

public class BandwidthEstimator implements BandwidthMeter, TransferListener {


    public final Handler handler;
    public final BandwidthMeter.EventListener listener;
    public final BandwidthSampleHolder sampleHolder;
    public final BandwidthEstimationTimer estimationTimer;

    public long sampleDurationMs;
    public long sampleBytes;
    public long transferStartTimeMs;
    public long totalBytes;
    public float averageBandwidth;
    public float instantaneousBandwidth;

    public BandwidthEstimator(Handler eventHandler,
                       BandwidthMeter.EventListener eventListener,
                       int timeoutInMs,
                       float bandwidthFactor, int shortTermSamplesNo, int longTermSamplesNo) {
        // A Handler built this way binds to the constructing thread's Looper and drives only the
        // estimation timer; events go to eventHandler.
        Handler handler = new Handler();
        this.handler = eventHandler;
        this.listener = eventListener;
        this.sampleHolder = new BandwidthSampleHolder(bandwidthFactor,shortTermSamplesNo,longTermSamplesNo);
        this.averageBandwidth = AbrRule.NO_ESTIMATE;
        this.instantaneousBandwidth = AbrRule.NO_ESTIMATE;
        this.estimationTimer = new BandwidthEstimationTimer(handler, this, timeoutInMs);
    }

    @Override
    @Nullable
    public TransferListener getTransferListener() {
        return this;
    }

    /**
     * Registration is ignored; events reach only the handler and listener passed to the
     * constructor.
     */
    @Override
    public void addEventListener(Handler eventHandler, EventListener eventListener) {
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
    }

    @Override
    public void onTransferInitializing(
            DataSource source, DataSpec dataSpec, boolean isNetwork) {
        // Do nothing.
    }

    @Override
    public synchronized void onTransferStart(
            DataSource source, DataSpec dataSpec, boolean isNetwork) {
        transferStartTimeMs = SystemClock.elapsedRealtime();
        estimationTimer.start();
    }

    @Override
    public synchronized void onBytesTransferred(
            DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        if (transferStartTimeMs >= 0){
            sampleBytes+= bytes;
        }
    }

    @Override
    public synchronized void onTransferEnd(
            DataSource source, DataSpec dataSpec, boolean isNetwork) {
        addSample("onTransferEnd");
        estimationTimer.cancel();
    }

    public synchronized void addSample(String sampleType) {
        long nowMs = SystemClock.elapsedRealtime();
        sampleDurationMs = nowMs - transferStartTimeMs;
        totalBytes += sampleBytes;
        // With zero duration or zero bytes, no sample is recorded, and the start time and byte
        // counter are left as they are.
        if (sampleDurationMs ==0 || sampleBytes==0){
            return;
        }

        sampleHolder.addSample(sampleType, sampleDurationMs, sampleBytes);
        averageBandwidth = sampleHolder.getAverageBandwidth();
        instantaneousBandwidth = sampleHolder.getInstantaneousBandwidth();

        if (handler != null && listener != null) {
            handler.post(new ConfigChangeListener(this, (int) sampleDurationMs, totalBytes, (long) averageBandwidth));
        }
        // Restarting from now lets a later call within the same transfer measure only the bytes
        // received since this sample.
        transferStartTimeMs = SystemClock.elapsedRealtime();
        sampleDurationMs = 0;
        sampleBytes = 0;
    }

    @Override
    public synchronized long getBitrateEstimate() {
        // Truncates toward zero and gives -1 before any accepted sample.
        return (long) averageBandwidth;
    }

    public synchronized float getInstantaneousBandwidth(){
        return instantaneousBandwidth;
    }

}

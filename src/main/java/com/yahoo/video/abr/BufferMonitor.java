/*
 * Player load control that decides when to keep loading and when playback may start, scaling the
 * start threshold by how measured bandwidth compares with the selected track's bit rate. Loading
 * uses a hysteresis between the minimum and maximum buffer durations and also stops once the
 * allocator holds the target byte size computed in onTracksSelected. selectedBitrate is seeded
 * from the adaptive track selection and then updated through setSelectedTrackBitRate after each
 * SwitchManager decision, and shouldStartPlayback reads it together with the bandwidth meter.
 */
package com.yahoo.video.abr;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.Allocator;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class BufferMonitor implements LoadControl {
    /**
     * Millisecond defaults; the constructor converts all four to microseconds.
     */
    public static final int DEFAULT_MIN_BUFFER_MS = 15000;
    public static final int DEFAULT_MAX_BUFFER_MS = 30000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_MS = 1000;
    public static final int DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000;

    public final DefaultAllocator allocator;
    public final long minBufferUs;
    public final long maxBufferUs;
    public final long bufferForPlaybackUs;
    public final long bufferForPlaybackAfterRebufferUs;
    /**
     * Weight applied to the bandwidth-to-bitrate ratio when lowering the post-rebuffer start
     * threshold.
     */
    public final Double bufferFactor = 0.5;
    public final BandwidthMeter bandwidthMeter;

    /**
     * -1 until a track's bit rate is known; the start-threshold scaling applies only while it is
     * positive.
     */
    public long selectedBitrate;
    public boolean buffering;
    public int targetBufferSize;

    public BufferMonitor(BandwidthMeter bandwidthMeter) {
        this(DEFAULT_MIN_BUFFER_MS,
                DEFAULT_MAX_BUFFER_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
                bandwidthMeter);
    }

    public BufferMonitor(int minBufferMs, int maxBufferMs, long bufferForPlaybackMs,
                  long bufferForPlaybackAfterRebufferMs, BandwidthMeter bandwidthMeter) {
        selectedBitrate = -1;
        // Trims memory on reset and hands out 65,536-byte segments.
        allocator = new DefaultAllocator(true,
                65536);
        this.minBufferUs = minBufferMs * 1000L;
        this.maxBufferUs = maxBufferMs * 1000L;
        this.bufferForPlaybackUs = bufferForPlaybackMs * 1000L;
        this.bufferForPlaybackAfterRebufferUs = bufferForPlaybackAfterRebufferMs * 1000L;
        this.bandwidthMeter = bandwidthMeter;
    }

    /**
     * No media is kept behind the playback position.
     */
    @Override
    public long getBackBufferDurationUs() {
        return 0;
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return false;
    }

    @Override
    public Allocator getAllocator() {
        return allocator;
    }

    /**
     * Unlike onReleased and onStopped, preparing does not reset the allocator.
     */
    @Override
    public void onPrepared() {
        targetBufferSize = 0;
        buffering = false;
    }

    @Override
    public void onReleased() {
        targetBufferSize = 0;
        buffering = false;
        allocator.reset();
    }

    @Override
    public void onStopped() {
        targetBufferSize = 0;
        buffering = false;
        allocator.reset();
    }

    @Override
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, ExoTrackSelection[] trackSelections) {
        // Expects trackSelections to have at least one entry per renderer, since it is indexed by
        // renderer position.
        if (renderers != null && renderers.length > 0 && trackGroups != null && trackGroups.length > 0
                && trackSelections != null && trackSelections.length > 0) {
            targetBufferSize = 0;
            for (int i = 0; i < renderers.length; i++) {
                ExoTrackSelection trackSelection = trackSelections[i];
                if (trackSelection != null) {
                    if (trackSelection instanceof AdaptiveTrackSelection
                            || trackSelection instanceof SwitchManager) {
                        // On the first selection, the last index is used, which is the lowest bit
                        // rate in the library's decreasing order; after that, the currently
                        // selected index is used. With several adaptive selections, the last one
                        // read wins.
                        int index = selectedBitrate == -1
                                ? trackSelection.length() - 1
                                : trackSelection.getSelectedIndex();
                        selectedBitrate = trackSelection.getFormat(index).bitrate;
                    }
                    // The target is the sum of the library's per-type defaults over renderers that
                    // have a selection; unknown track types add 0.
                    targetBufferSize += getDefaultBufferSize(renderers[i].getTrackType());
                }
            }
            allocator.setTargetBufferSize(targetBufferSize);
        }
    }

    /** The library's default buffer size per track type, from its public constants. */
    private static int getDefaultBufferSize(int trackType) {
        switch (trackType) {
            case C.TRACK_TYPE_DEFAULT:
                return DefaultLoadControl.DEFAULT_MUXED_BUFFER_SIZE;
            case C.TRACK_TYPE_AUDIO:
                return DefaultLoadControl.DEFAULT_AUDIO_BUFFER_SIZE;
            case C.TRACK_TYPE_VIDEO:
                return DefaultLoadControl.DEFAULT_VIDEO_BUFFER_SIZE;
            case C.TRACK_TYPE_TEXT:
                return DefaultLoadControl.DEFAULT_TEXT_BUFFER_SIZE;
            case C.TRACK_TYPE_METADATA:
                return DefaultLoadControl.DEFAULT_METADATA_BUFFER_SIZE;
            case C.TRACK_TYPE_CAMERA_MOTION:
                return DefaultLoadControl.DEFAULT_CAMERA_MOTION_BUFFER_SIZE;
            case C.TRACK_TYPE_IMAGE:
                return DefaultLoadControl.DEFAULT_IMAGE_BUFFER_SIZE;
            default:
                return 0;
        }
    }

    public void setSelectedTrackBitRate(long selectedTrackBitRate) {
        this.selectedBitrate = selectedTrackBitRate;
    }

    @Override
    public boolean shouldContinueLoading(long playbackPositionUs, long bufferedDurationUs, float playbackSpeed) {
        int bufferTimeState;
        if (bufferedDurationUs > maxBufferUs) {
            bufferTimeState = 0;
        } else if (bufferedDurationUs < minBufferUs) {
            bufferTimeState = 2;
        } else {
            bufferTimeState = 1;
        }
        boolean targetBufferSizeReached = allocator.getTotalBytesAllocated() >= targetBufferSize;
        // Loads below the minimum, or inside the range only while already loading and under the
        // target size. With the 15 s and 30 s defaults, 20 s buffered keeps loading only if the
        // previous call was loading and the allocator has not reached targetBufferSize; once
        // loading stops, it resumes only below 15 s.
        boolean isBuffering = bufferTimeState == 2
                || bufferTimeState == 1 && buffering
                && !targetBufferSizeReached;
        buffering = isBuffering;
        return buffering;
    }

    @Override
    public boolean shouldStartPlayback(long bufferedDurationUs,
                                       float playbackSpeed,
                                       boolean rebuffering,
                                       long targetLiveOffsetUs) {
        boolean bufferEnableCheck = true;
        long bufferedHealthThresholdUs = bufferForPlaybackAfterRebufferUs;

        if (selectedBitrate > 0 && bandwidthMeter != null) {
            // r is measured bandwidth over the selected bit rate; BandwidthEstimator supplies its
            // long-window figure, which is -1 before any sample and makes r slightly negative.
            double selectedOverCurrentBandwidth;
            if (bandwidthMeter instanceof BandwidthEstimator) {
                BandwidthEstimator estimator = (BandwidthEstimator) bandwidthMeter;
                selectedOverCurrentBandwidth = estimator.getInstantaneousBandwidth() / selectedBitrate;
            } else {
                selectedOverCurrentBandwidth = (float) bandwidthMeter.getBitrateEstimate() / selectedBitrate;
            }

            // When rebuffering on a link faster than the stream, the full post-rebuffer threshold
            // is kept.
            if (rebuffering && selectedOverCurrentBandwidth > 1) {
                // do nothing . use bufferedHealthThresholdUs
            } else {
                bufferedHealthThresholdUs = bufferForPlaybackUs;
                if (bufferForPlaybackUs < bufferForPlaybackAfterRebufferUs) {
                    bufferedHealthThresholdUs = Math.max(bufferForPlaybackUs, 0);
                    if (!(selectedOverCurrentBandwidth >= 1)) {
                        // For r below 1, the threshold falls linearly from the post-rebuffer value
                        // but never below bufferForPlaybackUs. With the defaults, r = 0.4 gives 5
                        // s - 0.5 * 0.4 * 5 s = 4 s, r = 0 gives 5 s, and a negative r gives just
                        // over 5 s; for r of 1 or more it stays at 1 s.
                        bufferedHealthThresholdUs = Math.max(bufferedHealthThresholdUs,
                                bufferForPlaybackAfterRebufferUs
                                        - (long) (bufferFactor * (selectedOverCurrentBandwidth * bufferForPlaybackAfterRebufferUs)));
                    }
                }
            }
        } else {
            // Without a positive bit rate or a meter, the plain thresholds apply, and only in this
            // case is the wait capped by the live offset.
            if (rebuffering) {
                bufferedHealthThresholdUs = bufferForPlaybackAfterRebufferUs;
            } else {
                bufferedHealthThresholdUs = bufferForPlaybackUs;
            }
            if (targetLiveOffsetUs != C.TIME_UNSET) {
                // Never wait for more than half of the target live offset
                bufferedHealthThresholdUs = Math.min(targetLiveOffsetUs / 2, bufferedHealthThresholdUs);
            }
        }
        // A zero or negative threshold lets playback start at once.
        if (bufferedHealthThresholdUs > 0) {
            bufferEnableCheck = bufferedDurationUs >= bufferedHealthThresholdUs;
        }
        return bufferEnableCheck;
    }
}

/*
 * Adaptive track selection that asks AbrController for a new format index on every
 * updateSelectedTrack call. The first call picks a starting index: either the format nearest at or
 * below the one the player reported through setCurrentSelectionFromPlayer, or a BandwidthRule
 * suggestion starting from the lowest format. Each call then builds an AbrInput from the current
 * index and buffer state and runs a fresh AbrController, keeping the current index when it returns
 * NO_IDEAL_SELECTED_INDEX. It optionally records and posts analytics and passes the chosen bit
 * rate to a BufferMonitor load control. Factory builds one instance per definition with tracks,
 * all sharing its settings.
 */
package com.yahoo.video.abr;

import android.os.Handler;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.chunk.MediaChunk;
import com.google.android.exoplayer2.source.chunk.MediaChunkIterator;
import com.google.android.exoplayer2.trackselection.BaseTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class SwitchManager extends BaseTrackSelection {
    public final LoadControl loadControl;
    public final BandwidthMeter bandwidthMeter;
    public final long minDurationUs;
    public final long maxDurationUs;
    public final long bufferDurationUs;
    public final long minBufferDurationUs;
    public final int selectionReason;
    /**
     * Replaced by a fresh object on each update while analytics is enabled, and null otherwise;
     * getSelectionData returns it.
     */
    public AbrAnalytics analytics;
    public final int analyticsMode;

    /**
     * Holds the last valid player report; it is read only before initialization, to seed
     * selectedIndex.
     */
    public Format[] playerFormats;
    public int playerSelectedIndex;
    public boolean initialized;
    /**
     * Index into formats; 0 until the first update sets it.
     */
    public int selectedIndex;
    public final Handler handler;
    public final YSwitchManagerListener listener;
    // The library keeps its sorted formats private; this holds the same array.
    private final Format[] formats;

    public SwitchManager(Handler handler, YSwitchManagerListener listener, TrackGroup group, int[] tracks, BandwidthMeter bandwidthMeter, long minDurationMs, long maxDurationMs, long minBufferDurationMs, long bufferDurationMs, LoadControl loadControl, int analyticsMode) {
        super(group, tracks);
        // Copied in getFormat order, which the base class sorts by decreasing bit rate, so index 0
        // is the highest.
        formats = new Format[length()];
        for (int i = 0; i < formats.length; i++) {
            formats[i] = getFormat(i);
        }
        playerSelectedIndex = -1;
        playerFormats = new Format[0];
        this.listener = listener;
        this.handler = handler;
        this.loadControl = loadControl;
        this.bandwidthMeter = bandwidthMeter;
        // Durations arrive in milliseconds and are kept in microseconds.
        this.minDurationUs = minDurationMs * 1000L;
        this.maxDurationUs = maxDurationMs * 1000L;
        this.minBufferDurationUs = minBufferDurationMs * 1000L;
        this.bufferDurationUs = bufferDurationMs * 1000L;
        this.selectionReason = 1;
        this.analyticsMode = analyticsMode;
    }

    public Format[] getFormats() {
        return formats;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Object getSelectionData() {
        return analytics;
    }

    public int getSelectionReason() {
        return this.selectionReason;
    }

    public void setCurrentSelectionFromPlayer(int playerSelectedIndex, Format[] playerFormats) {
        // Reports with index -1 or with no formats are ignored, keeping the previous values.
        if (playerSelectedIndex != -1 && playerFormats != null && playerFormats.length > 0) {
            this.playerSelectedIndex = playerSelectedIndex;
            this.playerFormats = playerFormats;
        }
    }

    @Override
    public void updateSelectedTrack(long playbackPositionUs,
                                    long bufferedDurationUs,
                                    long availableDurationUs,
                                    List<? extends MediaChunk> queue,
                                    MediaChunkIterator[] mediaChunkIterators) {
        if (!initialized) {
            Format[] allFomrats = this.formats;
            if (allFomrats.length != 0) {
                int newSelectedIndex = AbrRule.NO_ESTIMATE;
                if (playerSelectedIndex >= 0 && playerFormats.length > 0 && playerSelectedIndex < playerFormats.length) {
                    int currentlyPlayingTrackBitrate = playerFormats[playerSelectedIndex].bitrate;
                    int index = 0;
                    // Scans from the highest bit rate to the first format not above the playing
                    // one, stopping at the last index. E.g. with bit rates 3000k, 1500k and 800k,
                    // 1500k playing gives 1, and 500k playing stops the scan at 2.
                    while (index < allFomrats.length && allFomrats[index].bitrate > currentlyPlayingTrackBitrate && index != allFomrats.length - 1) {
                        index++;
                    }
                    newSelectedIndex = index;
                }

                // Without a usable player report, BandwidthRule chooses from an input positioned
                // at the lowest format.
                if (newSelectedIndex == AbrRule.NO_ESTIMATE) {
                    AbrInput initialInput = new AbrInput(allFomrats,
                            allFomrats.length - 1,
                            bufferedDurationUs,
                            0,
                            0,
                            0,
                            0,
                            0.0f,
                            minDurationUs,
                            maxDurationUs,
                            minBufferDurationUs,
                            bufferDurationUs
                    );
                    newSelectedIndex = new BandwidthRule().getNextStreamIndex(initialInput, bandwidthMeter).first;
                }
                selectedIndex = newSelectedIndex;
                initialized = true;
            }
        }
        // Analytics objects are built in both enabled modes; the mode decides only whether one is
        // posted.
        boolean analyticsEnabled = (analyticsMode == AbrAnalyticsMode.ENABLE_ALL || analyticsMode == AbrAnalyticsMode.ENABLE_ONLY_ON_SWITCH);
        AbrInput input = new AbrInput(formats,
                selectedIndex,
                bufferedDurationUs,
                0,
                0,
                0,
                0,
                0.0f,
                minDurationUs,
                maxDurationUs,
                minBufferDurationUs,
                bufferDurationUs
        );
        // Kept to detect a switch for ENABLE_ONLY_ON_SWITCH.
        int previousSelectedIndex = selectedIndex;
        // Records bandwidth and the previous index and bit rate before the controller runs; the
        // new index and bit rate are added after it.
        if (analyticsEnabled) {
            analytics = new AbrAnalytics(input);
            analytics.setCurrentBandwidth(bandwidthMeter.getBitrateEstimate());
            // Meters other than BandwidthEstimator report their ordinary estimate as the
            // instantaneous value too.
            analytics.setCurrentInstBandwidth(
                    bandwidthMeter instanceof BandwidthEstimator?
                            (((BandwidthEstimator) bandwidthMeter).getInstantaneousBandwidth())
                            :(float)bandwidthMeter.getBitrateEstimate()
            );
            analytics.setPreviousIndex(selectedIndex);
            analytics.setPreviousBitrate(formats[selectedIndex].bitrate);
        }
        // A new controller per update, so its per-rule arrays start as zeros and nulls each time,
        // and it receives null analytics when analytics is disabled.
        AbrController controller = new AbrController(analytics);
        int nextSelectedIndex = controller.getNextStreamIndex(input, bandwidthMeter);
        // When no rule gives an estimate, the current format is kept.
        if (nextSelectedIndex == AbrController.NO_IDEAL_SELECTED_INDEX) {
            nextSelectedIndex = selectedIndex;
        }

        selectedIndex = nextSelectedIndex;
        if (analyticsEnabled) {
            analytics.setCurrentIndex(nextSelectedIndex);
            analytics.setCurrentBitrate(formats[nextSelectedIndex].bitrate);
        }

        // ENABLE_ALL posts on every update and ENABLE_ONLY_ON_SWITCH only when the index changed,
        // in both cases only when a handler and listener were given.
        switch (analyticsMode){
            case AbrAnalyticsMode.ENABLE_ALL:
                if (handler != null && listener != null) {
                    handler.post(new ConfigRefreshCallback(this, analytics));
                }
                break;
            case AbrAnalyticsMode.ENABLE_ONLY_ON_SWITCH:
                if (selectedIndex != previousSelectedIndex) {
                    if (handler != null && listener != null) {
                        handler.post(new ConfigRefreshCallback(this, analytics));
                    }
                }
            case AbrAnalyticsMode.DISABLE_ALL:
            default:
                break;
        }

        // Keeps BufferMonitor's start threshold tied to the bit rate just chosen; other load
        // controls are not touched.
        if (loadControl instanceof BufferMonitor) {
            ((BufferMonitor) loadControl).setSelectedTrackBitRate(formats[selectedIndex].bitrate);
        }
    }

    public static final class Factory implements ExoTrackSelection.Factory {
        public final LoadControl loadControl;
        public final BandwidthMeter bandwidthMeter;
        public final int minDurationUs;
        public final int maxDurationUs;
        public final int bufferDurationUs;
        public final int minBufferDurationUs;
        public final YSwitchManagerListener listener;
        public final Handler handler;
        public final int analyticsMode;

        /**
         * Throws when loadControl or bandwidthMeter is null. The four durations are handed to the
         * SwitchManager constructor, which treats them as milliseconds, and maxBufferDurationUs is
         * stored as bufferDurationUs.
         */
        public Factory(Handler handler, YSwitchManagerListener listener, BandwidthMeter bandwidthMeter, int reserved, int minDurationUs, int maxDurationUs, int minBufferDurationUs, int maxBufferDurationUs, LoadControl loadControl, int analyticsMode) throws IllegalArgumentException {
            if (loadControl == null || bandwidthMeter == null) {
                throw new IllegalArgumentException("required parameters, loadControl or bandwidthMeter is null");
            }
            this.listener = listener;
            this.handler = handler;
            this.loadControl = loadControl;
            this.bandwidthMeter = bandwidthMeter;
            this.minDurationUs = minDurationUs;
            this.maxDurationUs = maxDurationUs;
            this.minBufferDurationUs = minBufferDurationUs;
            this.bufferDurationUs = maxBufferDurationUs;
            this.analyticsMode = analyticsMode;
        }

        /**
         * Uses the meter given to the factory, not the bandwidthMeter argument. A null definition,
         * or one with no tracks, leaves a null slot, and null or empty definitions give an empty
         * array.
         */
        public ExoTrackSelection[] createTrackSelections(@Nullable ExoTrackSelection.Definition[] definitions, BandwidthMeter bandwidthMeter, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) {
            if (definitions != null && definitions.length != 0) {
                SwitchManager[] selections = new SwitchManager[definitions.length];
                for (int i = 0; i < definitions.length; ++i) {
                    Definition definition = definitions[i];
                    if (definition != null) {
                        int[] tracks = definition.tracks;
                        if (tracks.length != 0) {
                            selections[i] = new SwitchManager(handler, listener, definition.group, tracks, this.bandwidthMeter, minDurationUs, maxDurationUs, minBufferDurationUs, bufferDurationUs, loadControl, analyticsMode);
                        }
                    }
                }

                return selections;
            } else {
                return new ExoTrackSelection[0];
            }
        }
    }

    /**
     * Controls when analytics objects are built and posted in updateSelectedTrack.
     */
    @IntDef({AbrAnalyticsMode.DISABLE_ALL, AbrAnalyticsMode.ENABLE_ALL,AbrAnalyticsMode.ENABLE_ONLY_ON_SWITCH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AbrAnalyticsMode {
        public static final int DISABLE_ALL = 0;
        public static final int ENABLE_ALL = 1;
        public static final int ENABLE_ONLY_ON_SWITCH = 2;

    }

}

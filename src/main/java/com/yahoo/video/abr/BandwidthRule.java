/*
 * Turns a bandwidth figure into a stream index. Invalid input gives no estimate. Otherwise the
 * meter's estimate is used as is from a BandwidthEstimator, or scaled by the default factor from
 * any other meter. Each format's bitrate, scaled by its own factor, is then tested against that
 * figure in array order.
 */
package com.yahoo.video.abr;

import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Picks the highest-bitrate format that the bandwidth estimate carries with headroom
 * ({@link #getBandwidthFactor}); the lowest one when none fits.
 */
public class BandwidthRule extends AbrRule {
    public static final String REASON = "BANDWIDTH";

    @Override
    public Pair<Integer, String> getNextStreamIndex(AbrInput input, BandwidthMeter bandwidthMeter) {
        if (!input.isValidAbrInput()) {
            return Pair.create(NO_ESTIMATE, NO_REASON);
        }
        float bandwidth;
        if (bandwidthMeter instanceof BandwidthEstimator) {
            // The estimator already applies its own bandwidth factor.
            bandwidth = bandwidthMeter.getBitrateEstimate();
        } else if (bandwidthMeter != null) {
            bandwidth = BANDWIDTH_FACTOR_DEFAULT * bandwidthMeter.getBitrateEstimate();
        } else {
            bandwidth = NO_ESTIMATE;
        }
        // A missing meter, or a zero or negative estimate, falls back to the default initial
        // estimate, so valid input always yields an index.
        if (bandwidth <= 0) {
            bandwidth = DEFAULT_INITIAL_BITRATE_ESTIMATE;
        }
        Format[] formats = input.formats;
        // Starts at the last index, so the last format is returned when none passes. The loop
        // stops at the first format that fits, which with descending bitrates is the highest one
        // that fits.
        int ideal = formats.length - 1;
        for (int i = 0; i < formats.length; i++) {
            float bitrate = formats[i].bitrate;
            if (bitrate * getBandwidthFactor(bitrate) <= bandwidth) {
                ideal = i;
                break;
            }
        }
        return Pair.create(ideal, REASON);
    }
}

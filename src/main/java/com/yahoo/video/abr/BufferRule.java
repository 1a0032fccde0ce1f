package com.yahoo.video.abr;

import android.util.Pair;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Steps one format down while less than minBufferDurationUs is buffered, and holds the current
 * format (no switch up) while less than minDurationUs is buffered; otherwise gives no estimate.
 */
public class BufferRule extends AbrRule {
    public static final String REASON = "BUFFER_LOW";
    public static final String REASON_HOLD = "BUFFER_HOLD";

    @Override
    public Pair<Integer, String> getNextStreamIndex(AbrInput input, BandwidthMeter bandwidthMeter) {
        if (!input.isValidAbrInput()) {
            return Pair.create(NO_ESTIMATE, NO_REASON);
        }
        if (input.bufferedDurationUs < input.minBufferDurationUs) {
            return Pair.create(Math.min(input.currentIndex + 1, input.formats.length - 1), REASON);
        }
        if (input.bufferedDurationUs < input.minDurationUs) {
            return Pair.create(input.currentIndex, REASON_HOLD);
        }
        return Pair.create(NO_ESTIMATE, NO_REASON);
    }
}

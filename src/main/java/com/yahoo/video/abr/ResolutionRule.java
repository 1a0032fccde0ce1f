/*
 * Tests formats in array order and returns the first one whose frame fits within the viewport. If
 * none fits, it returns the last index, which is the lowest bitrate.
 */
package com.yahoo.video.abr;

import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Caps the selection at the highest-bitrate format whose frame fits the viewport; without a
 * known viewport it gives no estimate.
 */
public class ResolutionRule extends AbrRule {
    public static final String REASON = "RESOLUTION";

    @Override
    public Pair<Integer, String> getNextStreamIndex(AbrInput input, BandwidthMeter bandwidthMeter) {
        if (!input.isValidAbrInput() || input.viewportWidth <= 0 || input.viewportHeight <= 0) {
            return Pair.create(NO_ESTIMATE, NO_REASON);
        }
        Format[] formats = input.formats;
        for (int i = 0; i < formats.length; i++) {
            Format format = formats[i];
            // A format with unknown width or height counts as fitting and is chosen at once. For
            // example, with a 1280x720 viewport and formats 1920x1080 then 1280x720, the result is
            // index 1.
            if (format.width == Format.NO_VALUE || format.height == Format.NO_VALUE
                    || format.width <= input.viewportWidth && format.height <= input.viewportHeight) {
                return Pair.create(i, REASON);
            }
        }
        return Pair.create(formats.length - 1, REASON);
    }
}

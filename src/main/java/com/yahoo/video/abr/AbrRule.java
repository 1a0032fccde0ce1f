/*
 * Base for the switching rules: each returns a suggested format index paired with a reason string,
 * using NO_ESTIMATE and NO_REASON when it has no suggestion.
 */
package com.yahoo.video.abr;

import android.util.Pair;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

public abstract class AbrRule {

    protected static float BANDWIDTH_FACTOR_DEFAULT = 0.7f;
    protected static long DEFAULT_INITIAL_BITRATE_ESTIMATE = 1000000;

    public static int NO_ESTIMATE = -1;
    public static String NO_REASON = "NO_REASON";

    public abstract Pair<Integer, String> getNextStreamIndex(AbrInput input, BandwidthMeter bandwidthMeter);

    /**
     * Matches by reference, not equals, and returns -1 when the format is absent.
     */
    public final int indexOf(Format[] formats, Format format) {
        for (int index = 0; index < formats.length; index++) {
            if (formats[index] == format) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns 1.3 for bit rates of at least 2,500,000 and 1.6 below; e.g. 3,000,000 gives 1.3.
     */
    public float getBandwidthFactor(float bitrate){
        if (bitrate >= 2500000){
            return 1.3f;
        }else{
            return 1.6f;
        }
    }
}

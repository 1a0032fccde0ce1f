/*
 * Combines the suggestions of three rules, resolution, buffer and bandwidth, into one stream
 * index. Each call asks every rule in order and keeps each rule's index and reason in arrays laid
 * out like rules. It returns the largest index any rule offered, or NO_ESTIMATE if none offered
 * one or the input is invalid. The arrays and the chosen reason then go to the analytics object
 * when one was given.
 */
package com.yahoo.video.abr;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

/**
 * Note: To use this class, the client needs to provide an {@link AbrAnalytics} object
 * to receive anaytics information for the switching decision
 */
public class AbrController {

    /**
     * Same value as AbrRule.NO_ESTIMATE; callers compare the result with this to decide whether to
     * keep their current index.
     */
    public static int NO_IDEAL_SELECTED_INDEX = -1;

    public final AbrAnalytics analytics;
    public final AbrRule[] rules;
    public final String[] reasons;
    public final int[] suggestedIndexes;

    public AbrController(AbrAnalytics analytics) {
        this.analytics = analytics;
        rules = new AbrRule[]{new ResolutionRule(), new BufferRule(), new BandwidthRule()};
        suggestedIndexes = new int[rules.length];
        reasons = new String[rules.length];
    }

    public int getNextStreamIndex(@NonNull AbrInput input, @NonNull BandwidthMeter bandwidthMeter) {
        int nextSelectedIndex = AbrRule.NO_ESTIMATE;
        String selectReason = AbrRule.NO_REASON;
        boolean valueFound = false;
        if (input.isValidAbrInput()){
            for (int i = 0; i < rules.length; i++) {
                Pair<Integer, String> actionLog = rules[i].getNextStreamIndex(input, bandwidthMeter);
                suggestedIndexes[i] = actionLog.first;
                reasons[i] = actionLog.second;
            }


            for (int i = 0; i < suggestedIndexes.length; i++) {
                int result = suggestedIndexes[i];
                if (result != AbrRule.NO_ESTIMATE) {
                    if (!valueFound) {
                        // The reason comes from the first rule that gave an estimate, even when a
                        // later rule's larger index wins; e.g. suggestions {-1, 2, 4} return 4
                        // with the buffer rule's reason.
                        selectReason = reasons[i];
                        nextSelectedIndex = result;
                        valueFound = true;
                    }
                    // The larger index wins; with the library's decreasing-bitrate format order,
                    // that is the lower bit rate.
                    if (nextSelectedIndex < result) {
                        nextSelectedIndex = result;
                    }
                }
            }
        }
        if (analytics != null) {
            analytics.setSuggestedIndexes(suggestedIndexes);
            analytics.setReasons(reasons);
            analytics.setSwitchReason(selectReason);
        }
        return nextSelectedIndex;
    }
}

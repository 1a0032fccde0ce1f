/*
 * Accumulates time spent per percentage bucket. The 0–100 range is split into a fixed number of
 * equal slots, each holding a running total. updateList adds time to the slot whose range contains
 * a percentage. clearDwellTimes zeroes every slot without changing how many there are.
 */
package com.quatador.mobile.ads.sponsoredmoments.analytics;

import android.util.Log;

import java.util.ArrayList;

public class DwellTracker {
    public static final String TAG = "DwellTracker";

    public static final String DW_QUADRANT = "pl%d";
    public static final String DW_PLAYABLE_MOMENTS = "pl1";
    public static final int TOTAL_PERCENTAGE = 100;

    /**
     * Index i covers percentages above i*bucketSize and up to (i+1)*bucketSize.
     */
    public final ArrayList<Integer> dwellTimes;
    public final int bucketSize;
    public final int slotCount;

    /**
     * Slots must be positive, or the division throws. Integer division can leave a top gap: 3
     * slots give a bucket size of 33, so 100 falls in no slot.
     */
    public DwellTracker(int slots) {
        slotCount = slots;
        // each slot covers an equal share of the 0-100 percentage range
        bucketSize = TOTAL_PERCENTAGE / slotCount;
        dwellTimes = new ArrayList<>(slotCount);

        for (int i = 0; i < slotCount; i++) {
            dwellTimes.add(0);
        }
    }

    public void clearDwellTimes() {
        for (int i = 0; i < dwellTimes.size(); i++) {
            dwellTimes.set(i, 0);
        }
    }

    public void updatePlayableMetrics(long timeSpent, String bucketNumber) {

    }

    public void updateList(int percentage, int timeSpent) {
        for(int i = 0; i < dwellTimes.size(); i++) {
            int startRange = i * bucketSize;
            int endRange = startRange + bucketSize;
            // Ranges are open at the bottom, so a percentage of 0 matches no slot. With 4 slots,
            // 25 goes to slot 0 and 26 to slot 1.
            if (percentage > startRange && percentage <= endRange) {
                int addedTimeSpent = dwellTimes.get(i) + timeSpent;
                dwellTimes.set(i, addedTimeSpent);
                Log.d(TAG, "updateList percentage - " + startRange + " dwell time - " + addedTimeSpent);
            }
        }
    }


}

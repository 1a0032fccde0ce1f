package com.flurry.android.impl.ads.core.util;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * The device screen as the ad requests describe it: orientation, size in dip, dip to pixels.
 * Reads the system display, so it needs no context.
 */
public final class DeviceScreenUtil {
    private DeviceScreenUtil() {
    }

    private static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE (UNDEFINED when unknown). */
    public static int getOrientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }

    /**
     * Screen width and height in dip for the given orientation, the way a phone reports them: in
     * portrait the shorter side is the width, in landscape the longer one.
     */
    public static Pair<Integer, Integer> getScreenDimsInDipAsiPhone(int orientation) {
        DisplayMetrics metrics = getDisplayMetrics();
        int width = Math.round(metrics.widthPixels / metrics.density);
        int height = Math.round(metrics.heightPixels / metrics.density);
        int shorter = Math.min(width, height);
        int longer = Math.max(width, height);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return new Pair<>(longer, shorter);
        }
        return new Pair<>(shorter, longer);
    }

    /** Pixels for dp on this screen, rounded. */
    public static int dpToPx(int dp) {
        return Math.round(dp * getDisplayMetrics().density);
    }
}

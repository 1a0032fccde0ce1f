/*
 * Classifies a device as a tablet by its screen size class.
 */
package com.flurry.android.impl.ads.util;

import android.content.Context;
import android.content.res.Configuration;

public final class ActivityUtil {
    private ActivityUtil() {
    }

    /** Large or extra-large screens count as tablets. */
    public static boolean isTablet(Context context) {
        // Masking keeps only the size bits; sizes rise in value, so extra-large passes too.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}

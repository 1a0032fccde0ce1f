package com.dratemex.mobile.client.android.sapiMediaItemProvider.utils;

import android.util.DisplayMetrics;

import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig;

/** The screen's size, for the video sizes the API is asked for. */
public final class ScreenDimensionUtils {
    private ScreenDimensionUtils() {
    }

    /** The longer side of the screen in pixels (the width in landscape). */
    public static int getMaxScreenWidth() {
        DisplayMetrics metrics = SapiMediaItemProviderConfig.getInstance().getContext().getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }
}

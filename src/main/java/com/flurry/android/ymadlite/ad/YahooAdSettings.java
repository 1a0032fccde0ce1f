package com.flurry.android.ymadlite.ad;

/**
 * Process-wide switch of the native ads: with ads off, no request is made.
 */
public final class YahooAdSettings {
    private static volatile boolean adsEnabled = true;

    private YahooAdSettings() {
    }

    public static boolean adsEnabled() {
        return adsEnabled;
    }

    public static void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }
}

package com.flurry.android.ymadlite.ad.impl;

/**
 * Whether the native ads module has started in this process.
 */
public final class YahooAdModuleInternal {
    public static volatile boolean initialized;

    private YahooAdModuleInternal() {
    }
}

package com.flurry.android.ymadlite;

import com.flurry.android.impl.ads.core.log.Flog;
import com.flurry.android.ymadlite.ad.impl.YahooAdModuleInternal;

/**
 * Starts the native ads module; constructing it once per process is enough.
 */
public final class YahooAdModule {
    public YahooAdModule() {
        if (!YahooAdModuleInternal.initialized) {
            YahooAdModuleInternal.initialized = true;
            Flog.i("YahooAdModule", "Native ads module started");
        }
    }
}

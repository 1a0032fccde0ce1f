/*
 * Reacts to Google Mobile Ads SDK initialization completing, measuring how long it took and
 * reporting it. The duration is the shared time provider's current time minus a start timestamp
 * given at construction. The result goes to a debug log and to a telemetry event. The
 * initialization status argument is never inspected, so every completion is reported as a success.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.quatador.mobile.ads.sponsoredmoments.Global;
import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class GamInitListener implements OnInitializationCompleteListener {
    public final GAMUtils gamUtils;
    /**
     * Must be read from the same time provider as in the callback, or the difference has no
     * meaning.
     */
    public final long startTimeMillis;
    public final Analytics analytics;

    public GamInitListener(long startTimeMillis, GAMUtils gamUtils, Analytics analytics) {
        this.startTimeMillis = startTimeMillis;
        this.gamUtils = gamUtils;
        this.analytics = analytics;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        // Example: started at 1000 and completed at 1350 gives an elapsed time of 350 ms.
        long elapsedTime = Global.Companion.getShared().getTimeProvider().currentTimeMillis() - this.startTimeMillis;
        Log.d(this.gamUtils.getMTag(), "GAM SDK initialized successfully in " + elapsedTime);
        // All values are strings, so the elapsed time is converted with String.valueOf.
        analytics.logTelemetryEvent(Analytics.EventNames.GAM_SDK_INIT_STATUS, MapsKt.hashMapOf(
                TuplesKt.to("status", "success"),
                TuplesKt.to("statusCode", "0 GAM Initialization success"),
                TuplesKt.to("responseTime", String.valueOf(elapsedTime))
        ));
    }
}

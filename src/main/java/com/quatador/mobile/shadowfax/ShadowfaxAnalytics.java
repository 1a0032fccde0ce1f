package com.quatador.mobile.shadowfax;

import android.content.Context;

import java.util.Map;

/**
 * Analytics events of the push SDK, sent through its telemetry logger.
 */
public final class ShadowfaxAnalytics {
    private ShadowfaxAnalytics() {
    }

    public static void logEvent(Context context, Map<String, String> params) {
        String name = params.containsKey("event") ? params.get("event") : "shfx_event";
        EventLogger.getInstance().logTelemetryEvent(name, "analytics", 0L, 0, params);
    }
}

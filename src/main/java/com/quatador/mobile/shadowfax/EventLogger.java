/*
 * One shared instance writes each telemetry event as a single info-level log line under the
 * ShadowfaxEvent tag.
 */
package com.quatador.mobile.shadowfax;

import android.util.Log;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Telemetry of the push SDK: each event goes to the log.
 */
public final class EventLogger {
    private static final String TAG = "ShadowfaxEvent";
    private static final EventLogger INSTANCE = new EventLogger();

    public static EventLogger getInstance() {
        return INSTANCE;
    }

    public void logTelemetryEvent(String name, String type, long durationMs, int code, @Nullable Map<String, String> params) {
        // Example: ("a", "b", 0, 5, null) logs "a type=b duration=0 code=5"; params, when given,
        // are appended using their toString.
        Log.i(TAG, name + " type=" + type + " duration=" + durationMs + " code=" + code + (params == null ? "" : " " + params));
    }
}

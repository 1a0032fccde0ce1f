// Stand-in for the Embrace SDK (crash and performance reporting; not served by a registry). It
// sends nothing anywhere: once started it writes what the app reports to the device log, so the
// app's reporting paths run as they would with the SDK.
package io.embrace.android.embracesdk;

import android.content.Context;
import android.util.Log;

import io.embrace.android.embracesdk.spans.EmbraceSpan;

import java.util.Map;
import java.util.UUID;

public final class Embrace {
    private static final String TAG = "Embrace";
    private static final Embrace INSTANCE = new Embrace();

    private volatile boolean started;
    private final String deviceId = UUID.randomUUID().toString();
    private String userIdentifier;

    private Embrace() {
    }

    public static Embrace getInstance() {
        return INSTANCE;
    }

    public void start(Context context) {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setUserIdentifier(String userId) {
        userIdentifier = userId;
    }

    public void clearUserIdentifier() {
        userIdentifier = null;
    }

    public void logMessage(String message, Severity severity, Map<String, ?> properties) {
        Log.println(priority(severity), TAG, message + (properties == null ? "" : " " + properties));
    }

    public void logException(Throwable throwable, Severity severity) {
        Log.println(priority(severity), TAG, Log.getStackTraceString(throwable));
    }

    public void addBreadcrumb(String message) {
        Log.d(TAG, "breadcrumb: " + message);
    }

    public boolean addSessionProperty(String key, String value, boolean permanent) {
        Log.d(TAG, "session property " + key + "=" + value + (permanent ? " (permanent)" : ""));
        return true;
    }

    public boolean recordCompletedSpan(String name, long startTimeMillis, long endTimeMillis) {
        Log.d(TAG, "span " + name + ": " + (endTimeMillis - startTimeMillis) + " ms");
        return true;
    }

    /** A span that logs its duration when stopped; null before start, as the SDK gives none then. */
    public EmbraceSpan startSpan(String name) {
        if (!started) {
            return null;
        }
        final long startTime = System.currentTimeMillis();
        return new EmbraceSpan() {
            private boolean stopped;

            @Override
            public synchronized boolean stop() {
                if (stopped) {
                    return false;
                }
                stopped = true;
                return recordCompletedSpan(name, startTime, System.currentTimeMillis());
            }
        };
    }

    private static int priority(Severity severity) {
        if (severity == Severity.ERROR) {
            return Log.ERROR;
        }
        return severity == Severity.WARNING ? Log.WARN : Log.INFO;
    }
}

/*
 * Passes each tag and message straight to the platform log at the level its method names, with no
 * filtering here.
 */
package com.flurry.android.impl.ads.core.log;

import android.util.Log;

/**
 * Log of the ads module.
 */
public final class Flog {
    private Flog() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** Logs at an android.util.Log priority. */
    public static void p(int priority, String tag, String msg) {
        // Log.println writes at whatever priority is given, so p(Log.WARN, tag, msg) logs the same
        // as w(tag, msg).
        Log.println(priority, tag, msg);
    }
}

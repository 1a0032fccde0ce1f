/*
 * Thin static wrappers over android.util.Log, one for each level and argument shape. Each passes
 * the message through String.valueOf, so a null message is logged as the text "null" instead of
 * reaching the platform call as null.
 */
package com.yahoo.mobile.client.share.logging;

/**
 * The app's log: writes to the Android log under the given tag.
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    public static void d(String tag, String message, Throwable throwable) {
        android.util.Log.d(tag, String.valueOf(message), throwable);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, String.valueOf(message));
    }

    public static void w(String tag, String message, Throwable throwable) {
        android.util.Log.w(tag, String.valueOf(message), throwable);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void e(String tag, Throwable throwable) {
        // With no message given, the throwable's own string form becomes the message, and its
        // stack trace is still attached.
        android.util.Log.e(tag, String.valueOf(throwable), throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, String.valueOf(message), throwable);
    }
}

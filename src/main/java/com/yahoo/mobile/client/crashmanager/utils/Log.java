package com.yahoo.mobile.client.crashmanager.utils;

import java.util.Locale;

/**
 * The crash manager's own log: printf-style messages under one tag. Messages are formatted only
 * when there are arguments, so a message holding '%' and no arguments is printed as it is.
 */
public final class Log {
    private static final String TAG = "YCrashManager";

    private Log() {}

    private static String format(String format, Object... args) {
        if (format == null) {
            return "";
        }
        return args == null || args.length == 0 ? format : String.format(Locale.US, format, args);
    }

    public static void verbose(String format, Object... args) {
        android.util.Log.v(TAG, format(format, args));
    }

    public static void debug(String format, Object... args) {
        android.util.Log.d(TAG, format(format, args));
    }

    public static void info(String format, Object... args) {
        android.util.Log.i(TAG, format(format, args));
    }

    public static void warn(String format, Object... args) {
        android.util.Log.w(TAG, format(format, args));
    }

    public static void error(String format, Object... args) {
        android.util.Log.e(TAG, format(format, args));
    }

    public static void exception(Throwable throwable, String format, Object... args) {
        android.util.Log.e(TAG, format(format, args), throwable);
    }
}

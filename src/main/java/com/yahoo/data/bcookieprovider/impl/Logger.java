/*
 * Writes debug messages to Android's log under the given tag.
 */
package com.yahoo.data.bcookieprovider.impl;

import android.util.Log;

final class Logger {
    private Logger() {
    }

    static void d(String tag, String message) {
        Log.d(tag, message);
    }
}

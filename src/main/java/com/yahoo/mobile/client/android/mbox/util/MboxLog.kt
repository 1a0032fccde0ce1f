/*
 * Gates android.util.Log calls on one global minimum level, writing every message under a single
 * tag with the caller's tag in brackets.
 */
package com.yahoo.mobile.client.android.mbox.util

import android.util.Log

internal object MboxLog {
    private const val TAG = "mbox"
    /**
     * Starts at NONE, so nothing is logged until setLevel lowers it; for example setLevel(INFO)
     * enables i, w and e but not v or d.
     */
    private var sLevel = NONE

    const val VERBOSE = 0x01
    const val DEBUG = 0x02
    const val INFO = 0x03
    const val WARN = 0x04
    const val ERROR = 0x05
    const val NONE = 0xFFFF

    fun setLevel(level: Int) {
        sLevel = level
    }

    fun v(tag: String, log: String?) {
        if (sLevel <= VERBOSE) {
            Log.v(TAG, "[$tag]:$log")
        }
    }

    fun d(tag: String, log: String?) {
        if (sLevel <= DEBUG) {
            Log.d(TAG, "[$tag]:$log")
        }
    }

    fun i(tag: String, log: String?) {
        if (sLevel <= INFO) {
            Log.i(TAG, "[$tag]:$log")
        }
    }

    fun w(tag: String, log: String?) {
        if (sLevel <= WARN) {
            Log.w(TAG, "[$tag]:$log")
        }
    }

    fun e(tag: String, log: String) {
        if (sLevel <= ERROR) {
            Log.e(TAG, "[$tag]:$log")
        }
    }
}

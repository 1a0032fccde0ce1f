package com.quatador.mobile.privacy

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

/** The privacy library's own log lines; debug lines only in a debuggable app. */
object PrivacyLogger {
    @Volatile
    private var debug = false

    @JvmStatic
    fun initDebugFlag(context: Context) {
        debug = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        if (debug) Log.d(tag, message)
    }

    @JvmStatic
    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}

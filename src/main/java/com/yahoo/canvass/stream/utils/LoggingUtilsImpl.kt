package com.yahoo.canvass.stream.utils

import com.yahoo.mobile.client.share.crashmanager.YCrashManager

/** The comments library's error log: a handled exception goes to the app's crash manager. */
object LoggingUtilsImpl {
    @JvmStatic
    fun logHandledException(throwable: Throwable) {
        YCrashManager.logHandledException(throwable)
    }
}

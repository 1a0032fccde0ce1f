/*
 * Logs exceptions at error level through a replaceable instance, so a subclass assigned to
 * instance can change where they go.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.util.Log

internal open class Debug {
    companion object {
        var instance: Debug = Debug()

        fun logException(tag: String?, debugMessage: String?, tr: Throwable) {
            instance._logException(tag, debugMessage, tr)
        }
    }

    open fun _logException(tag: String?, debugMessage: String?, tr: Throwable) {
        Log.e(tag, debugMessage, tr)
    }
}

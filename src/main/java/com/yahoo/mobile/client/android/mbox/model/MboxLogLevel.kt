package com.yahoo.mobile.client.android.mbox.model

import com.yahoo.mobile.client.android.mbox.util.MboxLog

/** How much the message box library logs. */
enum class MboxLogLevel(internal val level: Int) {
    Verbose(MboxLog.VERBOSE),
    Debug(MboxLog.DEBUG),
    Info(MboxLog.INFO),
    Warn(MboxLog.WARN),
    Error(MboxLog.ERROR),
    None(MboxLog.NONE)
}

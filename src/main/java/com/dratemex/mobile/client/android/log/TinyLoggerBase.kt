package com.dratemex.mobile.client.android.log

import android.util.Log

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's error and breadcrumb log: writes to logcat and hands each entry to its listeners
 * (the crash-report adapter). An error logged without a throwable gets one made at the call, so
 * that listeners always receive a stack.
 */
open class TinyLoggerBase {
    private val listeners = CopyOnWriteArrayList<TinyLoggerListener>()

    fun addListener(listener: TinyLoggerListener) {
        listeners.add(listener)
    }

    fun clear() {
        listeners.clear()
    }

    fun logE(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
        val throwable = t ?: Throwable(msg)
        listeners.forEach { it.logE(tag, msg, throwable) }
    }

    fun logBreadcrumbWithTag(breadcrumbWithTag: BreadcrumbWithTag) {
        Log.d(breadcrumbWithTag.tag, breadcrumbWithTag.breadcrumb)
        listeners.forEach { it.logBreadcrumbWithTag(breadcrumbWithTag) }
    }

    companion object {
        @JvmField
        val INSTANCE = TinyLoggerBase()

        @JvmOverloads
        fun logE(tag: String, msg: String, t: Throwable? = null) = INSTANCE.logE(tag, msg, t)

        fun logBreadcrumbWithTag(breadcrumbWithTag: BreadcrumbWithTag) =
            INSTANCE.logBreadcrumbWithTag(breadcrumbWithTag)
    }
}

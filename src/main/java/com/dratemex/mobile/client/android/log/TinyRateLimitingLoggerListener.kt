/*
 * Fixed-window rate limiter in front of another listener. Each call first resets the counts once a
 * window has elapsed by the clock. It then forwards the entry only if that kind's count was below
 * its limit.
 */
package com.dratemex.mobile.client.android.log

import android.os.SystemClock

/**
 * Passes breadcrumbs and errors on to [listener] within the limits of [config]; what exceeds a
 * window's limit is dropped.
 */
class TinyRateLimitingLoggerListener(
    private val config: TinyRateLimitingLoggerConfig,
    private val listener: TinyLoggerListener,
    private val clock: () -> Long = { SystemClock.elapsedRealtime() }
) : TinyLoggerListener {
    // Long.MIN_VALUE means no window yet; it is checked before the subtraction, which would
    // overflow.
    private var windowStartMs = Long.MIN_VALUE
    private var breadcrumbs = 0
    private var errors = 0

    @Synchronized
    private fun rollWindow() {
        val now = clock()
        if (windowStartMs == Long.MIN_VALUE || now - windowStartMs >= config.windowMs) {
            windowStartMs = now
            breadcrumbs = 0
            errors = 0
        }
    }

    override fun logBreadcrumbWithTag(breadcrumbWithTag: BreadcrumbWithTag) {
        val pass = synchronized(this) {
            rollWindow()
            // Compares the count before incrementing: with a limit of 100, entries 1 to 100 pass
            // and later ones drop.
            breadcrumbs++ < config.maxBreadcrumbsPerWindow
        }
        if (pass) listener.logBreadcrumbWithTag(breadcrumbWithTag)
    }

    override fun logE(tag: String, msg: String, t: Throwable) {
        val pass = synchronized(this) {
            rollWindow()
            errors++ < config.maxErrorsPerWindow
        }
        if (pass) listener.logE(tag, msg, t)
    }
}

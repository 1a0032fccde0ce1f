/*
 * Receives TinyLoggerBase entries; logE's throwable is never null, since the base creates one.
 */
package com.dratemex.mobile.client.android.log

/** Receives what [TinyLoggerBase] logs. */
interface TinyLoggerListener {
    fun logBreadcrumbWithTag(breadcrumbWithTag: BreadcrumbWithTag)

    fun logE(tag: String, msg: String, t: Throwable)
}

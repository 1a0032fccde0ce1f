package com.yahoo.mobile.client.share.crashmanager

import java.util.concurrent.ConcurrentHashMap

/**
 * Entry point for crash and handled-exception reporting. The app hands its reports to a delegate
 * (another crash reporter); tags set before the delegate arrives are passed on when it does.
 */
object YCrashManager {
    @Volatile
    private var delegate: YCrashManagerDelegate? = null

    private val tags = ConcurrentHashMap<String, String>()

    /** Shapes the reports of the report pipeline; none unless the host library sets one. */
    @JvmStatic
    @Volatile
    var callback: YCrashManagerCallback? = null

    @JvmStatic
    fun setDelegate(delegate: YCrashManagerDelegate?) {
        this.delegate = delegate
        delegate?.let { d -> tags.forEach { (key, value) -> d.setTag(key, value) } }
    }

    @JvmStatic
    fun logHandledException(throwable: Throwable?) {
        logException(throwable, YCrashSeverity.ERROR)
    }

    @JvmStatic
    fun logException(throwable: Throwable?, severity: YCrashSeverity?) {
        if (throwable == null) return
        delegate?.logException(throwable, severity ?: YCrashSeverity.ERROR)
    }

    @JvmStatic
    fun leaveBreadcrumb(breadcrumb: String?) {
        if (breadcrumb == null) return
        delegate?.logBreadcrumb(breadcrumb)
    }

    @JvmStatic
    fun setTag(key: String?, value: String?) {
        if (key == null || value == null) return
        tags[key] = value
        delegate?.setTag(key, value)
    }

    @JvmStatic
    fun addTags(tags: Map<String, String?>?) {
        tags?.forEach { (key, value) -> setTag(key, value) }
    }
}

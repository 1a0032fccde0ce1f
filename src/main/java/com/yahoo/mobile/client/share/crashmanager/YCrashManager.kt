package com.yahoo.mobile.client.share.crashmanager

import android.app.Application
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Entry point for crash and handled-exception reporting. The app hands its reports to a delegate
 * (another crash reporter); tags set before the delegate arrives are passed on when it does.
 * Once started, the report pipeline also writes each report at or above the configured severity
 * (and uncaught exceptions) to the app's report directory and sends it to the crash-report server.
 */
object YCrashManager {
    private const val REPORT_DIR = "ycm"
    private const val MAX_BREADCRUMBS = 100

    @Volatile
    private var reportSender: YCrashReportSender? = null

    @Volatile
    private var breadcrumbs: YCrashBreadcrumbs? = null

    @Volatile
    private var minimumSeverity = YCrashSeverity.DEBUG

    @Volatile
    private var delegate: YCrashManagerDelegate? = null

    private val tags = ConcurrentHashMap<String, String>()

    /** Shapes the reports of the report pipeline; none unless the host library sets one. */
    @JvmStatic
    @Volatile
    var callback: YCrashManagerCallback? = null

    /**
     * Starts the report pipeline once: the crash context, the uncaught-exception handler (ahead of
     * the one installed before) and the sender, which also sends what an earlier run stored.
     */
    @JvmStatic
    @Synchronized
    fun startCrashManager(application: Application, appId: String, config: YCrashManagerConfig) {
        if (reportSender != null) return
        val frozen = config.freeze(appId, File(application.filesDir, REPORT_DIR))
        frozen.reportDir.mkdirs()
        val crumbs = YCrashBreadcrumbs(MAX_BREADCRUMBS)
        val versionCode = YCrashReportUtil.loadPackageInfo(application)?.versionCode ?: 0
        val context = YCrashContext(application, frozen, System.currentTimeMillis(), versionCode)
        val sender = YCrashReportSender(application, frozen, YCrashReportBuilder(application, frozen, crumbs, context))
        Thread.setDefaultUncaughtExceptionHandler(YCrashExceptionHandler(sender))
        minimumSeverity = frozen.minimumReportingSeverity
        breadcrumbs = crumbs
        reportSender = sender
        sender.scheduleSend(0)
    }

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
        val level = severity ?: YCrashSeverity.ERROR
        delegate?.logException(throwable, level)
        if (level.level() >= minimumSeverity.level()) {
            reportSender?.consume(throwable, level, null)
        }
    }

    @JvmStatic
    fun leaveBreadcrumb(breadcrumb: String?) {
        if (breadcrumb == null) return
        breadcrumbs?.add(breadcrumb)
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

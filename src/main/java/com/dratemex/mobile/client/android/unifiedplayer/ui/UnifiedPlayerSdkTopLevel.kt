/*
 * Routes the SDK's own error and breadcrumb logging to the crash manager adapter. The one function
 * clears the given TinyLoggerBase, initialises the adapter, then registers a single listener. That
 * listener's two callbacks forward to CrashManagerAdapterFactory.CRASHMANAGERADAPTER while the
 * query reports the adapter as in use. The JvmName makes Java callers see this function on
 * UnifiedPlayerSdkKt.
 */
@file:JvmName("UnifiedPlayerSdkKt")

package com.dratemex.mobile.client.android.unifiedplayer.ui

import android.util.Log

import com.dratemex.mobile.client.android.log.BreadcrumbWithTag
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.log.TinyLoggerListener
import com.dratemex.mobile.client.android.log.TinyRateLimitingLoggerConfig
import com.dratemex.mobile.client.android.log.TinyRateLimitingLoggerListener
import com.dratemex.mobile.client.android.log.crashmanager.CrashManagerAdapterFactory

// log to CrashManagerAdapter through a rate-limited listener
fun initTopLevelCrashManagerAdapterExceptionHandling(tinyLoggerBase: TinyLoggerBase,
                                                     config: TinyRateLimitingLoggerConfig,
                                                     useYCM: Boolean,
                                                     useCrashManagerQuery: () -> Boolean = { CrashManagerAdapterFactory.isCrashManagerAdapterActive()}) {

    tinyLoggerBase.clear()
    CrashManagerAdapterFactory.initCrashManagerAdapter(useYCM)
    // The inner listener is wrapped in TinyRateLimitingLoggerListener with the given config, so it
    // only sees what that wrapper forwards to it.
    tinyLoggerBase.addListener(TinyRateLimitingLoggerListener
    (config = config,
        listener = object : TinyLoggerListener {
            override fun logBreadcrumbWithTag(breadcrumbWithTag: BreadcrumbWithTag) {
                // The query runs on every message rather than once, so an adapter that becomes
                // inactive later stops receiving logs. Callers can replace the default lambda.
                if (useCrashManagerQuery.invoke()) {
                    try {
                        CrashManagerAdapterFactory.CRASHMANAGERADAPTER
                            .logBreadcrumbWithTag(breadcrumbWithTag)
                    } catch (e: Exception) {
                        // A failure inside the adapter is written to the Android log instead of
                        // thrown, so logging does not break its caller. Only Exception is caught,
                        // not Errors.
                        Log.e("UnifiedPlayerSdk", "exception breadcrumbing to CrashManagerAdapter", e)
                    }
                }
            }

            override fun logE(tag: String, msg: String, t: Throwable) {
                if (useCrashManagerQuery.invoke()) {
                    try {
                        CrashManagerAdapterFactory.CRASHMANAGERADAPTER.logE(tag, msg, t)
                    } catch (e: Exception) {
                        Log.e("UnifiedPlayerSdk", "exception logging to CrashManagerAdapter",
                            e)
                    }
                }
            }
        }
    ))
}

package com.dratemex.mobile.client.android.log.crashmanager

import android.util.Log

import com.dratemex.mobile.client.android.log.BreadcrumbWithTag

/**
 * Holds the adapter through which the SDK reports breadcrumbs and errors to the crash manager.
 * No crash-reporting service is in this build: the adapter is a plain stand-in that writes to
 * logcat, active only when the app asked for crash reporting.
 */
object CrashManagerAdapterFactory {

    interface CrashManagerAdapter {
        fun logBreadcrumbWithTag(breadcrumbWithTag: BreadcrumbWithTag)

        fun logE(tag: String, msg: String, t: Throwable)
    }

    private var active = false

    val CRASHMANAGERADAPTER: CrashManagerAdapter = object : CrashManagerAdapter {
        override fun logBreadcrumbWithTag(breadcrumbWithTag: BreadcrumbWithTag) {
            Log.i("CrashManagerAdapter", "${breadcrumbWithTag.tag}: ${breadcrumbWithTag.breadcrumb}")
        }

        override fun logE(tag: String, msg: String, t: Throwable) {
            Log.e("CrashManagerAdapter", "$tag: $msg", t)
        }
    }

    fun initCrashManagerAdapter(useYCM: Boolean) {
        active = useYCM
    }

    fun isCrashManagerAdapterActive(): Boolean = active
}

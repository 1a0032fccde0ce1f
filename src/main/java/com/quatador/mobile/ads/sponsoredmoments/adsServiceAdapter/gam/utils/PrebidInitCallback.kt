/*
 * Receives the Prebid SDK's initialization status and records the outcome on the owning
 * PrebidUtils. It marks initialization as finished for every status. It then logs a
 * PREBID_INIT_STATUS telemetry event with the elapsed time since startTimeMillis. On any status
 * other than SUCCEEDED it also stores the status description. Because it implements the function
 * type, it can be passed directly as the initialization listener.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils

import android.util.Log

import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics

import org.prebid.mobile.api.data.InitializationStatus

class PrebidInitCallback(
    private val prebidUtils: PrebidUtils,
    private val startTimeMillis: Long,
    private val analytics: Analytics
): (InitializationStatus) -> Unit {

    override fun invoke(status: InitializationStatus) {
        // Set before the status is checked, so true means the attempt finished, not that it
        // succeeded; initErrorDesc tells the two apart.
        prebidUtils.isPrebidInitialized.set(true)
        // Elapsed milliseconds; for example, a start of 1000 and a current time of 1350 give
        // "350".
        val responseTime = System.currentTimeMillis() - startTimeMillis
        if (status == InitializationStatus.SUCCEEDED) {
            Log.d(TAG, "Prebid SDK initialized successfully in $responseTime!")
            analytics.logTelemetryEvent(
                Analytics.EventNames.PREBID_INIT_STATUS,
                hashMapOf(
                    "status" to "success",
                    "statusCode" to "${status.ordinal} ${status.name}",
                    "responseTime" to responseTime.toString()
                )
            )
        } else {
            Log.e(TAG, "Prebid SDK initialization error: $status\n${status.description}")
            // Only the failure branch writes initErrorDesc; the traceMsg below uses orEmpty so a
            // null description is sent as an empty string.
            prebidUtils.initErrorDesc = status.description
            analytics.logTelemetryEvent(
                Analytics.EventNames.PREBID_INIT_STATUS,
                hashMapOf(
                    "status" to "failed",
                    "statusCode" to "${status.ordinal} ${status.name}",
                    "responseTime" to responseTime.toString(),
                    "traceMsg" to (status.description.orEmpty())
                )
            )
        }
    }

    companion object {
        private const val TAG = "PrebidUtils"
    }
}

/*
 * Configures and starts the Prebid SDK and reports the outcome through analytics.
 * initializePrebidSdk first sets the account, debug, geolocation and status-check options. It then
 * calls makePrebidInitializationRequest, either inside a main-dispatcher coroutine when
 * enableOMSdk is set or directly on the caller's thread. The SDK hands its status to a
 * PrebidInitCallback, which fills isPrebidInitialized and initErrorDesc. Exceptions thrown
 * synchronously, or inside the coroutine, go to reportInitException.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.utils

import android.content.Context
import android.util.Log

import com.quatador.mobile.ads.sponsoredmoments.analytics.Analytics
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.api.data.InitializationStatus

open class PrebidUtils {

    /**
     * Set by PrebidInitCallback once any status arrives; AtomicBoolean keeps the write visible to
     * readers on other threads.
     */
    internal var isPrebidInitialized = AtomicBoolean(false)

    /**
     * Null unless a non-SUCCEEDED status was reported, in which case it holds that status's
     * description.
     */
    internal var initErrorDesc: String? = null

    /**
     * Unlike the callback's events, this one has no responseTime; traceMsg is e.message, which can
     * be null.
     */
    fun reportInitException(e: Exception, analytics: Analytics) {
        Log.e(TAG, "Prebid SDK initialization exception: ", e)
        analytics.logTelemetryEvent(
            Analytics.EventNames.PREBID_INIT_STATUS,
            hashMapOf(
                "status" to "failed",
                "statusCode" to "-1 PrebidInitException",
                "traceMsg" to e.message
            )
        )
    }

    fun initializePrebidSdk(context: Context, analytics: Analytics) {
        try {
            PrebidMobile.setPrebidServerAccountId("YOUR_PREBID_ACCOUNT_ID")

            PrebidMobile.setPbsDebug(false)

            PrebidMobile.setShareGeoLocation(false)
            PrebidMobile.setDisableStatusCheck(SMAdManager.getInstance().prebidSDKDisableStatusCheck)

            // Only Exception subtypes are reported; any other Throwable reaching this handler is
            // not logged here.
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                if (throwable is Exception) {
                    reportInitException(throwable, analytics)
                }
            }

            // The surrounding try covers only the launch; failures inside the coroutine body
            // happen later and reach exceptionHandler instead.
            if (SMAdManager.getInstance().enableOMSdk) {
                // Initialization runs on the main thread when OM SDK is enabled
                CoroutineScope(Dispatchers.Main).launch(exceptionHandler) {
                    // Timing starts inside the coroutine, so responseTime excludes the wait for
                    // the main dispatcher.
                    val startTimeMillis = System.currentTimeMillis()
                    makePrebidInitializationRequest(
                        context, analytics, PrebidInitCallback(this@PrebidUtils, startTimeMillis, analytics))
                }
            } else {
                val startTimeMillis = System.currentTimeMillis()
                makePrebidInitializationRequest(
                    context, analytics, PrebidInitCallback(this, startTimeMillis, analytics))
            }
        } catch (e: Exception) {
            // Catches failures from the option setters or from the direct, non-coroutine request.
            reportInitException(e, analytics)
        }
    }

    /**
     * Open so a subclass can replace the real SDK call, for example to deliver a chosen status to
     * the listener.
     */
    open fun makePrebidInitializationRequest(
        context: Context,
        analytics: Analytics,
        listener: (InitializationStatus) -> Unit
    ) {
        PrebidMobile.initializeSdk(
        context, "https://prebid-server.example/openrtb2/auction") { status -> listener(status) }
    }

    companion object {
        private const val TAG = "PrebidUtils"
    }
}

/*
 * Fetches an identifier from a remote pixel service for one request mode, sending the cookie and
 * privacy consent values, and reports the outcome to a listener and to analytics. makeRequest logs
 * a request event and schedules an attempt on a per-instance single-thread scheduler, and each
 * attempt runs as a coroutine on the IO dispatcher. makeAxidRequest calls getAXID, which builds a
 * Retrofit service against apiUrl. A successful HTTP status goes to onResponse, while any other
 * status goes through reportRequestError to onError. Unknown-host and timeout failures are retried
 * with the delays in retryBackOffMilliSeconds, and the scheduler is shut down once an attempt
 * completes or the final failure reaches the coroutine exception handler.
 */
package com.quatador.mobile.ads.yahooaxidmanager.client

import android.util.Log

import com.quatador.mobile.ads.yahooaxidmanager.Analytics
import com.quatador.mobile.ads.yahooaxidmanager.Factory
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.R
import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import com.quatador.mobile.ads.yahooaxidmanager.api.UnifiedPixelService
import com.quatador.mobile.ads.yahooaxidmanager.model.UPSResponse
import com.quatador.mobile.ads.yahooaxidmanager.status.UPSError
import com.quatador.mobile.ads.yahooaxidmanager.toBinary
import com.quatador.mobile.ads.yahooaxidmanager.inverted
import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import com.quatador.mobile.privacy.ConsentRecord

import io.opentelemetry.api.logs.Severity

import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Holds the inputs for one request. retryBackOffMilliSeconds gives one delay per allowed retry, so
 * an empty list makes a timeout or unknown host fail on the first attempt.
 */
open class UPSRequestForAXID(
    val guid: String,
    val cookie: String,
    val consentRecord: ConsentRecord,
    val upsResponseListener: IUPSResponseListener,
    val yahooAxidRequestMode: YahooAxidManager.YahooAxidRequestMode,
    val retryBackOffMilliSeconds: List<Long>
) {
    /**
     * Chosen once, at construction, from the request mode. Each of the four listed modes maps to
     * the base path plus its own numeric segment, and any other mode gets an empty string. Because
     * the base path reads a string resource, a missing context at that moment leaves only the
     * numeric segment.
     */
    val apiUrl: String =
        when (yahooAxidRequestMode) {
            YahooAxidManager.YahooAxidRequestMode.GAM -> {
                UPS_GAM_AXID_PATH
            }
            YahooAxidManager.YahooAxidRequestMode.TABOOLA -> {
                UPS_TABOOLA_AXID_PATH
            }
            YahooAxidManager.YahooAxidRequestMode.DV360 -> {
                UPS_DV360_AXID_PATH
            }
            YahooAxidManager.YahooAxidRequestMode.YDSP -> {
                UPS_YDSP_AXID_PATH
            }
            else -> {
                ""
            }
        }

    /**
     * Read from Global on every access rather than stored, so events go to whatever analytics
     * instance Global holds at that moment.
     */
    val analytics: Analytics
        get() = Global.instance.analytics

    val gdpr: Boolean = consentRecord.isGDPR
    val consentRecordMap: Map<String, String> = consentRecord.toMap()
    /**
     * Absent consent strings become empty strings, and the event flags test for emptiness, so null
     * and empty are reported the same way.
     */
    val gdprConsent: String = consentRecord.iab ?: ""
    val gpp: String = consentRecord.gpp ?: ""
    /**
     * -1 marks a missing or empty section id. For example, "7" gives 7, while null or "" give -1.
     * A non-numeric value makes toInt throw NumberFormatException during construction.
     */
    val gppSid: Int = consentRecord.gppSid?.takeIf { it.isNotEmpty() }?.toInt() ?: -1
    val usPrivacy: String = consentRecord.iabCCPA ?: ""
    /**
     * Set at the start of every attempt and read by reportRequestError, so a connection-error
     * latency covers only the latest attempt. It stays -1 until the first attempt starts.
     */
    var requestStartTime: Long = -1

    /**
     * Owned by this instance and shut down once the request finishes, so makeRequest works only
     * once per instance. Scheduling on a shut-down executor throws RejectedExecutionException.
     */
    val scheduler: ScheduledExecutorService = Factory.instance.singleThreadScheduledExecutor()

    companion object {
        /** The UPS base path: a setting (ups_axid_base_url), pointing at this machine. */
        val UPS_AXID_BASE_PATH: String
            get() = Global.instance.context?.getString(R.string.ups_axid_base_url) ?: ""
        // These getters are evaluated on each access, so each path reflects the base resource at
        // the time it is read; apiUrl, however, captures one of them at construction.
        val UPS_GAM_AXID_PATH get() = "$UPS_AXID_BASE_PATH" + "58784/"
        val UPS_TABOOLA_AXID_PATH get() = "$UPS_AXID_BASE_PATH" + "58834/"
        val UPS_DV360_AXID_PATH get() = "$UPS_AXID_BASE_PATH" + "58824/"
        val UPS_YDSP_AXID_PATH get() = "$UPS_AXID_BASE_PATH" + "58831/"

        val TAG: String = "UPSRequestForAXID"
    }

    /**
     * The response listener to listen for the UPS response.
     */
    interface IUPSResponseListener {
        /**
         * Receives both failure paths from reportRequestError: HTTP failures, and exceptions that
         * end the retries.
         */
        fun onError(error: UPSError)
        /**
         * Called only for a successful HTTP status, and the body may still be null.
         */
        fun onResponse(response: UPSResponse?)
    }

    /**
     * Builds a new OkHttp client and Retrofit service on every call, so each retry starts from a
     * fresh client. The query values come from the consent fields computed at construction, with
     * format fixed to json. Because it is open, it can be overridden to return a different
     * Response; makeAxidRequest uses only isSuccessful, code and body.
     */
    open suspend fun getAXID(): Response<UPSResponse> {
        // Create logging interceptor and client provider.
        val loggingInterceptor: HttpLoggingInterceptor = HttpLoggingInterceptor()
        // NONE level keeps request and response details out of the device log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE)
        val okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()
        okHttpClient.addInterceptor(loggingInterceptor)

        val upsServiceProvider: Retrofit = Retrofit.Builder()
            .baseUrl(apiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient.build())
            .build()
        val upsService = upsServiceProvider
            .create(UnifiedPixelService::class.java)

        return upsService
            .getAXID(
                cookie = cookie,
                format = "json",
                gdpr = gdpr,
                tcString = gdprConsent,
                gpp = gpp,
                gppSid = gppSid,
                uspString = usPrivacy
            )
    }

    /**
     * Starts the request. attempts and success are created for each call and shared with every
     * retry through closure capture.
     */
    fun makeRequest() {
        val attempts = AtomicInteger(0)
        val success = AtomicBoolean(false)
        Log.d(TAG, "Log the ups request event")
        analytics.logEvent(
            Analytics.YahooAxidEvent.UPS_AXID_REQUEST.eventName,
            hashMapOf(
                "hashed_guid" to YahooAxidUtils.getHashedGuid(guid),
                "a3c" to "${(cookie.isNotEmpty()).toBinary()}",
                "gdpr" to "${gdpr.toBinary()}",
                "tcstr" to "${(gdprConsent.isNotEmpty()).toBinary()}",
                "gpp" to "${(gpp.isNotEmpty()).toBinary()}",
                "gppsid" to "${(gppSid != -1).toBinary()}",
                "uspstr" to "${(usPrivacy.isNotEmpty()).toBinary()}",
                "us_user" to "${consentRecord.isUSUser.toBinary()}",
                "ntwk_gam" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.GAM).toBinary()}",
                "ntwk_tbla" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.TABOOLA).toBinary()}",
                "ntwk_dv360" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.DV360).toBinary()}",
                "ntwk_ydsp" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.YDSP).toBinary()}"
            ),
            Severity.INFO
        )
        // Receives the exceptions that makeAxidRequest rethrows: non-retryable ones, or a
        // retryable one after the delays are used up. It reports them as request errors with no
        // HTTP code and shuts down the scheduler so its thread ends.
        val handler = CoroutineExceptionHandler { _, exception ->
            val e = UPSError(UPSError.Type.SERVICE_REQUEST_ERROR, "UPS Request Error", exception)
            reportRequestError(e, httpCode = null)
            Log.e(TAG, "Failed to make UPS request on makeRequest(): ${exception.localizedMessage}")
            if (scheduler.isShutdown.not()) {
                scheduler.shutdown()
            }
        }

        // The Runnable must reschedule itself on retry, and a lambda cannot name itself, so it is
        // published through this reference before the first schedule call.
        val retryableAxidRequest = AtomicReference<Runnable>()
        val axidRequest = Runnable {
            // The scheduler thread only launches the coroutine and is free again at once, while
            // the network call runs on the IO dispatcher.
            CoroutineScope(Dispatchers.IO).launch(handler) {
                makeAxidRequest(attempts, success, retryableAxidRequest)
            }
        }
        retryableAxidRequest.set(axidRequest)
        // The first attempt runs with no delay.
        scheduler.schedule(axidRequest, 0, TimeUnit.SECONDS)
    }

    /**
     * Runs one attempt. With delays [1000, 2000], a timeout while attempts is 0 schedules a retry
     * after 1000 ms, and attempts becomes 1. A second timeout schedules one after 2000 ms, and
     * attempts becomes 2. A third timeout fails the size check and is rethrown, so there are at
     * most size + 1 attempts.
     */
    private suspend fun makeAxidRequest(
        attempts: AtomicInteger,
        success: AtomicBoolean,
        retryableAxidRequest: AtomicReference<Runnable>
    ) {
        try {
            val start = Global.instance.now()
            requestStartTime = start
            val axid = getAXID()
            // Only the HTTP status decides success here. A missing or empty axid in the body is
            // still passed on and recorded through the axid flag.
            if (axid.isSuccessful) {
                Log.d(TAG, "Successfully get AXID response from UPS")
                analytics.logEvent(
                    event = Analytics.YahooAxidEvent.UPS_REQUEST_SUCCESS.eventName,
                    attributes = hashMapOf(
                        "http_code" to axid.code().toString(),
                        "latency" to "${Global.instance.now() - start}",
                        "axid" to "${axid.body()?.axid.isNullOrEmpty().inverted().toBinary()}",
                        "hashed_guid" to YahooAxidUtils.getHashedGuid(guid),
                        "a3c" to "${(cookie.isNotEmpty()).toBinary()}",
                        "gdpr" to "${gdpr.toBinary()}",
                        "tcstr" to "${(gdprConsent.isNotEmpty()).toBinary()}",
                        "gpp" to "${(gpp.isNotEmpty()).toBinary()}",
                        "gppsid" to "${(gppSid != -1).toBinary()}",
                        "uspstr" to "${(usPrivacy.isNotEmpty()).toBinary()}",
                        "us_user" to "${consentRecord.isUSUser.toBinary()}",
                        "ntwk_gam" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.GAM).toBinary()}",
                        "ntwk_tbla" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.TABOOLA).toBinary()}",
                        "ntwk_dv360" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.DV360).toBinary()}",
                        "ntwk_ydsp" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.YDSP).toBinary()}"
                    ),
                    severity = Severity.INFO
                )
                upsResponseListener.onResponse(axid.body())
            } else {
                // A non-success status is reported with its code and is not retried. The method
                // then goes on to mark completion and shut the scheduler down.
                val e = UPSError(
                    UPSError.Type.SERVICE_CONNECTION_ERROR,
                    "UPS Connection Error with status code: ${axid.code()}",
                    IllegalStateException("getAXID response was unsuccessful with code ${axid.code()}.")
                )
                reportRequestError(e, httpCode = axid.code())
            }
            success.compareAndSet(false, true)
            // Reached after either a success or an HTTP error, and it ends the scheduler thread.
            scheduler.shutdown()
        } catch (t: Exception) {
            when (t) {
                is UnknownHostException, is SocketTimeoutException -> {
                    // attempts is read before the increment at the end of the method, so it
                    // indexes the delay for the next try.
                    if (attempts.get() < retryBackOffMilliSeconds.size) {
                        scheduler.schedule(
                            retryableAxidRequest.get(),
                            retryBackOffMilliSeconds[attempts.get()],
                            TimeUnit.MILLISECONDS
                        )
                    } else {
                        // Rethrown to the coroutine, where the handler reports it and shuts down
                        // the scheduler.
                        throw t
                    }
                }
                else -> throw t
            }
        }
        // Runs only when nothing was rethrown, covering both completed attempts and scheduled
        // retries.
        attempts.incrementAndGet()
    }

    /**
     * Notifies the listener first, then logs one failure event whose severity and latency depend
     * on the error type.
     */
    private fun reportRequestError(error: UPSError, httpCode: Int?) {
        upsResponseListener.onError(error)
        val (yahooAxidEvent, severity, latency) = when (error.type) {
            // Errors raised from the exception handler log -1 as latency.
            UPSError.Type.SERVICE_REQUEST_ERROR -> {
                Triple(Analytics.YahooAxidEvent.UPS_REQUEST_FAILURE, Severity.WARN, -1L)
            }
            // HTTP failures log the time elapsed since the latest attempt started.
            UPSError.Type.SERVICE_CONNECTION_ERROR -> {
                Triple(
                    Analytics.YahooAxidEvent.UPS_REQUEST_FAILURE,
                    Severity.ERROR,
                    Global.instance.now() - requestStartTime
                )
            }
        }

        analytics.logEvent(
            event = yahooAxidEvent.eventName,
            attributes = hashMapOf(
                "http_code" to httpCode.toString(),
                "latency" to latency.toString(),
                "reason" to error.toString(),
                "hashed_guid" to YahooAxidUtils.getHashedGuid(guid),
                "a3c" to "${(cookie.isNotEmpty()).toBinary()}",
                "gdpr" to "${gdpr.toBinary()}",
                "tcstr" to "${(gdprConsent.isNotEmpty()).toBinary()}",
                "gpp" to "${(gpp.isNotEmpty()).toBinary()}",
                "gppsid" to "${(gppSid != -1).toBinary()}",
                "uspstr" to "${(usPrivacy.isNotEmpty()).toBinary()}",
                "us_user" to "${consentRecord.isUSUser.toBinary()}",
                "ntwk_gam" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.GAM).toBinary()}",
                "ntwk_tbla" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.TABOOLA).toBinary()}",
                "ntwk_dv360" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.DV360).toBinary()}",
                "ntwk_ydsp" to "${(yahooAxidRequestMode == YahooAxidManager.YahooAxidRequestMode.YDSP).toBinary()}"
            ),
            severity = severity
        )
    }
}

/*
 * Turns a callback-based UPS AXID request into a suspending call that returns a Result. An
 * ineligible consent record fails at once with its missing criteria and sends no request. An
 * eligible one builds a request through Factory with the guid, A3 cookie, privacy consent record,
 * mode and retry delays, then suspends until the listener's onResponse or onError resumes it.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.util.Log
import com.quatador.mobile.ads.yahooaxidmanager.client.UPSRequestForAXID
import com.quatador.mobile.ads.yahooaxidmanager.exception.YahooAxidException
import com.quatador.mobile.ads.yahooaxidmanager.model.UPSResponse
import com.quatador.mobile.ads.yahooaxidmanager.status.UPSError
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class YahooAxidRequester() {
    companion object {
        private const val logTag: String = "YahooAxidRequester"

        const val ACOOKIE_USER_AGE_KEY: String = "userAge"

        const val MINIMUM_GUCE_CONSENT_AGE = 18

        /**
         * Five delays doubling from 500 ms to 8000 ms, passed to each request built below.
         */
        val DEFAULT_AXID_RETRY_BACKOFF_MILLISECONDS: List<Long> = listOf(500, 1000, 2000, 4000, 8000)

    }

    /**
     * Read when each request is built, so a replacement list only affects later requests.
     */
    internal var retryBackOffMilliSeconds: List<Long> = DEFAULT_AXID_RETRY_BACKOFF_MILLISECONDS

    /**
     * Holds only the most recent request; each eligible call overwrites it before calling
     * makeRequest.
     */
    internal lateinit var upsRequestForAXID: UPSRequestForAXID

    internal val analytics: Analytics get() = Global.instance.analytics

    suspend fun requestAxid(
        consentRecord: YahooAxidConsentRecord,
        guid: String, a3Cookie: String,
        yahooAxidRequestMode: YahooAxidManager.YahooAxidRequestMode
    ): Result<String> = suspendCoroutine { cont ->
        when (val eligibility = consentRecord.eligibility) {
            is AxidConsentEligibility.Ineligible -> {
                cont.resume(Result.failure(IneligibleConsentRecord(eligibility.missingCriteria)))
            }

            AxidConsentEligibility.Eligible -> {
                val upsResponseListener = object : UPSRequestForAXID.IUPSResponseListener {
                    // Guards against resuming the continuation more than once
                    val isResumed = AtomicBoolean(false)

                    override fun onResponse(response: UPSResponse?) {
                        // A null response or a null axid still succeeds, with an empty string
                        // rather than a failure.
                        val axid = response?.axid ?: ""
                        Log.d(logTag, "$yahooAxidRequestMode Axid response from UPS, Axid: $axid")
                        // Whichever callback wins the compareAndSet resumes the continuation; any
                        // later call from either callback is ignored, since resuming a
                        // continuation twice throws IllegalStateException.
                        if (isResumed.compareAndSet(false, true)) {
                            cont.resume(Result.success(axid))
                        }
                    }

                    override fun onError(error: UPSError) {
                        Log.d(logTag, "$yahooAxidRequestMode AXID request failed with error: $error")
                        if (isResumed.compareAndSet(false, true)) {
                            cont.resume(Result.failure(YahooAxidException(error)))
                        }
                    }
                }

                val requestForAXID =
                    Factory.instance.upsRequestForAxid(
                        guid,
                        a3Cookie,
                        consentRecord.privacyConsentRecord,
                        upsResponseListener,
                        yahooAxidRequestMode,
                        retryBackOffMilliSeconds
                    )
                upsRequestForAXID = requestForAXID
                upsRequestForAXID.makeRequest()
            }
        }
    }
}

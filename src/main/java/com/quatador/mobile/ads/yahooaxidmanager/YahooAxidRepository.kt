/*
 * Fetches an AXID through YahooAxidRequester. When the request fails with a UPSError, it falls
 * back to the value that YahooAxidStorageManager cached for the same guid and mode. Any failure
 * that remains goes to the listener configured for the request mode, or to the config's general
 * client when that mode has none, and the Result is then returned.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.util.Log
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidConfig
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidListener
import com.quatador.mobile.ads.yahooaxidmanager.exception.YahooAxidException
import com.quatador.mobile.ads.yahooaxidmanager.status.UPSError

class YahooAxidRepository(
    private val requester: YahooAxidRequester,
    private val storageManager: YahooAxidStorageManager,
) {

    companion object {
        private const val logTag: String = "YahooAxidRepository"
    }

    suspend fun requestAxid(
        guid: String,
        a3Cookie: String,
        yahooAxidRequestMode: YahooAxidManager.YahooAxidRequestMode,
        yahooAxidConfig: YahooAxidConfig,
        consentRecord: YahooAxidConsentRecord
    ): Result<String> {
        var result = requester.requestAxid(consentRecord, guid, a3Cookie, yahooAxidRequestMode)
        // Only a YahooAxidException whose cause is a UPSError triggers the cache lookup; other
        // failures, such as an ineligible consent record, go straight to error reporting.
        if (result.exceptionOrNull() is YahooAxidException && (result.exceptionOrNull() as YahooAxidException).cause is UPSError) {
            Log.d(logTag, "Request failed, attempting to get axid from cache")
            val axid = storageManager.getAxid(guid, yahooAxidRequestMode)
            // A null cache entry keeps the original failure, so the error below is still reported.
            axid?.let { result = Result.success(it) }
        }
        result.onFailure { error ->
            var insightListener: YahooAxidListener? = null
            // Modes outside these four leave the listener null, which routes the error to
            // yahooAxidClient.
            when (yahooAxidRequestMode) {
                YahooAxidManager.YahooAxidRequestMode.GAM -> {
                    insightListener = yahooAxidConfig.yahooGamAxidListener
                }

                YahooAxidManager.YahooAxidRequestMode.TABOOLA -> {
                    insightListener = yahooAxidConfig.yahooTaboolaAxidListener
                }

                YahooAxidManager.YahooAxidRequestMode.DV360 -> {
                    insightListener = yahooAxidConfig.yahooDv360AxidListener
                }

                YahooAxidManager.YahooAxidRequestMode.YDSP -> {
                    insightListener = yahooAxidConfig.yahooYdspAxidListener
                }

                else -> {}
            }
            // Failures whose cause is not a UPSError are returned without notifying anyone.
            val upsError: UPSError? = error.cause as? UPSError
            if (upsError != null) {
                if (insightListener != null) {
                    insightListener.onAxidError(guid, upsError)
                } else {
                    yahooAxidConfig.yahooAxidClient?.onAxidError(guid, upsError)
                }
            }
        }
        return result
    }
}

/*
 * Sends a consent update to the given url on whichever thread runs it, and reports the result to
 * an InlineConsentCallback. If the account's ACookie is not yet promoted to v1, a sync consent
 * check runs before the request. After the request, the returned cookies are cached, and the
 * account's cached consent record is cleared and fetched again. The events array is read by
 * position: index 0 is logged at start, 1 on success and 2 with the exception on failure, and any
 * index past the array's end is skipped.
 */
package com.quatador.mobile.privacy

import com.vzm.mobile.acookieprovider.ACookieProvider
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class ConsentUpdateRunnable(
    private val events: Array<String>,
    private val manager: PrivacyTrapsManager,
    private val account: IPrivacyAccount?,
    private val url: String,
    private val body: JSONObject?,
    private val callback: InlineConsentCallback
) : Runnable {
    override fun run() {
        val context = manager.context
        try {
            if (events.isNotEmpty()) {
                PrivacyLog.with().logEvent(context, events[0])
            }
            // The guid is read once up front and used later to clear that account's cached consent
            // record.
            val guid: String = PrivacyCache.getGuid(account)
            val aCookieProvider = ACookieProvider.getInstance(context)
            val acookie = aCookieProvider.getACookieForAccount(account?.getGUID())
            if (!aCookieProvider.isACookiePromotedToV1(acookie)) {
                // Not promoted to v1 yet: run a sync consent check first and rethrow its failure.
                val exceptionRef = Ref.ObjectRef<Exception?>()
                // The callback stores any failure in exceptionRef, and the check below sees it
                // only if it was stored before this call returned.
                manager.makeSyncConsentCheckRequest(
                    account,
                    null,
                    ExecuteUpdateConsentRequestCallback(manager, account, exceptionRef)
                )
                if (exceptionRef.element != null) {
                    throw exceptionRef.element!!
                }
            }

            val response = manager.executeRestAPI(url, account, null, body)

            // Parse the response and cache the returned cookies.
            val consentResponse = PrivacyTrapsManager.Response.from(response)
            // Prefer the pce cookie from the response, else the one stored for the account.
            var pceCookie: String? = null
            if (consentResponse != null) {
                // An empty pceCookie in the response counts as absent, so it falls back to the
                // cookie stored for the account.
                if (!consentResponse.pceCookie.isNullOrEmpty()) {
                    pceCookie = consentResponse.pceCookie
                }
            }
            if (pceCookie == null) {
                pceCookie = aCookieProvider.getACookieForAccount(account?.getGUID()).pceCookieString
            }
            // If the response could not be parsed, a1 and a3 are passed as null, while pceCookie
            // still holds the stored fallback.
            manager.cacheACookies(manager.context, account, consentResponse?.a1Cookie, consentResponse?.a3Cookie, pceCookie)
            PrivacyCache.clearConsentRecord(context, guid)
            manager.fetchConsentRecordAndRefreshGUCIfNeeded(account)
            if (events.size >= 2) {
                PrivacyLog.with().logEvent(context, events[1])
            }
            callback.onSuccess()
        } catch (exception: Exception) {
            // This catches exceptions from the sync check, the REST call, the caching steps and
            // callback.onSuccess itself; in the last case the callback also receives onError.
            if (events.size >= 3) {
                PrivacyLog.with()
                    .guid(PrivacyCache.getGuid(account))
                    .logException(context, events[2], exception)
            }
            callback.onError(exception)
        }
    }
}

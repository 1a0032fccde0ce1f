package com.quatador.mobile.privacy

import android.view.View
import com.yahoo.mobile.client.android.abu.common.view.featurehint.FeatureHint

/**
 * kind fixes the casts: 0 is Request plus PrivacyManager, 1 is View plus FeatureHint. The other
 * kinds (Prebid's start-up failure notice to its InitializationNotifier) are left to Prebid: they
 * read obfuscated members of that SDK, which gets a stand-in here.
 */
internal class DispatchRunnable(private val kind: Int, private val target: Any, private val arg: Any) : Runnable  {
    override fun run() {
        when (kind) {
            0 -> {
        val request = target as PrivacySession.Request
        val manager = arg as PrivacyManager
        // Any exception from the steps below, including the consent refresh, is reported through
        // callback.failure; a null callback drops both outcomes.
        try {
            PrivacyLog.with().logEvent(request.context, "privacy_fetch_mail_consents_page_initiated")
            val payload = manager.getAllIdentifiers(request)
            val response = PrivacyManager.fetchMailConsentsPage(request.context, request.privacyAccount, payload)
            // Refreshes when no record is cached, or when the cache asks for it; short-circuit
            // means refreshConsentRecord is only consulted for a cached record.
            val shouldRefreshConsents = !PrivacyCache.isConsentRecordCached(request.context, request.privacyAccount) || PrivacyCache.refreshConsentRecord(request.context, request.privacyAccount)
            if (shouldRefreshConsents) {
                val privacyTrapsManager = PrivacyTrapsManager.getInstance(request.context)
                privacyTrapsManager.fetchConsentRecordAndRefreshGUCIfNeeded(request.privacyAccount)
            }
            val mailConsentsResponse = PrivacySession.Response.buildMailConsentsPageResponse(response, request)
            PrivacyLog.with().logEvent(request.context, "privacy_fetch_mail_consents_page_success")
            request.callback?.success(mailConsentsResponse)
        } catch (exception: Exception) {
            PrivacyLog.with().logException(request.context, "privacy_fetch_mail_consents_page_failure", exception)
            request.callback?.failure(exception)
        }
        }
            1 -> FeatureHint.show(target as View, arg as FeatureHint)
        }
    }
}

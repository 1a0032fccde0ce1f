package com.quatador.mobile.privacy

import android.view.View
import com.yahoo.mobile.client.android.abu.common.view.featurehint.FeatureHint
import org.prebid.mobile.LogUtil
import org.prebid.mobile.api.data.InitializationStatus
import org.prebid.mobile.api.exceptions.InitError
import org.prebid.mobile.rendering.sdk.InitializationNotifier
import org.prebid.mobile.rendering.sdk.PrebidContextHolder

/**
 * kind fixes the casts: 0 is Request plus PrivacyManager, 1 is View plus FeatureHint, anything
 * else is InitializationNotifier plus a String message.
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
            else -> {
                val notifier = target as InitializationNotifier
                val message = arg as String
                LogUtil.error(message)
                // The listener is told of failure only if set, first with a FAILED status carrying
                // the message, then with an InitError.
                if (notifier.a != null) {
                    val status = InitializationStatus.FAILED
                    status.setDescription(message)
                    notifier.a.onInitializationComplete(status)
                    notifier.a.onSdkFailedToInit(InitError(message))
                }
                // This cleanup runs whether or not a listener was set.
                PrebidContextHolder.clearContext()
                notifier.a = null
                InitializationNotifier.c = false
            }
        }
    }
}

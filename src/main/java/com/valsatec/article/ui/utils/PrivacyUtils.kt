/*
 * Connects the article UI to the privacy library. It triggers a cookie refresh for the provider's
 * account, and copies the locale-specific consent progress text into its own data class. It also
 * opts the user into PCE consent and reports the result to tracking. The opt-in uses the account
 * from ArticleUIController's provider when one is available, otherwise the library's current
 * account. On failure the caller is told first. The consent record is then fetched asynchronously
 * so the failure log can carry jurisdiction details; if that fetch fails, nothing is logged.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import com.quatador.mobile.privacy.ConsentRecord
import com.quatador.mobile.privacy.ConsentRecordCallback
import com.quatador.mobile.privacy.InlineConsentCallback
import com.quatador.mobile.privacy.PrivacyManager
import com.quatador.mobile.privacy.PrivacyTrapsManager
import com.valsatec.article.ui.ArticleUIController
import com.valsatec.article.ui.extensions.getDefaultLocale
import com.valsatec.article.ui.tracking.ArticleTrackingUtils

object PrivacyUtils {
    /**
     * The account is null when no provider is registered or it returns none, and it is passed
     * through as is.
     */
    internal fun forceCookieRefresh(context: Context) {
        PrivacyTrapsManager.with(context)
            .onDismissPrivacyLink(ArticleUIController.articlePrivacyAccountProvider?.getPrivacyAccount())
    }

    /**
     * The locale comes from the context's current configuration, so the text follows the device's
     * language at call time.
     */
    internal fun getPCEConsentProgressText(context: Context): ArticlePCEConsentProgressText {
        val pceConsentProgressText = PrivacyManager.getPCEConsentProgressText(
            context,
            context.resources.configuration.getDefaultLocale()
        )
        return ArticlePCEConsentProgressText(
            title = pceConsentProgressText.title,
            description = pceConsentProgressText.description,
            footer = pceConsentProgressText.footer
        )
    }

    internal fun optInPCEConsent(
        context: Context,
        uuid: String?,
        requestId: String?,
        optInSuccess: (success: Boolean) -> Unit
    ) {
        val inlineConsentCallback =
            object : InlineConsentCallback {
                override fun onError(e: Exception) {
                    optInSuccess(false)

                    // The caller already has false at this point. The tracking event waits for the
                    // consent record and is skipped if it cannot be fetched.
                    getConsentMap(context) { consentMap ->
                        try {
                            // Absent keys read as null and reach the tracker as null values.
                            val jurisdiction = consentMap["jurisdiction"]
                            val isGDPRJurisdiction = consentMap["isGDPRJurisdiction"]
                            val sellPersonalInformation = consentMap["sellPersonalInformation"]

                            ArticleTrackingUtils.logInlinePCEConsentFailure(
                                uuid,
                                requestId,
                                e.toString(),
                                jurisdiction,
                                isGDPRJurisdiction,
                                sellPersonalInformation
                            )
                        } catch (exception: Exception) {
                            // Errors while building the failure log only reach the debug log,
                            // never the caller.
                            ViewUtils.logDebug("PrivacyUtils", "Error logging optInPCEConsent error details : ${exception.message}")
                        }
                    }
                }

                // The caller is notified before the success event is tracked.
                override fun onSuccess() {
                    optInSuccess(true)
                    ArticleTrackingUtils.logInlinePCEConsentSuccess(uuid, requestId)
                }
            }

        // Uses the provider's account when one resolves, otherwise falls back to whichever account
        // the library treats as current.
        val accountProvider = ArticleUIController.articlePrivacyAccountProvider
        val account = accountProvider?.getPrivacyAccount()
        if (account != null) {
            PrivacyManager.optInPCEConsent(context, account, null, inlineConsentCallback)
        } else {
            PrivacyManager.optInPCEConsentForCurrentAccount(context, null, inlineConsentCallback)
        }
    }

    /**
     * Converts the current account's consent record to a string map for the failure log.
     */
    private fun getConsentMap(context: Context, callback: (consentMap: Map<String, String>) -> Unit) {
        PrivacyTrapsManager.getInstance(context).getConsentRecordForCurrentAccount(object : ConsentRecordCallback {
            // The callback never runs on this path, so the failure event in optInPCEConsent is
            // dropped.
            override fun failure(exception: Exception) {
                // Nothing to do
            }

            override fun success(consentRecord: ConsentRecord) {
                callback(consentRecord.toMap())
            }
        })
    }

    /**
     * Holds the three consent progress strings, so callers use this type instead of the library's.
     */
    data class ArticlePCEConsentProgressText(
        val title: String,
        val description: String,
        val footer: String
    )
}

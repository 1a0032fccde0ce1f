/*
 * Opens a legal page in TermsAndPrivacyActivity: urlType 100 picks termsUrl, and any other value
 * picks privacyUrl.
 */
package com.quatador.mobile.platform.phoenix.core

class LegalUrlLaunchRunnable(
    val urlType: Int,
    val legalInfoResponse: LegalInfoResponse,
    val activity: TermsAndPrivacyActivity,
) : Runnable {
    override fun run() {
        val url =
            when (urlType) {
                100 -> legalInfoResponse.termsUrl
                else -> legalInfoResponse.privacyUrl
            }
        // A null URL throws NullPointerException here.
        activity.launchUrl(url!!)
    }
}

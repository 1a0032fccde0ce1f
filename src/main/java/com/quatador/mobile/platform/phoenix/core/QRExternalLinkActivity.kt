/*
 * On each resume, logs an external-scanner event and passes the launching intent's data URL, when
 * one is present, to handleUrl.
 */
package com.quatador.mobile.platform.phoenix.core

open class QRExternalLinkActivity : QRBaseActivity(){

    public override fun onResume() {
        super.onResume()

        AnalyticsTracker.getInstance().trackEvent("phnx_qr_external_scanner", null)

        val intentUri = intent.data
        if (intentUri != null) {
            val urlString = intentUri.toString()
            handleUrl(urlString)
        }
    }

}

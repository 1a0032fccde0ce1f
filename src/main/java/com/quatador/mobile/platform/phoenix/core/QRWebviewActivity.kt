package com.quatador.mobile.platform.phoenix.core

/**
 * The sign-in service's page where the user approves (or refuses) signing in elsewhere with the
 * account a scanned QR code named; its address comes in [KEY_QRAR_URL].
 */
class QRWebviewActivity : PhoenixWebActivity() {

    override fun getUrl(): String? = intent.getStringExtra(KEY_QRAR_URL)

    override fun getScreenName(): String = "QRWebviewActivity"

    companion object {
        const val KEY_QRAR_URL = "qrar_url"
    }
}

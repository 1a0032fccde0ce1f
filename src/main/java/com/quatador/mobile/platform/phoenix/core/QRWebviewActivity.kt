package com.quatador.mobile.platform.phoenix.core

import android.webkit.CookieManager

/**
 * The sign-in service's page where the user approves (or refuses) signing in elsewhere with the
 * account a scanned QR code named; its address comes in [KEY_QRAR_URL], the account's name in
 * [IntentBuilder.EXTRA_USER_NAME]. That account need not be the current one: the web view gets its
 * cookies for the page, and the current account's back when the screen ends.
 */
class QRWebviewActivity : PhoenixWebActivity() {

    override fun getUrl(): String? = intent.getStringExtra(KEY_QRAR_URL)

    override fun getScreenName(): String = "QRWebviewActivity"

    override fun loadUrl(url: String?) {
        url?.let { setCookies(it, intent.getStringExtra(IntentBuilder.EXTRA_USER_NAME)) }
        super.loadUrl(url)
    }

    override fun onDestroy() {
        getUrl()?.let { setCookies(it, CurrentAccount.get(this)) }
        super.onDestroy()
    }

    /** Puts the cookies of the account named [userName] (none when there is no such account) in the web view's store. */
    private fun setCookies(url: String, userName: String?) {
        val account = userName?.let { AuthManager.getInstance(this).getAccount(it) } ?: return
        for (cookie in account.cookies) {
            CookieManager.getInstance().setCookie(url, "${cookie.name}=${cookie.value}; Domain=${cookie.domain}; Path=/")
        }
    }

    companion object {
        const val KEY_QRAR_URL = "qrar_url"
    }
}

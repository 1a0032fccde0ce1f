package com.valsatec.article.ui.mweb

import android.webkit.CookieManager

import com.yahoo.mobile.client.share.logging.Log

import java.net.HttpCookie

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CookieManagerHelper {
    private val cookieManager = CookieManager.getInstance()

    fun removeAllCookies() = cookieManager.removeAllCookies(null)

    fun removeSessionCookies() = cookieManager.removeSessionCookies(null)

    /**
     * Cookies named "B" are never written. Each other name is first expired at url, then set under
     * its own domain; a cookie without one (host-only) is set for url.
     */
    suspend fun setAccountCookies(url: String, cookies: List<HttpCookie>) {
        cookies.forEach { cookie ->
            if (BCOOKIE == cookie.name) {
                Log.d(TAG, "Skipping BCOOKIE: ${cookie.name}=${cookie.value}")
                return@forEach
            }
            // Expire any existing cookie of the same name before setting the new one
            cookieManager.setCookie(url, createExpiredYahooCookieString(cookie.name))
            cookieManager.setCookie(cookie.domain ?: url, createCookieString(cookie))
        }
        // Written to storage once after all cookies are set, on the IO dispatcher.
        withContext(Dispatchers.IO) { cookieManager.flush() }
    }

    /**
     * A 1970 expiry removes the cookie at once; a null name yields "null=".
     */
    fun createExpiredYahooCookieString(name: String?): String =
        "$name=; Expires=Thu, 01-Jan-1970 00:00:01 GMT; Path=/; Domain=portal.example"

    /**
     * The Set-Cookie form of [cookie]: its unquoted value and whichever of domain, path, max-age,
     * Secure and HttpOnly it has.
     */
    private fun createCookieString(cookie: HttpCookie): String = buildString {
        append(cookie.name).append("=").append(cookie.value)
        cookie.domain?.let { append("; Domain=").append(it) }
        cookie.path?.let { append("; Path=").append(it) }
        if (cookie.maxAge >= 0) append("; Max-Age=").append(cookie.maxAge)
        if (cookie.secure) append("; Secure")
        if (cookie.isHttpOnly) append("; HttpOnly")
    }

    companion object {
        private const val BCOOKIE = "B"

        private const val TAG = "CookieManagerHelper"
    }
}

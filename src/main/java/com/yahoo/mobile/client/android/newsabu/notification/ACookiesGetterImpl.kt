/*
 * Wraps a callback-based cookie provider in a coroutine and turns the cookie data it returns into
 * a list of HTTP cookies.
 */
package com.yahoo.mobile.client.android.newsabu.notification

import android.app.Application
import com.vzm.mobile.acookieprovider.ACookieCallback
import com.vzm.mobile.acookieprovider.ACookieData
import com.vzm.mobile.acookieprovider.ACookieProvider
import java.net.HttpCookie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class ACookiesGetterImpl(private val application: Application) : ACookiesGetter {

    /**
     * Runs on the IO dispatcher. requireNotNull throws IllegalArgumentException when the provider
     * has no instance for this application.
     */
    private suspend fun getACookieData(accountGUID: String?) = withContext(Dispatchers.IO) {
        // Suspends until onACookieReady fires. If the callback never fires, the caller waits
        // forever. A second call would make resume throw.
        suspendCoroutine<ACookieData> { continuation ->
            requireNotNull(ACookieProvider.getInstance(application)).getACookieForAccount(
                accountGUID,
                object : ACookieCallback {
                    override fun onACookieReady(aCookieData: ACookieData) {
                        continuation.resume(aCookieData)
                    }
                })
        }
    }

    override suspend fun getACookies(accountGUID: String?): List<HttpCookie>? {
        val acookieData = getACookieData(accountGUID)
        // Returns [a1, a3] when the a3 cookie exists and [a1] alone when it does not, so the
        // result is never null even though the return type allows it.
        return acookieData.a3CookieHttpCookie?.let { a3 -> listOf(acookieData.a1CookieHttpCookie, a3) }
                ?: listOf(acookieData.a1CookieHttpCookie)
    }
}

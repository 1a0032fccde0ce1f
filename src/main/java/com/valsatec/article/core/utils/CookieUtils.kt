/*
 * Gathers the ad cookies for the yahoo.com domain and turns a cookie list into one request header
 * value. getCookies suspends for at most three seconds and returns the A1 cookie plus the A3
 * cookie if present. On a timeout or an error it logs the problem and returns an empty list.
 * generateCookieHeader is meant to take that list.
 */
package com.valsatec.article.core.utils

import android.content.Context
import com.vzm.mobile.acookieprovider.ACookieProvider
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.net.HttpCookie
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal object CookieUtils {

    /**
     * Writes each cookie as name=value followed by a semicolon, so cookies A1=x and A3=y give
     * "A1=x;A3=y;". A null or empty list gives an empty string.
     */
    internal fun generateCookieHeader(
        cookieList: List<HttpCookie>?
    ): String {
        val cookieStringBuilder = StringBuilder()
        cookieList?.forEach {
            cookieStringBuilder
                .append(it.name)
                .append("=")
                .append(it.value)
                .append(";")
        }
        return cookieStringBuilder.toString()
    }

    suspend fun getCookies(context: Context): List<HttpCookie> {
        return try {
            withTimeout(3000) {
                val cookieList = mutableListOf<HttpCookie>()
                val aCookieProvider = ACookieProvider.getInstance(context)
                val aCookie = aCookieProvider?.getACookieByDomain("yahoo.com")
                aCookie?.let {
                    cookieList.add(it.a1CookieHttpCookie)
                    it.a3CookieHttpCookie?.let { a3 ->
                        cookieList.add(a3)
                    }
                }
                cookieList
            }
        } catch (e: Exception) {
            // Ordinary cancellation is rethrown so the caller's coroutine still cancels. Only
            // timeouts and other errors are logged and turned into an empty list.
            if (e is CancellationException && e !is TimeoutCancellationException) throw e
            YCrashManager.logHandledException(e)
            emptyList()
        }
    }
}

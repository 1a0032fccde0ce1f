/*
 * Builds a cookie request header, taking cookies from an optional provider or else reading the
 * default cookie store under a time limit, and joining them as name=value; pairs.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.yahoo.data.bcookieprovider.BCookieProviderFactory
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.net.HttpCookie
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

object CookieUtils {
    /**
     * Cookies a=1 and b=2 give "a=1;b=2;", with a trailing semicolon; a null or empty list gives
     * an empty string.
     */
    internal fun generateCookieHeader(cookieList: List<HttpCookie>?): String {
        return buildString {
            cookieList?.forEach { cookie ->
                append(cookie.name).append("=").append(cookie.value).append(";")
            }
        }
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun getCookies(context: Context): List<HttpCookie> = try {
        withTimeout(3000) {
            val cookies = BCookieProviderFactory.getDefault(context).cookieData.cookieStore.cookies
            cookies.filter {
                it.domain.endsWith("yahoo.com")
            }
        }
    } catch (e: Exception) {
        // Timeouts are logged and become an empty list, but any other cancellation is rethrown so
        // the calling coroutine still stops.
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        YCrashManager.logHandledException(e)
        emptyList()
    }

    suspend fun getCookieHeader(cookieProvider: ICookieProvider?, context: Context): String {
        val cookiesBcookie = cookieProvider?.getCookies()
        // A null provider, a null result or an empty list all fall back to the store read in
        // getCookies.
        val cookies = if (cookiesBcookie.isNullOrEmpty()) {
            getCookies(context)
        } else {
            cookiesBcookie
        }
        return generateCookieHeader(cookies)
    }
}

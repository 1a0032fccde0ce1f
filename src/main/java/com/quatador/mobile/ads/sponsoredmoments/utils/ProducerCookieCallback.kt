package com.quatador.mobile.ads.sponsoredmoments.utils

import android.util.Log
import com.yahoo.data.bcookieprovider.BCookieProvider
import kotlinx.coroutines.channels.ProducerScope

/**
 * Sends the cookie header of ad calls into the flow of getCookieFlow each time the B-cookie
 * provider has refreshed (code 0), and keeps it for getCookie.
 */
class ProducerCookieCallback(private val producer: ProducerScope<String>) : BCookieProvider.CompletionCallback {
    override fun onCompleted(code: Int, provider: BCookieProvider) {
        if (code == 0) {
            provider.cookieData?.let {
                val header = MiscUtilsKt.getCookieHeader(it)
                MiscUtilsKt.cookieHeader = header
                producer.trySend(header)
            }
        } else {
            Log.d(MiscUtilsKt.logTag, "Cookie error: $code")
        }
    }
}

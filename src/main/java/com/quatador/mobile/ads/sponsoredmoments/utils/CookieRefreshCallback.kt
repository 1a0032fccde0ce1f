package com.quatador.mobile.ads.sponsoredmoments.utils

import android.util.Log
import com.yahoo.data.bcookieprovider.BCookieProvider

/**
 * Keeps the cookie header of ad calls once the B-cookie provider has refreshed (code 0); later
 * getCookie calls return it.
 */
class CookieRefreshCallback : BCookieProvider.CompletionCallback {
    override fun onCompleted(code: Int, provider: BCookieProvider) {
        if (code == 0) {
            provider.cookieData?.let { MiscUtilsKt.cookieHeader = MiscUtilsKt.getCookieHeader(it) }
        } else {
            Log.d(MiscUtilsKt.logTag, "Cookie error: $code")
        }
    }
}

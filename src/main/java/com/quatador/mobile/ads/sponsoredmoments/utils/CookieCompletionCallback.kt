package com.quatador.mobile.ads.sponsoredmoments.utils

import android.util.Log
import com.yahoo.data.bcookieprovider.BCookieProvider
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class CookieCompletionCallback(private val continuation: CancellableContinuation<String>) :
    BCookieProvider.CompletionCallback {

    /**
     * A zero code with cookie data caches the header in MiscUtilsKt.cookieHeader for later getCookie
     * calls and resumes with it; without cookie data it resumes with an error. Any other code resumes
     * with an error naming the code.
     */
    override fun onCompleted(code: Int, bCookieProvider: BCookieProvider) {
        if (code == 0) {
            bCookieProvider.cookieData?.let { cd ->
                MiscUtilsKt.cookieHeader = MiscUtilsKt.getCookieHeader(cd)
                continuation.resume(MiscUtilsKt.getCookieHeader(cd)) { }
            } ?: continuation.resumeWithException(Throwable("Cookie data unavailable"))
        } else {
            Log.d(MiscUtilsKt.logTag, "Cookie error: $code")
            continuation.resumeWithException(Throwable("Error Code: $code"))
        }
    }
}

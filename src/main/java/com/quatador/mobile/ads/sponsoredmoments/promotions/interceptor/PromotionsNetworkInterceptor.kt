/*
 * Passes each request down the OkHttp chain and returns the response unchanged, reading the
 * elapsed realtime clock before and after the call.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.interceptor

import android.os.SystemClock
import okhttp3.Interceptor
import okhttp3.Response

class PromotionsNetworkInterceptor private constructor() : Interceptor {
    companion object {
        @JvmStatic
        fun create(): PromotionsNetworkInterceptor {
            return PromotionsNetworkInterceptor()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val startTime = SystemClock.elapsedRealtime()

        val request = chain.request()
        // Runs the rest of the chain; IO failures propagate to the caller.
        val response = chain.proceed(request)
        val endTime = SystemClock.elapsedRealtime()
        return response
    }

}

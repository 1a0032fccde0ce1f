/*
 * An OkHttp interceptor that OAuth-signs only requests whose full URL string starts with
 * allowedUrl, passing every other request through unsigned.
 */
package com.yahoo.canvass.stream.data.service

import okhttp3.Interceptor
import okhttp3.Response

import se.akerfeldt.okhttp.signpost.OkHttpOAuthConsumer
import se.akerfeldt.okhttp.signpost.SigningInterceptor

class CanvassSigningInterceptor(val allowedUrl: String, consumer: OkHttpOAuthConsumer) : SigningInterceptor(consumer) {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The prefix test is a case-sensitive match on the whole URL string, scheme and host
        // included.
        return if (request.url.toString().startsWith(allowedUrl)) {
            super.intercept(chain)
        } else {
            chain.proceed(request)
        }
    }
}

/*
 * Builds Retrofit clients that parse JSON with Gson over OkHttp, with 30-second connect, read and
 * write timeouts and retry on connection failure. It can add the promotions network interceptor
 * and TrustKit certificate pinning for the base URL's host. Pinning depends on a shared flag that
 * setSSLPinningEnabled changes, and each retrofit call reads that flag once while building, so the
 * setter must run before the client is created.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.client

import com.datatheorem.android.trustkit.TrustKit
import com.quatador.mobile.ads.sponsoredmoments.promotions.interceptor.PromotionsNetworkInterceptor
import java.net.URL
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PromotionsRetrofitHelper {

    /**
     * Defaults to true; clients built earlier keep the setting that was in effect when they were
     * built.
     */
    private var sslPinningEnabled: Boolean = true

    /**
     * Creates a retrofit for the given base url, with the optional promotions telemetry logging interceptor.
     * By default, the promotions telemetry interceptor will be added.
     */
    fun retrofit(baseUrl: String, telemetryLogInterceptor: Boolean = true): Retrofit {
        // Throws MalformedURLException if baseUrl is not a valid URL; the host selects TrustKit's
        // per-domain pinning configuration.
        val hostname = URL(baseUrl).host
        val okHttpBuilder = OkHttpClient.Builder()
        if (telemetryLogInterceptor) {
            okHttpBuilder.addInterceptor(PromotionsNetworkInterceptor.create())
        }

        if (sslPinningEnabled) {
            val sslSocketFactory = TrustKit.getInstance().getSSLSocketFactory(hostname)
            val trustManager = TrustKit.getInstance().getTrustManager(hostname)
            okHttpBuilder.sslSocketFactory(sslSocketFactory, trustManager)
        }

        okHttpBuilder.retryOnConnectionFailure(true)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)

        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()

    }

    fun setSSLPinningEnabled(enabled: Boolean) {
        sslPinningEnabled = enabled
    }
}

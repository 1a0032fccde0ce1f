package com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit

import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the video requests and of the player's downloads, shared; made by the SDK's
 * init with the player version in its user agent.
 */
class SapiOkHttp private constructor(val client: OkHttpClient) {

    companion object {
        private const val TIMEOUT_SECONDS = 15L

        @Volatile
        private var instance: SapiOkHttp? = null

        @JvmStatic
        fun init(config: SapiMediaItemProviderConfig) {
            val userAgent = "vsdk-android/${config.playerVersion}"
            instance = SapiOkHttp(
                OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor { chain ->
                        chain.proceed(chain.request().newBuilder().header("User-Agent", userAgent).build())
                    }
                    .build()
            )
        }

        /** The client made by [init]; fails before it. */
        @JvmStatic
        fun getInstance(): SapiOkHttp = checkNotNull(instance) { "SapiOkHttp.init not called" }
    }
}

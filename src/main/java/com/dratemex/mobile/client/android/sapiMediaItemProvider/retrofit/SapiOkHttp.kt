package com.dratemex.mobile.client.android.sapiMediaItemProvider.retrofit

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The HTTP client of the video requests and of the player's downloads, shared; made by the SDK's
 * init with the player version in its user agent. The device's last location, when an item
 * gives one, is kept for the requests.
 */
class SapiOkHttp private constructor(val client: OkHttpClient) {

    @Volatile
    private var location: Location? = null

    fun setLocation(location: Location) {
        this.location = location
    }

    /** The video API service over [client]; each request names its whole URL, answers come on the main thread. */
    private val service: SapiMediaItemService by lazy {
        Retrofit.Builder()
            .baseUrl("http://localhost/")
            .client(client)
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(SapiMediaItemService::class.java)
    }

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

        @JvmStatic
        fun getSapiService(): SapiMediaItemService = getInstance().service
    }
}

/*
 * Fetches X-Ray entities for UUIDs through a Retrofit service held by a singleton. Query options
 * come from the current XRayConfig, and cookie headers come from a weakly held provider or from
 * stored cookies. getXRayByUUID goes through getXRayData and getXRayEntities, which run the call
 * on the IO dispatcher via apiCall and keep only items with xray data; it then converts the first
 * item. setXrayConfig swaps the shared config and rebuilds the API only when the base URL changes,
 * and provider cookies come from whatever reference setCookieProviderRef last stored.
 */
package com.valsatec.article.ui.xray.provider

import android.content.Context
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.valsatec.article.ui.interfaces.ICookieProvider
import com.valsatec.article.ui.utils.CookieUtils
import com.valsatec.article.ui.viewmodel.ArticleXRayEntity
import com.valsatec.article.ui.xray.config.XRayConfig
import com.valsatec.article.ui.xray.datamodel.NCPXRayItem
import com.yahoo.android.yconfig.internal.utils.DeviceUtils
import com.yahoo.mobile.client.share.crashmanager.YCrashManager
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.ConnectionPool
import okhttp3.Headers
import okhttp3.OkHttpClient
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object XRayContentProvider{

    /**
     * Held weakly, so once the provider is collected get() returns null and getHeaders falls back
     * to stored cookies.
     */
    private var cookieProviderRef: WeakReference<ICookieProvider>? = null

    /**
     * Declared before api because object properties initialize in order, and createRetrofit reads
     * this config's base URL inside api's initializer.
     */
    private var config: XRayConfig = XRayConfig()

    // created eagerly from the default config
    private var api: XRayApi? = getOrCreateApi()

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Builds the service only when api is null; after that, only setXrayConfig replaces it.
     */
    private fun getOrCreateApi(): XRayApi {

        if (api == null) {
            api = createRetrofit(config.networkConfig.baseUrl)
                .create(XRayApi::class.java)
        }
        return api!!
    }

    /**
     * Create Retrofit
     */
    private fun createRetrofit(baseUrl: String): Retrofit {
        // Both timeouts are 60 seconds, and the pool keeps up to 8 idle connections for 3 minutes
        // each.
        return Retrofit.Builder()
            .client( OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .connectionPool(
                    ConnectionPool(
                        8,
                        3L,
                        TimeUnit.MINUTES
                    )
                )
                .build())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    /**
     * Get all the Cookie related headers and add it to the headers map
     */
    private suspend fun getHeaders(context: Context): HashMap<String, String> {
        // Only the Cookie key is ever added, and an empty header string leaves the map empty, so
        // no blank Cookie header is sent.
        val headers = HashMap<String, String>()

        val cookieProvider = cookieProviderRef?.get()
        var cookies = cookieProvider?.getCookies()

        // fall back to the stored cookies if the provider gives none
        if (cookies.isNullOrEmpty()) {
            cookies = CookieUtils.getCookies(context)
        }
        val cookieHeader = CookieUtils.generateCookieHeader(cookies)
        if (cookieHeader.isNotEmpty()) {
            headers["Cookie"] = cookieHeader
        }
        return headers
    }

    sealed class ApiResponse<T> {
        data class Success<T>(
            val output: T?,
            val headers: Headers
        ) : ApiResponse<T>()

        data class Error<T>(
            val output: T?,
            val errorCode: Int,
            val errorMessage: String
        ) : ApiResponse<T>()
    }

    /**
     * A successful status wraps the possibly null body and the headers, while a non-success status
     * and a thrown exception both give the same Error with code 600.
     */
    private suspend fun <T : Any> apiCall(
        function: suspend () -> Response<T>
    ): ApiResponse<T?> {
        return try {
            val response = function()
            if (response.isSuccessful) {
                ApiResponse.Success(response.body(), response.headers())
            } else {
                // api call execution internal error
                ApiResponse.Error(null, 600, "Network Connection Error")
            }
        } catch (e: Throwable) {
            // Rethrown so coroutine cancellation still propagates instead of being reported as an
            // Error.
            if (e is CancellationException) throw e
            // network connection failure
            YCrashManager.logHandledException(e)
            ApiResponse.Error(null, 600, "Network Connection Error")
        }
    }


    private suspend fun getXRayData(uuids: List<String>, context: Context): XRayResponse {
        val options = HashMap<String, String>()
        // Both keys carry the same comma-joined list, so ["a","b"] becomes "a,b".
        options["uuids"] = uuids.joinToString(",")
        options["uuid"] = uuids.joinToString(",")
        return getXRayEntities(options, context)
    }

    private suspend fun getXRayEntities(options: HashMap<String, String>, context: Context ): XRayResponse {
        // Starts as an error, so a failed call, a null body or a non-OK status all return an empty
        // list with error true; only the OK path replaces it.
        var xRayResponse = XRayResponse(error = true)

        options["namespace"] = config.networkConfig.nameSpace
        options["id"] = config.networkConfig.queryId
        options["version"] = config.networkConfig.queryVersion
        options["xrayAppId"] = config.networkConfig.appId

        options["device"] =  if (DeviceUtils.isPhone(context)) "smartphone" else "tablet"

        options["lang"] = config.lang
        options["region"] = config.region
        // A site set in the network config wins, and when it is null the top-level config.site is
        // used.
        options["site"] = config.networkConfig.site ?: config.site

        // Headers are built before switching to IO, so the cookie lookup runs on the caller's
        // dispatcher.
        val headers = getHeaders(context)

        withContext(ioDispatcher) {
            val result = apiCall {
                getOrCreateApi().getXRayAsync(options, headers).await()
            }
            if (result is ApiResponse.Success) {
                val response = result.output
                if (response != null) {
                    if ("OK" == response.status) {
                        val entities = response.data.contents
                        xRayResponse = XRayResponse(
                            entities.filter {
                                // Items without xrayData are dropped, so an OK response can still
                                // give an empty list.
                                it.content.xrayData != null
                            }
                                .toMutableList())
                    }
                }
            }
        }
        return xRayResponse
    }

    suspend fun getXRayByUUID(uuid: String, context: Context): List<ArticleXRayEntity> {
        // With X-Ray disabled, no request is made.
        if (!config.enabled) {
            return emptyList()
        }
        val response = getXRayData(listOf(uuid), context)
        return if (response.xrayContentList.isNotEmpty()) {
            // Only the first kept item is converted, since a single UUID was requested.
            XRayDataConverter.convertToXRayContent(response.xrayContentList.first())
        } else {
            emptyList()
        }
    }

    fun setCookieProviderRef(providerRef: WeakReference<ICookieProvider>?) {
        cookieProviderRef = providerRef
    }

    fun setXrayConfig(config: XRayConfig) {
        //Create a new API with new base URL
        if (config.networkConfig.baseUrl != XRayContentProvider.config.networkConfig.baseUrl) {
            api = createRetrofit(config.networkConfig.baseUrl).create(XRayApi::class.java)
        }
        XRayContentProvider.config = config
    }

    /**
     * error defaults to false, so any instance built from results counts as a success.
     */
    data class XRayResponse(val xrayContentList: MutableList<NCPXRayItem> = arrayListOf(), var error: Boolean = false)

}

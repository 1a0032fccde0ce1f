/*
 * Builds Retrofit-backed FireplaceApi clients and keeps at most one each for staging, production
 * read-only and production read-write access. getRetrofitApi picks the slot. On first use of a
 * slot, createRetrofit builds a client whose base URL comes from getBaseURL, and the client is
 * stored for later calls. All clients share one OkHttpClient, either passed to the constructor or
 * built on the first creation.
 */
package com.valsatec.fireplace.core.remote

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.valsatec.fireplace.core.config.FireplaceEnvironment
import com.valsatec.fireplace.core.remote.interfaces.IApiFactory
import com.valsatec.fireplace.R
import com.valsatec.fireplace.core.utils.isReleaseBuild
import com.yahoo.mobile.client.android.abu.common.CommonModule
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Creates instances of [FireplaceApi] class and stores them. For each environment
 * and access type there is a different instance.
 */
class ApiFactory internal constructor(
    private var okHttpClient: OkHttpClient? = null
) : IApiFactory {

    /**
     * Slots are filled on first request and never cleared here; the test-visible properties below
     * read or replace them, and a replaced slot is what getRetrofitApi then returns.
     */
    private var stagingApi: FireplaceApi? = null
    private var roApi: FireplaceApi? = null
    private var rwApi: FireplaceApi? = null

    /** The hosts are settings (fireplace_api_base_url_*), read where the URL is built. */
    companion object {
        /**
         * These are string resource ids resolved with getString, not the URLs themselves.
         */
        @StringRes val STAGING_BASE_URL = R.string.fireplace_api_base_url_staging

        @StringRes val PROD_RO_BASE_URL = R.string.fireplace_api_base_url_prod_ro
        @StringRes val PROD_RW_BASE_URL = R.string.fireplace_api_base_url_prod_rw

    }

    @Suppress("RedundantSetter")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var fireplaceApiStaging: FireplaceApi?
        get() = stagingApi
        set(value) {
            stagingApi = value
        }

    @Suppress("RedundantSetter")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var fireplaceApiRO: FireplaceApi?
        get() = roApi
        set(value) {
            roApi = value
        }

    @Suppress("RedundantSetter")
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var fireplaceApiRW: FireplaceApi?
        get() = rwApi
        set(value) {
            rwApi = value
        }

    /**
     * Returns an instance of [FireplaceApi]
     *
     * @return a properly configured API
     */
    override fun getRetrofitApi(env: FireplaceEnvironment, accessType: ApiAccessType): FireplaceApi {
        @Suppress("RemoveRedundantQualifierName")
        return if (env == FireplaceEnvironment.STAGING && !isReleaseBuild()) {
            // In a non-release build a STAGING request uses the staging slot for either access
            // type; otherwise the access type alone picks the slot. The apply block stores the new
            // client on this factory and reads the slot back, so the first caller gets the same
            // instance that later calls reuse.
            this.stagingApi ?: apply { this.stagingApi = createRetrofit(env, accessType).create(FireplaceApi::class.java) }.stagingApi as FireplaceApi
        } else if (accessType == ApiAccessType.RW) {
            this.rwApi ?: apply { this.rwApi = createRetrofit(env, accessType).create(FireplaceApi::class.java) }.rwApi as FireplaceApi
        } else {
            this.roApi ?: apply { this.roApi = createRetrofit(env, accessType).create(FireplaceApi::class.java) }.roApi as FireplaceApi
        }
    }

    private fun createRetrofit(environment: FireplaceEnvironment, accessType: ApiAccessType): Retrofit {
        // The shared client uses 60-second connect and read timeouts and a pool that keeps at most
        // 8 idle connections for 3 minutes each.
        if (okHttpClient == null) {
            okHttpClient = OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(60, TimeUnit.SECONDS)
                .connectionPool(ConnectionPool(8, 3, TimeUnit.MINUTES))
                .build()
        }

        // Gson converts JSON bodies, and the coroutine call adapter lets FireplaceApi methods
        // return Deferred responses.
        return Retrofit.Builder()
            .client(okHttpClient!!)
            .baseUrl(getBaseURL(environment, accessType))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getBaseURL(env: FireplaceEnvironment, accessType: ApiAccessType): String {
        // Release builds always target production, so a STAGING request there still gets a
        // production URL; any non-STAGING target maps to the RW or RO production resource by
        // access type.
        val targetEnvironment = if (isReleaseBuild()) FireplaceEnvironment.PROD else env
        return CommonModule.application.getString(when {
            targetEnvironment == FireplaceEnvironment.STAGING -> STAGING_BASE_URL
            accessType == ApiAccessType.RW -> PROD_RW_BASE_URL
            else -> PROD_RO_BASE_URL
        })
    }
}

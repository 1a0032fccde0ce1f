/*
 * Creates the ModuleRankingApi Retrofit client on its first request and caches it, so later calls
 * reuse the same base URL and HTTP client. When no OkHttpClient was injected, a default is built
 * with 60-second read and connect timeouts and a connection pool holding up to 8 idle connections
 * for 3 minutes.
 */
package com.valsatec.article.core.datasource.remote.module

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiFactory(moduleRankingBaseUrl: String, okHttpClient: OkHttpClient? = null) {

    private var moduleRankingApi: ModuleRankingApi? = null


    private val moduleRankingBaseUrl: String = moduleRankingBaseUrl

    private var okHttpClient: OkHttpClient? = okHttpClient

    fun getModuleRankingApi(): ModuleRankingApi {
        if (moduleRankingApi == null) {
            val builder = Retrofit.Builder()

            // The default is stored in the field, replacing the null constructor argument.
            if (okHttpClient == null) {
                okHttpClient = OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .connectionPool(
                        ConnectionPool(
                            8,
                            3,
                            TimeUnit.MINUTES
                        )
                    )
                    .build()
            }

            // Gson maps the JSON body to ModuleRankingResponse, and the coroutine adapter makes
            // each call return a Deferred.
            moduleRankingApi =
                builder.client(okHttpClient!!)
                    .baseUrl(moduleRankingBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .build()
                    .create(ModuleRankingApi::class.java)
        }

        return this.moduleRankingApi!!
    }
}

/*
 * Builds the ArticleApi Retrofit client lazily on the first getArticleApi call and returns that
 * same instance afterwards. If no OkHttpClient was supplied, it creates one with 60-second read
 * and connect timeouts and a pool keeping up to 8 idle connections for 3 minutes, and stores it in
 * the field. Response bodies are parsed with Gson, and the coroutine adapter lets endpoints return
 * Deferred.
 */
package com.valsatec.article.core.datasource.remote

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiFactory(private val articleBaseUrl: String, private var okHttpClient: OkHttpClient? = null) {

    private var articleApi: ArticleApi? = null
    fun getArticleApi(): ArticleApi {
        if (articleApi == null) {
            val retrofitBuilder = Retrofit.Builder()
            if (okHttpClient == null) {
                okHttpClient = OkHttpClient.Builder()
                    // Connection timeouts
                    .readTimeout(HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .connectTimeout(HTTP_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .connectionPool(ConnectionPool(8, 3, TimeUnit.MINUTES))
                    .build()
            }
            // Retrofit rejects a base URL that does not end in a slash, so articleBaseUrl must end
            // with one.
            articleApi = retrofitBuilder
                .client(okHttpClient!!)
                .baseUrl(articleBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(CoroutineCallAdapterFactory())
                .build()
                .create(ArticleApi::class.java)
        }
        // Non-null here, because the value was either set by an earlier call or assigned just
        // above.
        return articleApi!!
    }

    companion object {
        private const val HTTP_TIMEOUT_SECONDS = 60L
    }
}

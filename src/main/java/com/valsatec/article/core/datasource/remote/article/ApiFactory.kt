/*
 * Lazily builds one ArticleApi Retrofit client and returns that same instance on every later call.
 * A passed-in OkHttpClient is used as given; otherwise one is made with 60-second read and connect
 * timeouts and a pool keeping up to 8 idle connections for 3 minutes.
 */
package com.valsatec.article.core.datasource.remote.article

import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiFactory(articleBaseUrl: String, okHttpClient: OkHttpClient? = null) {

    private var articleApi: ArticleApi? = null


    private val articleBaseUrl: String = articleBaseUrl

    private var okHttpClient: OkHttpClient? = okHttpClient

    fun getArticleApi(): ArticleApi {
        if (articleApi == null) {
            val builder = Retrofit.Builder()

            if (okHttpClient == null) {
                okHttpClient = OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .connectionPool(ConnectionPool(8, 3, TimeUnit.MINUTES))
                    .build()
            }

            // Gson decodes the bodies, and the coroutine adapter wraps each call in a Deferred, as
            // the ArticleApi methods expect.
            articleApi =
                builder.client(okHttpClient!!)
                    .baseUrl(articleBaseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .build()
                    .create(ArticleApi::class.java)
        }

        return this.articleApi!!
    }
}

/*
 * Declares two GET endpoints whose query parameters and headers come entirely from caller-supplied
 * maps, each returning a Deferred Retrofit response.
 */
package com.valsatec.article.core.datasource.remote

import com.valsatec.article.core.datamodel.NCPResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface ArticleApi {
    @GET("api/v1/gql/content_view")
    fun getArticleAsync(
        @QueryMap options: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Deferred<Response<NCPResponse>>

    /**
     * Returns the raw ResponseBody instead of a parsed NCPResponse, so the caller must read and
     * parse the body itself.
     */
    @GET("api/v1/gql/stream_view")
    fun getRecirculationArticlesAsync(
        @QueryMap options: Map<String, String>,
        @HeaderMap headers: Map<String, String>
    ): Deferred<Response<ResponseBody>>
}

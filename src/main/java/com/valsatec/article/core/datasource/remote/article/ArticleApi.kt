/*
 * Declares two GET endpoints relative to the base URL given to ApiFactory. Each sends caller-built
 * query and header maps and returns a Deferred Response.
 */
package com.valsatec.article.core.datasource.remote.article

import com.valsatec.article.core.datamodel.NCPResponse
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface ArticleApi {

    @GET("api/v1/gql/content_view")
    fun getArticleAsync(@QueryMap options: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<NCPResponse>>

    /**
     * The stream view body stays raw, so callers parse it themselves.
     */
    @GET("api/v1/gql/stream_view")
    fun getRecirculationArticlesAsync(@QueryMap options: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<ResponseBody>>
}

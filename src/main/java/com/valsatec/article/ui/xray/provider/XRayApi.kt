/*
 * Retrofit declares the single X-Ray endpoint: callers pass all query parameters and headers as
 * maps and await the deferred raw response.
 */
package com.valsatec.article.ui.xray.provider

import com.valsatec.article.ui.xray.datamodel.NCPXRayResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface XRayApi {
    @GET("api/v1/gql/content_view")
    fun getXRayAsync(@QueryMap options: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<NCPXRayResponse>>
}

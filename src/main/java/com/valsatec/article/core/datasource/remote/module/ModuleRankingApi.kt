/*
 * Declares the single ranking GET endpoint. It sends caller-built query and header maps and
 * returns a Deferred Response of ModuleRankingResponse.
 */
package com.valsatec.article.core.datasource.remote.module

import com.valsatec.article.core.datamodel.ModuleRankingResponse
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface ModuleRankingApi {

    @GET("v1/experience")
    fun getModuleRankingAsync(@QueryMap options: Map<String, String>, @HeaderMap headers: Map<String, String>): Deferred<Response<ModuleRankingResponse>>
}

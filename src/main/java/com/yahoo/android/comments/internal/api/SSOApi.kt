/*
 * Retrofit contract: register POSTs an SSORequestBody to comments/sso with Authorization and y-rid
 * headers, and returns the raw Response so callers check the HTTP status themselves.
 */
package com.yahoo.android.comments.internal.api

import com.yahoo.android.comments.internal.datamodel.SSORequestBody
import com.yahoo.android.comments.internal.datamodel.SSOResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

internal interface SSOApi {
    @POST(value = "comments/sso")
    suspend fun register(
        @Header("Authorization") accessToken: String,
        @Header("y-rid") requestId: String,
        @Body body: SSORequestBody,
        @Header("Content-Type") contentType: String = "application/json",
    ): Response<SSOResponse>

    /**
     * One base URL per Environment; each ends in a slash so Retrofit can resolve the relative
     * comments/sso path.
     */
    companion object {
        const val STAGING_BASE_URL = "https://comments-gw-staging.media.example/api/v1/"
        const val CANARY_BASE_URL = "https://comments-gw-canary.media.example/api/v1/"
        const val PRODUCTION_BASE_URL = "https://comments-gw.media.example/api/v1/"
    }
}

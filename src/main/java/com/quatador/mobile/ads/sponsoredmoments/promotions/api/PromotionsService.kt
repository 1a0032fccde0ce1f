/*
 * Declares a Retrofit API that fetches offers from the relative path show-offers, resolved against
 * the base URL of whatever Retrofit instance builds it. Both calls send the same seven query
 * parameters plus the Cookie and User-Agent headers and return the parsed Monalixa body wrapped in
 * a Response. The companion constants hold the wire names of these parameters and headers.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.api

import com.quatador.mobile.ads.sponsoredmoments.promotions.model.Monalixa
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface PromotionsService {
    /**
     * Being suspend, the call runs from a coroutine; since it returns Response, a non-2xx status
     * arrives as a Response to check rather than as an exception, and showTest is sent as "true"
     * or "false".
     */
    @GET("show-offers")
    suspend fun getPromotions(
        @Query(BUNDLE_ID) bundleId: String,
        @Query(PLACEMENT) placement: String,
        @Query(APP_VERSION_PARAM) appVersion: String,
        @Query(SDK_VERSION_PARAM) sdkVersion: String,
        @Query(BUCKET_PARAM) bucket: String,
        @Query(SHOW_TEST_PARAM) showTest: Boolean,
        @Query(PAGE_CONTEXT) pageContext: String,
        @Header(COOKIE) cookie: String,
        @Header(USER_AGENT) userAgent: String
    ): Response<Monalixa>

    // Preview variant: same request, additionally sends the "x-yahoo-request-url" header
    @GET("show-offers")
    suspend fun getPromotionsPreview(
        @Query(BUNDLE_ID) bundleId: String,
        @Query(PLACEMENT) placement: String,
        @Query(APP_VERSION_PARAM) appVersion: String,
        @Query(SDK_VERSION_PARAM) sdkVersion: String,
        @Query(BUCKET_PARAM) bucket: String,
        @Query(SHOW_TEST_PARAM) showTest: Boolean,
        @Query(PAGE_CONTEXT) pageContext: String,
        @Header(COOKIE) cookie: String,
        @Header(USER_AGENT) userAgent: String,
        @Header(REQUEST_URL) requestUrl: String
    ): Response<Monalixa>

    companion object {
        const val APPLICATION_ID = "app_id"
        const val BUCKET_PARAM = "bucket"
        const val PAGE_CONTEXT = "page_context"
        const val APP_VERSION_PARAM = "app_version"
        const val SDK_VERSION_PARAM = "sdk_version"
        const val SHOW_TEST_PARAM = "show_test"
        const val PLACEMENT = "placement"
        const val BUNDLE_ID = "bundle_id"
        const val COOKIE = "Cookie"
        const val USER_AGENT = "User-Agent"
        const val REQUEST_URL = "x-yahoo-request-url"
    }
}

package com.quatador.mobile.ads.sponsoredmoments.display.api

import com.quatador.mobile.ads.sponsoredmoments.display.model.response.AdResponse
import com.quatador.mobile.ads.sponsoredmoments.nativeAds.request.NativeAdRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The ads service (Retrofit): native ads for one placement, asked for with the request body that
 * describes the device, the view and the page. The path is relative to the base URL the caller
 * gives (NativeAdRequestUtils.getApiUrl()).
 */
interface AdsService {

    @POST("native-ads")
    suspend fun fetchNativeAdsWithRequestBody(
        @Header(COOKIE) cookie: String,
        @Query(BUNDLE_ID) bundleId: String,
        @Query(SPACE_ID) spaceId: String,
        @Header(USER_AGENT) userAgent: String,
        @Query(PLACEMENT) placement: String,
        @Query(APP_VERSION) appVersion: String,
        @Query(SDK_VERSION) sdkVersion: String,
        @Query(PARTNER_CODE) partnerCode: String,
        @Query(DEVICE) device: String,
        @Query(PLATFORM) platform: String,
        @Header(PRIVACY) privacyHeader: String,
        @Body nativeAdRequest: NativeAdRequest,
    ): Response<AdResponse>

    companion object {
        const val COOKIE = "Cookie"
        const val USER_AGENT = "User-Agent"
        const val PRIVACY = "x-privacy"
        const val BUNDLE_ID = "bundle_id"
        const val SPACE_ID = "space_id"
        const val PLACEMENT = "placement"
        const val APP_VERSION = "app_version"
        const val SDK_VERSION = "sdk_version"
        const val PARTNER_CODE = "partner_code"
        const val DEVICE = "device"
        const val PLATFORM = "platform"
    }
}

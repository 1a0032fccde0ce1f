package com.quatador.mobile.ads.yahooaxidmanager.api

import com.quatador.mobile.ads.yahooaxidmanager.model.UPSResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/** UPS: answers the AXID for the A3 cookie sent, under the consent strings given. */
interface UnifiedPixelService {
    @GET("axid")
    suspend fun getAXID(
        @Header("Cookie") cookie: String,
        @Query("format") format: String,
        @Query("gdpr") gdpr: Boolean,
        @Query("gdpr_consent") tcString: String,
        @Query("gpp") gpp: String,
        @Query("gpp_sid") gppSid: Int,
        @Query("us_privacy") uspString: String,
    ): Response<UPSResponse>
}

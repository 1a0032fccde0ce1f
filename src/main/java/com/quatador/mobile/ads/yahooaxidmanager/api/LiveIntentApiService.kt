package com.quatador.mobile.ads.yahooaxidmanager.api

import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentApiResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The LiveIntent resolve call of the Prebid server: the user's cookies and the page origin go as
 * headers, the request (site, consent, device ids) as the JSON body.
 */
interface LiveIntentApiService {
    @POST("liveintent/resolve")
    fun getLiveIntentIdSet(
        @Header("Cookie") cookie: String,
        @Header("Origin") origin: String,
        @Body body: RequestBody,
    ): Call<LiveIntentApiResponse>
}

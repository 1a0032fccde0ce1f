/*
 * Serialises the request body with a shared Gson, posts it to networkPath through a shared
 * OkHttpClient, and turns the outcome into a listener call. A bad URL, a network failure or a
 * failed body read is reported as TABOOLA_API_REQUEST_ERROR. A non-2xx status, an empty body or
 * JSON that cannot be parsed is reported as TABOOLA_API_RESPONSE_ERROR.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.client

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiRequestBody
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiResponse
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model.TaboolaApiResult
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.status.TaboolaAdsServiceError
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Asks the Taboola recommendations API (at networkPath) for the placements of one request body;
 * the listener hears the parsed response or the error, on OkHttp's thread.
 */
open class TaboolaApiClient(
    private val networkPath: String,
    private val requestBody: TaboolaApiRequestBody,
    private val responseListener: TaboolaApiServiceResponseListener,
) {

    interface TaboolaApiServiceResponseListener {
        fun onError(error: TaboolaAdsServiceError, message: String?)

        fun onResponse(response: TaboolaApiResult)
    }

    /**
     * Returns before the request completes, because enqueue runs it on OkHttp's dispatcher. Only
     * the invalid-URL error is reported on the caller's thread.
     */
    open fun sync() {
        // Builder.url throws IllegalArgumentException for a malformed URL, so that case reaches
        // the listener without any network call.
        val request = try {
            Request.Builder()
                .url(networkPath)
                .post(gson.toJson(requestBody).toRequestBody(JSON))
                .build()
        } catch (e: IllegalArgumentException) {
            responseListener.onError(error(TaboolaAdsServiceError.TaboolaErrorType.TABOOLA_API_REQUEST_ERROR, e.message), e.message)
            return
        }
        httpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                responseListener.onError(error(TaboolaAdsServiceError.TaboolaErrorType.TABOOLA_API_REQUEST_ERROR, e.message), e.message)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early returns below.
                response.use {
                    val body = try {
                        it.body?.string()
                    } catch (e: IOException) {
                        responseListener.onError(error(TaboolaAdsServiceError.TaboolaErrorType.TABOOLA_API_REQUEST_ERROR, e.message), e.message)
                        return
                    }
                    // isSuccessful covers codes 200 to 299. A 404, or a 204 with no body, is
                    // reported as "HTTP 404" or "HTTP 204".
                    if (!it.isSuccessful || body.isNullOrEmpty()) {
                        val message = "HTTP ${it.code}"
                        responseListener.onError(error(TaboolaAdsServiceError.TaboolaErrorType.TABOOLA_API_RESPONSE_ERROR, message), message)
                        return
                    }
                    // Gson's JsonSyntaxException is a JsonParseException, so malformed JSON is
                    // caught here.
                    val parsed = try {
                        gson.fromJson(body, TaboolaApiResponse::class.java)
                    } catch (e: JsonParseException) {
                        responseListener.onError(error(TaboolaAdsServiceError.TaboolaErrorType.TABOOLA_API_RESPONSE_ERROR, e.message), e.message)
                        return
                    }
                    responseListener.onResponse(TaboolaApiResult(parsed, it.code))
                }
            }
        })
    }

    /**
     * A missing exception message becomes the empty string in the error object, while the listener
     * still gets the raw null.
     */
    private fun error(type: TaboolaAdsServiceError.TaboolaErrorType, message: String?) =
        TaboolaAdsServiceError(type, message ?: "")

    /**
     * Held in the companion object so that every client instance reuses one Gson and one
     * OkHttpClient, along with its connection pool.
     */
    private companion object {
        val JSON = "application/json; charset=utf-8".toMediaType()
        val gson = Gson()
        val httpClient = OkHttpClient()
    }
}

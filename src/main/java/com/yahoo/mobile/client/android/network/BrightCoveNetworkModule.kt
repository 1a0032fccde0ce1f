/*
 * Sends each beacon as a GET to collectorUrl, with the params as query parameters and the headers
 * set on the request. Each call stays in calls from before it is enqueued until its callback runs,
 * so cancel can stop every beacon still pending.
 */
package com.yahoo.mobile.client.android.network

import android.util.Log
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Sends the Brightcove analytics beacons (video views, errors) to the Brightcove data collector,
 * at [collectorUrl] (a setting; loopback by default). Beacons run on OkHttp's threads; [cancel]
 * drops those still in flight.
 */
class BrightCoveNetworkModule(private val client: OkHttpClient = OkHttpClient()) {

    private val calls = mutableListOf<Call>()

    fun sendBeacon(params: Map<String, String>, headers: Map<String, String>) {
        // collectorUrl is read per beacon; toHttpUrl throws IllegalArgumentException when it is
        // not an http or https url.
        val url = collectorUrl.toHttpUrl().newBuilder().apply {
            params.forEach { (name, value) -> addQueryParameter(name, value) }
        }.build()
        val request = Request.Builder().url(url).apply {
            headers.forEach { (name, value) -> header(name, value) }
        }.build()
        val call = client.newCall(request)
        // Added before enqueue, so the callback's remove can never run ahead of the add.
        synchronized(calls) { calls.add(call) }
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                synchronized(calls) { calls.remove(call) }
                Log.w(TAG, "beacon failed: ${e.message}")
            }

            override fun onResponse(call: Call, response: Response) {
                synchronized(calls) { calls.remove(call) }
                // Closed to release the response body, whose content is not used.
                response.close()
            }
        })
    }

    fun cancel() {
        synchronized(calls) {
            calls.forEach { it.cancel() }
            calls.clear()
        }
    }

    companion object {
        private const val TAG = "BrightCoveNetworkModule"

        @JvmStatic
        var collectorUrl: String = "http://localhost/v2/collector"
    }
}

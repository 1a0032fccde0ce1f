/*
 * Fetches the live schedule over HTTP on the IO dispatcher and turns each JSON entry into a
 * LiveSchedule. The client is created once per instance for the API host. fetchLiveSchedule builds
 * the URL with showReplay set to false, calls suspendGet, reads data.tvLiveSchedule and maps every
 * element.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.repository

import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClient
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.abu.common.utils.map
import com.yahoo.mobile.client.android.abu.tv.liveschedule.model.LiveSchedule
import com.yahoo.mobile.client.android.abu.tv.liveschedule.model.toLiveSchedule

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.json.JSONObject

internal class LiveVideoRepositoryImpl : LiveVideoRepository {
    val client: JsonHttpClient = JsonHttpClientFactory.createClient(NewsAppHostProvider.apiHost)

    override suspend fun fetchLiveSchedule(): List<LiveSchedule> = withContext(Dispatchers.IO) {
        val url =
            BasicUriBuilder.createUri("live-schedule", site = "video").appendQueryParameter("showReplay", "false")
                .toString()
        // The cast throws if the response is not a JSONObject, and getJSONObject or getJSONArray
        // throw JSONException when a key is missing, so such failures reach the caller.
        val response = client.suspendGet(url) as JSONObject
        val liveSchedules = response.getJSONObject("data").getJSONArray("tvLiveSchedule")
        return@withContext liveSchedules.map { it.toLiveSchedule() }
    }
}

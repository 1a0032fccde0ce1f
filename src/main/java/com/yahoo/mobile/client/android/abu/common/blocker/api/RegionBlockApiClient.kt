/*
 * Fetches the region-block check from a saved GraphQL query on the production news host. The
 * network call runs on the IO dispatcher, and the nested data.regionBlockCheck object is turned
 * into a RegionBlockCheck.
 */
package com.yahoo.mobile.client.android.abu.common.blocker.api

import android.net.Uri
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class RegionBlockApiClient {

    suspend fun getRegionBlockCheck(): RegionBlockCheck {
        return withContext(Dispatchers.IO) {
            val client = JsonHttpClientFactory.createClient(NewsAppHostProvider.Host.Production.host)
            val uri = Uri.Builder()
                .path("/api/v1/gql/saved_query")
                .appendQueryParameter("namespace", "utility")
                .appendQueryParameter("version", "v1")
                .appendQueryParameter("id", "region-block-check")
                .build()
            // The cast throws if the body is not a JSON object, and getJSONObject throws if data
            // or regionBlockCheck is missing.
            val json = client.suspendGet(uri.toString()) as JSONObject
            json.getJSONObject("data").getJSONObject("regionBlockCheck").toRegionBlockCheck()
        }
    }
}

/*
 * Fetches suggestions for a keyword over HTTP and parses them with toSearchHintList. getPath
 * builds a relative URI that puts the encoded keyword in the command parameter and asks for JSON
 * output. Every call creates a new client for the fixed host.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchhint

import android.net.Uri

import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory

class SearchHintServiceClient {

    private val host = "https://search.yahoo.com"
    private val path = "/sugg/gossip/gossip-us-ura"
    private fun getPath(key: String): String = Uri.Builder()
        .path(path)
        .appendQueryParameter("command", key)
        .appendQueryParameter("output", "json")
        .build()
        .toString()

    suspend fun getSearchSuggestions(keyword: String): List<SearchHintData> {
        val client = JsonHttpClientFactory.createClient(
            host = host
        )
        val uri = getPath(keyword)
        return client.suspendGet(uri).toSearchHintList()
    }
}

/*
 * Fetches provider stream pages over HTTP. Each fetch builds a query URL from the caller's id and
 * paging values and runs a suspending GET on the IO dispatcher through one shared JSON client. It
 * then turns the JSON reply into ProviderStreamData with a mapper chosen for that endpoint. The
 * two fetches share no other state and may be called in any order.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.repository

import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClient
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.abu.tv.provider.model.ProviderStreamData
import com.yahoo.mobile.client.android.abu.tv.provider.model.toProviderStreamDataForContentProvider
import com.yahoo.mobile.client.android.abu.tv.provider.model.toProviderStreamDataForTvChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class ProviderStreamRepositoryImpl : ProviderStreamRepository {
    /**
     * Built once per instance against the API host from NewsAppHostProvider, and used by both
     * fetches.
     */
    val client: JsonHttpClient = JsonHttpClientFactory.createClient(
        host = NewsAppHostProvider.apiHost
    )

    /**
     * Fetch provider channels info.
     */
    public override suspend fun fetchChannelStream(
        uuid: String,
        offset: Int,
        pageSize: Int,
    ): ProviderStreamData? {
        // The request and JSON mapping run on Dispatchers.IO, so callers on the main thread are
        // not blocked; the block's last expression is the result.
        return withContext(Dispatchers.IO) {
            // The channel endpoint names its paging parameters start and count; for example,
            // offset 40 with the default pageSize gives start=40 and count=20.
            val url = BasicUriBuilder.createUri(
                "channel-content", "news", "v1", "video"
            ).appendQueryParameter("uuid", uuid)
                .appendQueryParameter("start", offset.toString())
                .appendQueryParameter("count", pageSize.toString())
                .toString()

            val jsonObject = client.suspendGet(url)
            jsonObject.toProviderStreamDataForTvChannel()
        }
    }

    /**
     * Fetch channel provider stream data.
     */
    public override suspend fun fetchProviderStream(
        uuid: String,
        offset: Int,
        pageSize: Int,
        imageSizes: String
    ): ProviderStreamData? {
        return withContext(Dispatchers.IO) {
            // Unlike the channel endpoint, this one takes the id as providerId and paging as
            // offset and count, and passes imageSizes through unchanged.
            val url = BasicUriBuilder.createUri(
                "search-provider", version = "v1", site = "news"
            ).appendQueryParameter("providerId", uuid)
                .appendQueryParameter("offset", offset.toString())
                .appendQueryParameter("count", pageSize.toString())
                .appendQueryParameter("imageSizes", imageSizes)
                .toString()

            val jsonObject = client.suspendGet(url)
            // The content-provider mapper is used here, and its result, including null, is
            // returned as is.
            jsonObject.toProviderStreamDataForContentProvider()
        }
    }
}

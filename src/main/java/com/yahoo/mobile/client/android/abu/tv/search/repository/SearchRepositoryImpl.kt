/*
 * Builds a saved-query search request on the news site, fetches it on the IO dispatcher and hands
 * the parsed result to a caller-supplied transformer. getUriBuilder fixes the path, searchNews
 * adds the query parameters, the inherited client performs the GET, and toSearchNewsResult turns
 * the JSON into a SearchNewsResult before the transformer runs. HTTP failures are logged with the
 * request path and rethrown.
 */
package com.yahoo.mobile.client.android.abu.tv.search.repository

import android.net.Uri
import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.HttpError
import com.yahoo.mobile.client.android.abu.tv.model.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.tv.ncp.repository.NcpVideoRepositoryImpl
import com.yahoo.mobile.client.android.abu.tv.search.model.SearchNewsResult
import com.yahoo.mobile.client.android.abu.tv.search.model.toSearchNewsResult
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SearchRepositoryImpl : NcpVideoRepositoryImpl() {
    private fun getUriBuilder(apiId: String): Uri.Builder {
        return BasicUriBuilder.createUri(apiId, site = "news")
            .path("/api/v1/gql/saved_query")
    }

    override suspend fun <T> searchNews(
        keyword: String?,
        start: Int,
        count: Int,
        transformer: (SearchNewsResult) -> T
    ): T =
        withContext(Dispatchers.IO) {
            val apiId = "search"
            // Paging values are sent as decimal strings, so start 20 and count 10 become start=20
            // and count=10; imageSize, documentType and period are the same on every call.
            val path = getUriBuilder(apiId)
                .appendQueryParameter("keyword", keyword)
                .appendQueryParameter("start", "$start")
                .appendQueryParameter("count", "$count")
                .appendQueryParameter("imageSize", ThumbnailResolution.STORY.resolution)
                .appendQueryParameter("documentType", "article,video")
                .appendQueryParameter("period", "365")
                .build()
                .toString()
            try {
                val jsonObject = client.suspendGet(path)
                // The transformer runs inside withContext(Dispatchers.IO), so it executes on an IO
                // thread, and its exceptions and JSON parsing errors pass through uncaught and
                // unlogged.
                transformer(jsonObject.toSearchNewsResult())
            } catch (error: HttpError) {
                Log.e(TAG, "logApiError for ${error.statusCode} | path: $path | apiId: $apiId")
                throw error
            }
        }

    companion object {
        const val TAG = "SearchRepositoryImpl"
    }
}

/*
 * Fetches video data from the news app's API host through one shared JSON client, switching to the
 * IO dispatcher before every request. Each fetch builds a saved-query URL, casts the GET response
 * to a JSONObject and walks to the node it needs. It converts that node to NCPVideo or a stream
 * model and hands it to a transformer supplied by the caller. An HttpError is logged with the URL
 * and a short key, then rethrown so callers still see the failure. Other exceptions, such as a
 * missing JSON key, pass through unlogged.
 */
package com.yahoo.mobile.client.android.abu.tv.ncp.repository

import android.net.Uri
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.HttpError
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.tv.ncp.model.InflatableStream
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPP13nStream
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPVideo
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toNCPP13nStream
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toNCPVideo
import com.yahoo.mobile.client.android.abu.tv.search.model.SearchNewsResult
import com.yahoo.mobile.client.android.abu.tv.search.model.SearchVideoResult
import com.yahoo.mobile.client.android.abu.tv.search.model.toSearchVideoResult
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal open class NcpVideoRepositoryImpl : NcpVideoRepository {

    companion object {
        private const val TAG = "NcpVideoRepositoryImpl"
    }

    /**
     * Created once per repository instance and shared by every request method below.
     */
    val client = JsonHttpClientFactory.createClient(NewsAppHostProvider.apiHost)

    override suspend fun <T> inflate(
        inflatableStream: InflatableStream<T>,
        count: Int,
        transformer: (NCPVideo) -> T
    ): Boolean = withContext(Dispatchers.IO) {
        // The early exits return false without touching the stream. Callers get the same false for
        // no pending ids, an empty snapshot and an empty server reply.
        if (inflatableStream.unInflatedContents.isEmpty()) {
            return@withContext false
        }

        // The same snapshot is used both for the request and for the update below, so the stream
        // is told exactly which ids were asked for.
        val unInflatedEntities = inflatableStream.getSnapshotOfUnInflated(count)
        if (unInflatedEntities.isEmpty()) {
            return@withContext false
        }
        val inflated = inflate(unInflatedEntities)
        if (inflated.isEmpty()) {
            return@withContext false
        }

        // The ids snapshot is passed even if fewer videos came back than were requested. True is
        // returned only after the update has run.
        inflatableStream.updateInflatedContents(inflated.map { transformer(it) }, unInflatedEntities)
        return@withContext true
    }

    /**
     * The identity transformer makes fetchVideoMeta return plain NCPVideo objects. An HttpError
     * from the fetch escapes the stream-level inflate instead of becoming false.
     */
    internal suspend fun inflate(unInflatedEntities: List<String>): List<NCPVideo> = fetchVideoMeta(unInflatedEntities) { it }


    /**
     * Every saved-query call shares the "video" namespace and this path; only apiId differs, for
     * example "video-meta" or "current-program".
     */
    private fun getUriBuilder(apiId: String): Uri.Builder {
        return BasicUriBuilder.createUri(apiId = apiId, namespace = "video")
            .path("/api/v1/gql/saved_query")
    }

    /**
     * Only logs the status code; the callers rethrow the error themselves.
     */
    internal fun logNcpApiError(path: String, key: String, e: HttpError) {
        Log.e(TAG, "logNcpApiError for ${e.statusCode} | path: $path | key: $key")
    }

    override suspend fun <T> fetchCurrentProgram(
        transformer: (NCPVideo) -> T
    ): T = withContext(Dispatchers.IO) {
        val key = "current-program"
        val url = getUriBuilder(apiId = key).build().toString()

        try {
            val response = client.suspendGet(url) as JSONObject
            val videoArray = response.getJSONObject("data")
                .getJSONObject("currentProgram")
                .getJSONArray("videos")
            // An empty list throws instead of returning a value. This throw sits outside the
            // HttpError catch, so it is not logged.
            if (videoArray.length() == 0) {
                throw EmptyCurrentProgramException()
            }
            // Only the first video of the current program is used; any others are ignored.
            val video = videoArray.getJSONObject(0).toNCPVideo()
            return@withContext transformer(video)
        } catch (e: HttpError) {
            logNcpApiError(url, key, e)
            throw e
        }
    }

    override suspend fun <T : InflatableStream<*>> fetchP13nStream(
        count: Int,
        transformer: (NCPP13nStream) -> T
    ): T = withContext(Dispatchers.IO) {
        // Builds the URI directly with two positional arguments instead of using getUriBuilder,
        // then adds the device and count parameters.
        val url = BasicUriBuilder.createUri("video-personalization", "frontpage", namespace = "video")
            .path("/api/v1/gql/saved_query")
            .appendQueryParameter("device", "smartphone")
            .appendQueryParameter("count", "$count").build().toString()
        val key = "video-personalization"

        try {
            val response = client.suspendGet(url) as JSONObject
            return@withContext transformer(response.toNCPP13nStream())
        } catch (e: HttpError) {
            logNcpApiError(url, key, e)
            throw e
        }
    }

    override suspend fun <T> fetchVideoByAlias(
        videoAlias: String,
        transformer: (NCPVideo) -> T
    ): T = withContext(Dispatchers.IO) {
        // With count "0" and hasOrigin "true", only the origin node is read. The recommendation
        // list is not used.
        val url = getUriBuilder(apiId = "episode-recommendation")
            .appendQueryParameter("alias", videoAlias)
            .appendQueryParameter("hasOrigin", "true")
            .appendQueryParameter("count", "0").build().toString()
        val key = "alias"
        try {
            val response = client.suspendGet(url) as JSONObject
            val video = response.getJSONObject("data")
                .getJSONObject("episodeRecommendation")
                .getJSONObject("origin").toNCPVideo()
            return@withContext transformer(video)
        } catch (e: HttpError) {
            logNcpApiError(url, key, e)
            throw e
        }
    }

    override suspend fun <T> fetchVideoMeta(
        ids: List<String>,
        transformer: (NCPVideo) -> T
    ): List<T> = withContext(Dispatchers.IO) {
        // The ids are sent as a JSON array string: ids a and b give the value ["a","b"], and an
        // empty list gives []. Ids are quoted but not escaped.
        val url = getUriBuilder("video-meta").appendQueryParameter(
            "uuids",
            "[${ids.joinToString(",", "\"", "\"")}]"
        ).build().toString()
        val key = "video-meta"

        try {
            val response = client.suspendGet(url) as JSONObject
            // Results keep the order of the response's videos array, not the order of ids.
            return@withContext response.getJSONObject("data").getJSONArray("videos").mapSafely {
                transformer(it.toNCPVideo())
            }
        } catch (e: HttpError) {
            logNcpApiError(url, key, e)
            throw e
        }
    }

    /**
     * Always throws, so callers of this implementation must not rely on news search.
     */
    override suspend fun <T> searchNews(
        keyword: String?,
        start: Int,
        count: Int,
        transformer: (SearchNewsResult) -> T
    ): T = throw NotImplementedError("$TAG doesn't implement this function: searchNews()")

    override suspend fun <T> searchVideo(
        keyword: String?,
        start: Int,
        count: Int,
        sortBy: String,
        transformer: (SearchVideoResult) -> T
    ): T = withContext(Dispatchers.IO) {
        // The country comes from the app region's enum name, start maps to offset, sortBy maps to
        // rank, and age is fixed at 365d.
        val url = getUriBuilder(apiId = "nuwa-keyword")
            .appendQueryParameter("keyword", keyword)
            .appendQueryParameter("country", CommonModule.app.region.name)
            .appendQueryParameter("offset", "$start")
            .appendQueryParameter("count", "$count")
            .appendQueryParameter("rank", sortBy)
            .appendQueryParameter("age", "365d")
            .build().toString()
        val key = "nuwa-keyword"

        try {
            val response = client.suspendGet(url) as JSONObject
            return@withContext transformer(response.toSearchVideoResult())
        } catch (e: HttpError) {
            logNcpApiError(url, key, e)
            throw e
        }
    }
}

/*
 * Wraps the bookmark service's HTTP endpoints as suspend functions that run on the IO dispatcher.
 * Each call builds a URI from an Api id in the "utility" namespace, sends it through a JSON client
 * for NewsAppHostProvider.apiHost with cookies enabled, and maps the JSON reply to a model or a
 * Boolean. Insert and delete first fetch a crumb with a separate GET and add it as a query
 * parameter, so each write makes two requests in order. A write counts as successful only when the
 * reply echoes the same uuid and reports status "OK".
 */
package com.yahoo.mobile.client.android.abu.curation.bookmark.repository

import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkQueryResult
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.InsertBookmarkData
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.MySave
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.toBookmarkQueryResult
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.toJSONObject
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.toMySave
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.toQueryParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Client for the Bookmark Service API.
 */
object BookmarkApiClient {

    /**
     * Suspends because getting the crumb makes its own network request before the parameter is
     * added.
     */
    @VisibleForTesting
    internal suspend fun Uri.Builder.appendCrumbParameter() = appendQueryParameter("crumb", getCrumb())
    @VisibleForTesting
    internal fun JSONObject.extractCrumb(): String =
        getJSONObject("data").getString("crumb")

    @VisibleForTesting
    internal fun getBookmarkListPath(offset: Int, count: Int, types: Set<BookmarkType>?, isCompacted: Boolean): String {
        // The compacted flag picks the endpoint id. For example, offset 0 and count 20 add
        // "offset=0&count=20".
        val builder = getUriBuilder(if (isCompacted) Api.GET_BOOKMARK_LIST_COMPACTED else Api.GET_BOOKMARK_LIST)
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("count", count.toString())
        // When types is null, no types parameter is added. getBookmarkList always passes a
        // non-null set.
        types?.let {
            builder.appendQueryParameter("types", it.toQueryParam())
        }
        return builder.toString()
    }

    /**
     * Every public call invokes this once, or twice for writes when getCrumb counts.
     */
    @VisibleForTesting
    internal fun getClient() =
        JsonHttpClientFactory.createClient(host = NewsAppHostProvider.apiHost, withCookies = true)

    private suspend fun getCrumb(): String =
        withContext(Dispatchers.IO) {
            getClient().suspendGet(getUriBuilder(Api.GET_CRUMB).toString()).extractCrumb()
        }

    @VisibleForTesting
    internal fun getUriBuilder(api: Api): Uri.Builder =
        BasicUriBuilder.createUri(apiId = api.id, namespace = "utility")

    @VisibleForTesting
    @JvmSynthetic
    internal fun JSONObject.isApiResultSuccess(uuid: String): Boolean {
        // Both fields are read before combining, so a missing "status" always throws
        val isSameUuid = getJSONObject("data").getJSONObject("result").getString("uuid") == uuid
        val isStatusOk = getString("status") == "OK"
        // Both the uuid match and the "OK" status must hold, or the call returns false.
        return isSameUuid && isStatusOk
    }

    @VisibleForTesting
    internal enum class Api(val id: String) {
        GET_BOOKMARK_LIST("search-bookmarks"),
        GET_BOOKMARK_LIST_COMPACTED("compacted-search-bookmarks"),
        GET_STATE("confirm-bookmarks"),
        GET_CRUMB("bookmark-crumb"),
        POST_INSERT("create-bookmark"),
        POST_DELETE("delete-bookmark");
    }

    @JvmSynthetic
    suspend fun delete(uuid: String): Boolean =
        withContext(Dispatchers.IO) {
            // The request has a null body, so the uuid travels only in the query. That same uuid
            // is then checked against the reply.
            getClient().suspendPost(
                getUriBuilder(Api.POST_DELETE)
                    .appendCrumbParameter()
                    .appendQueryParameter("uuid", uuid)
                    .toString(),
                null
            ).isApiResultSuccess(uuid)
        }

    @JvmSynthetic
    suspend fun getBookmarkList(offset: Int, count: Int, types: Set<BookmarkType>, isCompacted: Boolean): MySave =
        withContext(Dispatchers.IO) {
            getClient()
                .suspendGet(getBookmarkListPath(offset, count, types, isCompacted))
                .toMySave()
        }

    @JvmSynthetic
    suspend fun getState(uuidSet: Collection<String>): BookmarkQueryResult =
        withContext(Dispatchers.IO) {
            val json = getClient().suspendGet(
                getUriBuilder(Api.GET_STATE)
                    .appendQueryParameter("uuids", uuidSet.joinToString(","))
                    .toString()
            )
            // The requested ids are passed along with the reply for the mapping.
            json.toBookmarkQueryResult(uuidSet)
        }

    @JvmSynthetic
    suspend fun insert(data: InsertBookmarkData): Boolean =
        withContext(Dispatchers.IO) {
            // The bookmark fields go in the JSON body, while the crumb goes in the query string.
            val json = getClient().suspendPost(
                getUriBuilder(Api.POST_INSERT)
                    .appendCrumbParameter()
                    .toString(),
                data.toJSONObject()
            )
            // Success is judged against the uuid of the inserted data.
            json.isApiResultSuccess(data.uuid)
        }
}

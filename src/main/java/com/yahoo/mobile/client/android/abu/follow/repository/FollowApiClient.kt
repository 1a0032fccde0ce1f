/*
 * Wraps the follow service's endpoints in suspend calls: each method builds a URI under the
 * "utility" namespace, sends it through a cookie-enabled JSON client, and maps the JSON reply into
 * a model or a Boolean. The create, delete and update calls first fetch a crumb with a separate
 * GET and attach it as a query parameter, so each of them makes two requests. Create and delete
 * treat a 409 or 404 error as success when both the HTTP status and the error body agree. The read
 * calls send no crumb.
 */
package com.yahoo.mobile.client.android.abu.follow.repository

import android.net.Uri
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.network.BasicUriBuilder
import com.yahoo.mobile.client.android.abu.common.network.HttpError
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClient
import com.yahoo.mobile.client.android.abu.common.network.JsonHttpClientFactory
import com.yahoo.mobile.client.android.abu.common.network.NewsAppHostProvider
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.follow.model.FollowedItem
import com.yahoo.mobile.client.android.abu.follow.model.FollowedItemInput
import com.yahoo.mobile.client.android.abu.follow.model.FollowedItemUpdateInput
import com.yahoo.mobile.client.android.abu.follow.model.FollowingCount
import com.yahoo.mobile.client.android.abu.follow.model.MyFollowing
import com.yahoo.mobile.client.android.abu.follow.model.toFollowedItemList
import com.yahoo.mobile.client.android.abu.follow.model.toFollowingCount
import com.yahoo.mobile.client.android.abu.follow.model.toMyFollowing
import com.yahoo.mobile.client.android.abu.follow.model.toRequestBody
import kotlin.jvm.Throws
import org.json.JSONObject

internal class FollowApiClient {

    /**
     * The crumb is not cached, so each write call that uses it fetches a fresh one first.
     */
    private suspend fun getCrumb(): String {
        val builder = getUriBuilder("myfollow-crumb")
        val result = httpClient.suspendGet(builder.build().toString())

        return result.toCrumb()
    }

    private val host: String
        get() = NewsAppHostProvider.apiHost

    /**
     * This is a getter, so each access calls the factory again with the host read at that moment.
     */
    private val httpClient: JsonHttpClient
        get() = JsonHttpClientFactory.createClient(host, withCookies = true)

    private fun getUriBuilder(apiId: String): Uri.Builder {
        return BasicUriBuilder.createUri(apiId, namespace = "utility")
    }

    // True when both the HTTP status and the first error's "extensions.status" match statusCode
    private fun isErrorStatus(error: HttpError, statusCode: Int): Boolean {
        if (error.statusCode == statusCode) {
            // A null response body yields false even when the HTTP status matches.
            error.response?.let { response ->
                val root = JSONObject(response)
                val errors = root.getJSONArray("errors")
                val extensions = errors.getJSONObject(0).getJSONObject("extensions")
                if (extensions.getInt("status") == statusCode) {
                    return true
                }
            }
        }

        return false
    }

    @Throws(HttpError::class)
    suspend fun createFollowedItem(followedInputItem: FollowedItemInput): Boolean {
        val crumb = getCrumb()
        val builder = getUriBuilder("create-followed-item")
            .appendQueryParameter("crumb", crumb)

        val requestBody = followedInputItem.toRequestBody()

        return try {
            val response = httpClient.suspendPost(builder.build().toString(), requestBody)
            val updatedId = response.findUpdatedId()

            // Success means the id echoed in data.result.id equals the input id; a different id
            // gives false rather than an exception.
            updatedId == followedInputItem.id
        } catch (e: HttpError) {
            // A 409 reported in both places counts as success, so following an item that is
            // already followed returns true.
            if (isErrorStatus(e, 409)) {
                true
            } else {
                throw e
            }
        }
    }

    @Throws(HttpError::class)
    suspend fun deleteFollowedItem(itemId: String): Boolean {
        val crumb = getCrumb()
        val builder = getUriBuilder("delete-followed-item")
            .appendQueryParameter("crumb", crumb)
            .appendQueryParameter("itemId", itemId)

        return try {
            val response = httpClient.suspendPost(builder.build().toString(), null)
            val updatedId = response.findUpdatedId()

            updatedId == itemId
        } catch (e: HttpError) {
            // A 404 reported in both places counts as success, so deleting an item that is already
            // gone returns true.
            if (isErrorStatus(e, 404)) {
                true
            } else {
                throw e
            }
        }
    }

    suspend fun getFollowingConfirmation(itemIdList: List<String>): List<FollowedItem> {
        val builder = getUriBuilder("following-confirmation")
            .appendQueryParameter("itemIds",
                itemIdList.joinToString(",", "[", "]") { "\"$it\"" })

        val result = httpClient.suspendGet(builder.build().toString())

        return result.toFollowedItemList()
    }

    suspend fun getFollowingCount(itemId: String): FollowingCount {
        val builder = getUriBuilder("following-count")
            .appendQueryParameter("itemId", itemId)

        val result = httpClient.suspendGet(builder.build().toString())

        return result.toFollowingCount()
    }

    suspend fun getMyFollowing(offset: Int, count: Int, site: String? = null,
        types: List<FollowType>? = null) : MyFollowing {

        // Results are sorted newest first by creation time, and the region is read from the app on
        // every call.
        val builder = getUriBuilder("my-following")
            .appendQueryParameter("offset", offset.toString())
            .appendQueryParameter("count", count.toString())
            .appendQueryParameter("region", CommonModule.app.region.name)
            .appendQueryParameter("orderBy", "created_at")
            .appendQueryParameter("order", "desc")

        if (site != null) {
            builder.appendQueryParameter("site", site)
        }

        // A null or empty list leaves the parameter out; otherwise each type's value is joined
        // with commas.
        if (!types.isNullOrEmpty()) {
            builder.appendQueryParameter("types", types.joinToString(",") { it.value })
        }

        val result = httpClient.suspendGet(builder.build().toString())

        return result.toMyFollowing()
    }

    /**
     * Unlike create and delete, update has no catch, so every HttpError reaches the caller.
     */
    suspend fun updateFollowedItem(followedItemUpdateInput: FollowedItemUpdateInput): Boolean {
        val crumb = getCrumb()
        val builder = getUriBuilder("update-followed-item")
            .appendQueryParameter("crumb", crumb)

        val requestBody = followedItemUpdateInput.toRequestBody()
        val response = httpClient.suspendPost(builder.build().toString(), requestBody)
        val updatedId = response.findUpdatedId()

        return updatedId == followedItemUpdateInput.id
    }
}

/**
 * Used by all three write calls; a missing "data", "result" or "id" key throws JSONException.
 */
fun JSONObject.findUpdatedId(): String {
    return getJSONObject("data").getJSONObject("result").getString("id")
}

/**
 * Reads the crumb from data.crumb in the reply to the crumb endpoint.
 */
fun JSONObject.toCrumb(): String {
    return getJSONObject("data").getString("crumb")
}

/*
 * Each public call builds a URL under the host's "v1" path, hands it to send, and returns at once.
 * send adds the cookie and Accept headers, enqueues the call on the OkHttp client, and turns the
 * outcome into exactly one listener callback. A transport failure passes the IOException through
 * as is; a non-2xx reply or unreadable body becomes MboxApiException; anything else is parsed into
 * MboxApiResponse. The base host is read on every call, so changing the environment affects later
 * requests.
 */
package com.yahoo.mobile.client.android.mbox.network

import com.yahoo.mobile.client.android.mbox.MboxEnvironment
import com.yahoo.mobile.client.android.mbox.model.MboxApiResponse
import com.yahoo.mobile.client.android.mbox.model.MboxCategory
import com.yahoo.mobile.client.android.mbox.model.MboxMessageStatus
import com.yahoo.mobile.client.android.mbox.util.MboxLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException

/**
 * Talks to the mbox service (the host of [MboxEnvironment.hostEnvironment]) for the signed-in user
 * named by the cookie. Replies come back on OkHttp's threads through [ResponseListener].
 */
class MboxClientAdapter internal constructor(private val client: OkHttpClient) {

    /**
     * The public constructor builds its own OkHttpClient; the internal one allows another client
     * to be passed in.
     */
    constructor() : this(OkHttpClient())

    interface ResponseListener {
        fun onSucceed(mboxApiResponse: MboxApiResponse)
        fun onFailed(throwable: Throwable)
    }

    /** A reply other than 2xx, or one whose body is no JSON object. */
    class MboxApiException(val code: Int, message: String) : IOException(message)

    /** A page of messages; [offset] is the previous page's next offset, null for the first page. */
    fun getMessages(
        cookie: String,
        categories: List<MboxCategory>,
        tags: String,
        limit: Int,
        offset: String?,
        listener: ResponseListener
    ) {
        /**
         * For two categories, ("a","x") and ("b","y"), the categories parameter is "a:x,b:y". Tags
         * and offset are sent only when present, so the first page has no offset parameter.
         */
        val url = url("messages") {
            addQueryParameter("categories", categories.toQuery())
            if (tags.isNotEmpty()) addQueryParameter("tags", tags)
            addQueryParameter("limit", limit.toString())
            if (offset != null) addQueryParameter("offset", offset)
        }
        send(Request.Builder().url(url).get(), cookie, listener)
    }

    /** The number of unseen messages ([MboxApiResponse.resultsTotal]). */
    fun getUnseenMessagesCount(
        cookie: String,
        categories: List<MboxCategory>,
        tags: String,
        listener: ResponseListener
    ) {
        // The count is filtered to unseen messages only; the number comes back in resultsTotal.
        val url = url("messages/count") {
            addQueryParameter("categories", categories.toQuery())
            if (tags.isNotEmpty()) addQueryParameter("tags", tags)
            addQueryParameter("status", MboxMessageStatus.Unseen.value)
        }
        send(Request.Builder().url(url).get(), cookie, listener)
    }

    fun updateMessageStatus(
        cookie: String,
        messageId: String,
        status: MboxMessageStatus,
        listener: ResponseListener
    ) {
        // addPathSegment percent-encodes the id, so any slash in it stays within one segment of
        // messages/{id}/status.
        val url = url("messages") { addPathSegment(messageId); addPathSegment("status") }
        val body = JSONObject().put("status", status.value)
        send(Request.Builder().url(url).put(body.toString().toRequestBody(JSON)), cookie, listener)
    }

    /** Marks every message of the categories created up to [seenTimestamp] (ms) as seen. */
    fun updateSeenTimestamp(
        cookie: String,
        categories: List<MboxCategory>,
        seenTimestamp: Long,
        listener: ResponseListener
    ) {
        // The empty block adds only the path "v1/messages/seen", since the categories go in the
        // body instead.
        val url = url("messages/seen") {}
        val body = JSONObject()
            .put("categories", JSONArray(categories.map { it.toQueryItem() }))
            .put("seenTimestamp", seenTimestamp)
        send(Request.Builder().url(url).put(body.toString().toRequestBody(JSON)), cookie, listener)
    }

    /**
     * addPathSegments splits on "/", so "messages/count" becomes two segments after "v1".
     */
    private fun url(path: String, build: HttpUrl.Builder.() -> Unit): HttpUrl =
        MboxEnvironment.hostEnvironment.baseUrl.toHttpUrl().newBuilder()
            .addPathSegment("v1")
            .addPathSegments(path)
            .apply(build)
            .build()

    private fun send(builder: Request.Builder, cookie: String, listener: ResponseListener) {
        // header replaces any Cookie or Accept header already on the builder.
        val request = builder.header("Cookie", cookie).header("Accept", "application/json").build()
        MboxLog.d(TAG, "${request.method} ${request.url}")
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onFailed(e)
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on every path, including the early return below.
                val result = response.use {
                    val text = try {
                        it.body?.string().orEmpty()
                    } catch (e: IOException) {
                        // A body that fails to read ends the use block with this failure instead
                        // of the rest of the checks.
                        return@use Result.failure<MboxApiResponse>(e)
                    }
                    // The body text is kept in the message; ErrorUtils shows the server error text
                    // for any MboxApiException.
                    if (!it.isSuccessful) {
                        Result.failure(MboxApiException(it.code, "mbox ${it.code}: $text"))
                    } else {
                        // Any parse error, such as a body that is no JSON object, is rethrown as
                        // MboxApiException carrying the HTTP code.
                        runCatching { MboxApiResponse.fromJson(JSONObject(text)) }
                            .recoverCatching { e -> throw MboxApiException(it.code, "bad reply: ${e.message}") }
                    }
                }
                // Runs on an OkHttp thread; listeners that touch views must switch threads
                // themselves.
                result.fold(listener::onSucceed, listener::onFailed)
            }
        })
    }

    /**
     * MboxCategory("a","x") becomes "a:x".
     */
    private fun MboxCategory.toQueryItem() = "$appId:$type"

    private fun List<MboxCategory>.toQuery() = joinToString(",") { it.toQueryItem() }

    private companion object {
        const val TAG = "MboxClientAdapter"
        val JSON = "application/json; charset=utf-8".toMediaType()
    }
}

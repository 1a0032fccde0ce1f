package com.yahoo.canvass.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetail
import com.yahoo.canvass.stream.data.entity.message.ImageMessageDetailsImage
import com.yahoo.canvass.stream.data.entity.message.ImageMessageResolution
import com.yahoo.canvass.stream.data.entity.message.LinkMessageDetail
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.data.entity.message.MessageDetails
import com.yahoo.canvass.stream.data.entity.message.ReactionStats
import com.yahoo.canvass.stream.data.service.CanvassCache
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.UserAuthenticationListener
import com.yahoo.canvass.stream.ui.view.activity.CanvassActivity
import com.yahoo.canvass.userprofile.data.entity.UserProfile
import com.yahoo.canvass.userprofile.data.entity.UserProfileMeta
import com.yahoo.canvass.userprofile.data.entity.activity.UserActivity
import com.yahoo.canvass.userprofile.data.entity.follow.FollowUser
import com.yahoo.canvass.userprofile.enums.ActivityStreamType
import com.yahoo.canvass.userprofile.enums.FollowUsersListType
import com.yahoo.canvass.userprofile.enums.UserActivityType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * The host app's entry to the comments library: set up once with [init], then asked for a
 * context's message count or to open its comments screen. Requests go to the comments service at
 * the base URL of the canvass_api_base_url setting, with the signed-in user's cookies.
 */
class Canvass private constructor(val config: Config) {

    val cache = CanvassCache()

    private val baseUrl: String = config.context.getString(R.string.canvass_api_base_url)

    class Config private constructor(
        val context: Context,
        val okHttpClient: OkHttpClient,
        val cookieProvider: CookieProvider?,
        val userAuthenticationListener: UserAuthenticationListener?,
        val toastDelegate: ToastDelegate?
    ) {
        class Builder {
            private var context: Context? = null
            private var okHttpClient: OkHttpClient? = null
            private var cookieProvider: CookieProvider? = null
            private var userAuthenticationListener: UserAuthenticationListener? = null
            private var toastDelegate: ToastDelegate? = null

            fun context(context: Context) = apply { this.context = context }
            fun okHttpClient(okHttpClient: OkHttpClient) = apply { this.okHttpClient = okHttpClient }
            fun cookieProvider(cookieProvider: CookieProvider) = apply { this.cookieProvider = cookieProvider }
            fun userAuthenticationListener(listener: UserAuthenticationListener) =
                apply { this.userAuthenticationListener = listener }
            fun toastDelegate(toastDelegate: ToastDelegate) = apply { this.toastDelegate = toastDelegate }

            fun build(): Config = Config(
                requireNotNull(context) { "context is required" },
                okHttpClient ?: OkHttpClient(),
                cookieProvider,
                userAuthenticationListener,
                toastDelegate
            )
        }
    }

    /**
     * The number of messages posted on the params' context. A failed request (network, HTTP error,
     * unreadable answer) comes back as a failure; an answer of 401 gets one cookie refresh and retry.
     */
    suspend fun getTotalMessageCount(params: CanvassParams): Result<Int> = withContext(Dispatchers.IO) {
        runCatching {
            val url = (baseUrl.trimEnd('/') + "/messages/count").toHttpUrl().newBuilder()
                .addQueryParameter("contextId", params.contextId)
                .addQueryParameter("namespace", params.namespace)
                .apply {
                    params.region?.let { addQueryParameter("region", it) }
                    params.lang?.let { addQueryParameter("lang", it) }
                }
                .build()
            execute(url.toString()).use {
                check(it.isSuccessful) { "count request failed: HTTP ${it.code}" }
                JSONObject(it.body!!.string()).getInt("count")
            }
        }
    }

    /**
     * The messages of the params' context in the given order (the service's sort names, e.g.
     * "popular", "newest"), or the replies to [parentMessageId] when one is given; only those after
     * the message [after] when that is not empty. Failures come back as in [getTotalMessageCount].
     */
    suspend fun getMessages(
        params: CanvassParams,
        sortBy: String,
        parentMessageId: String? = null,
        after: String = ""
    ): Result<List<Message>> = withContext(Dispatchers.IO) {
        runCatching {
            val path = if (parentMessageId.isNullOrBlank()) "/messages" else "/messages/$parentMessageId/replies"
            val url = (baseUrl.trimEnd('/') + path).toHttpUrl().newBuilder()
                .addQueryParameter("contextId", params.contextId)
                .addQueryParameter("namespace", params.namespace)
                .addQueryParameter("sortBy", sortBy)
                .apply {
                    if (after.isNotEmpty()) addQueryParameter("after", after)
                    params.region?.let { addQueryParameter("region", it) }
                    params.lang?.let { addQueryParameter("lang", it) }
                }
                .build()
            execute(url.toString()).use {
                check(it.isSuccessful) { "messages request failed: HTTP ${it.code}" }
                val messages = JSONObject(it.body!!.string()).getJSONArray("messages")
                (0 until messages.length()).map { i -> parseMessage(messages.getJSONObject(i), params.contextId) }
            }
        }
    }

    private fun parseMessage(json: JSONObject, contextId: String): Message {
        val stats = json.optJSONObject("reactionStats")
        val author = json.optJSONObject("author")
        return Message(
            messageId = json.getString("messageId"),
            contextId = json.optString("contextId", contextId),
            vote = json.optString("vote").takeIf { it.isNotEmpty() },
            reactionStats = ReactionStats(
                stats?.optInt("upVoteCount") ?: 0,
                stats?.optInt("downVoteCount") ?: 0,
                stats?.optInt("replyCount") ?: 0
            ),
            scoreAlgo = json.optString("scoreAlgo").takeIf { it.isNotEmpty() },
            details = json.optJSONObject("details")?.let { parseDetails(it) },
            author = author?.let { parseAuthor(it) },
            createdAt = json.optLong("createdAt")
        )
    }

    private fun parseAuthor(json: JSONObject) = Author(
        json.getString("id"), json.optString("displayName").takeIf { it.isNotEmpty() },
        json.optString("image").takeIf { it.isNotEmpty() }
    )

    private fun parseDetails(json: JSONObject): MessageDetails {
        val links = json.optJSONArray("linkMessageDetails")
        val images = json.optJSONArray("imageMessageDetails")
        return MessageDetails(
            json.optString("content"),
            (0 until (links?.length() ?: 0)).map { i ->
                val link = links!!.getJSONObject(i)
                LinkMessageDetail(
                    link.optString("title").takeIf { it.isNotEmpty() },
                    link.optString("description").takeIf { it.isNotEmpty() },
                    link.optString("url").takeIf { it.isNotEmpty() },
                    parseResolutions(link.optJSONArray("coverImages"))
                )
            },
            (0 until (images?.length() ?: 0)).map { i ->
                val image = images!!.getJSONObject(i).optJSONObject("imageMessageDetailsImage")
                ImageMessageDetail(image?.let { ImageMessageDetailsImage(parseResolutions(it.optJSONArray("resolutions"))) })
            }
        )
    }

    private fun parseResolutions(array: org.json.JSONArray?): List<ImageMessageResolution> =
        (0 until (array?.length() ?: 0)).map { i ->
            val r = array!!.getJSONObject(i)
            ImageMessageResolution(r.getString("url"), r.optInt("width"), r.optInt("height"))
        }

    /** The profile of the user [userId]: who it is, its counts, and whether the reader follows or is that user. */
    suspend fun getUserProfile(userId: String): Result<UserProfile> = withContext(Dispatchers.IO) {
        runCatching {
            val json = executeJson("/users/$userId/profile")
            val meta = json.getJSONObject("meta")
            UserProfile(
                parseAuthor(json.getJSONObject("author")),
                UserProfileMeta(
                    meta.optBoolean("isFollowing"),
                    meta.optInt("totalCommentCount"),
                    meta.optInt("upVoteReceived"),
                    meta.optInt("followerCount"),
                    meta.optInt("followeeCount")
                ),
                json.optBoolean("isSelf")
            )
        }
    }

    /**
     * The activity of the user [userId], newest first: the user's own ([ActivityStreamType.USER_ACTIVITY])
     * or that of the users it follows ([ActivityStreamType.FOLLOWING_ACTIVITY]).
     */
    suspend fun getUserActivities(userId: String, type: ActivityStreamType): Result<List<UserActivity>> =
        withContext(Dispatchers.IO) {
            runCatching {
                val path = if (type == ActivityStreamType.USER_ACTIVITY) "/users/$userId/activities" else "/users/$userId/followees/activities"
                val activities = executeJson(path).getJSONArray("activities")
                (0 until activities.length()).map { i ->
                    val json = activities.getJSONObject(i)
                    val context = json.optJSONObject("context")
                    UserActivity(
                        UserActivityType.valueOf(json.getString("type")),
                        json.optLong("createdAt"),
                        json.optJSONObject("author")?.let { parseAuthor(it) },
                        json.optJSONObject("message")?.let { parseMessage(it, "") },
                        json.optJSONObject("replyMessage")?.let { parseMessage(it, "") },
                        context?.optString("title")?.takeIf { it.isNotEmpty() },
                        context?.optString("url")?.takeIf { it.isNotEmpty() }
                    )
                }
            }
        }

    /** The followers or the followees of the user [userId]. */
    suspend fun getFollowUsers(userId: String, type: FollowUsersListType): Result<List<FollowUser>> =
        withContext(Dispatchers.IO) {
            runCatching {
                val users = executeJson("/users/$userId/${type.path}").getJSONArray("users")
                (0 until users.length()).map { i ->
                    val json = users.getJSONObject(i)
                    FollowUser(parseAuthor(json.getJSONObject("author")), json.optBoolean("isFollowing"), json.optBoolean("isSelf"))
                }
            }
        }

    /** Follows the user [userId] ([follow]) or stops following it. */
    suspend fun setFollowing(userId: String, follow: Boolean): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            execute(url("/users/$userId/follow"), if (follow) "POST" else "DELETE", "{}").use {
                check(it.isSuccessful) { "follow request failed: HTTP ${it.code}" }
            }
        }
    }

    /** The reader's vote ("UP", "DOWN", "NONE") on the message; the service answers with its new counts. */
    suspend fun vote(message: Message, vote: String): Result<ReactionStats> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().put("vote", vote).put("contextId", message.contextId).toString()
            execute(url("/messages/${message.messageId}/vote"), "PUT", body).use {
                check(it.isSuccessful) { "vote request failed: HTTP ${it.code}" }
                val stats = JSONObject(it.body!!.string()).getJSONObject("reactionStats")
                ReactionStats(stats.optInt("upVoteCount"), stats.optInt("downVoteCount"), stats.optInt("replyCount"))
            }
        }
    }

    /**
     * Posts the reader's [text] on the params' context, as a reply to the message [parentMessageId]
     * when one is given.
     */
    suspend fun postMessage(params: CanvassParams, parentMessageId: String?, text: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().put("contextId", params.contextId).put("namespace", params.namespace)
                .put("details", JSONObject().put("content", text)).toString()
            val path = if (parentMessageId.isNullOrBlank()) "/messages" else "/messages/$parentMessageId/replies"
            execute(url(path), "POST", body).use {
                check(it.isSuccessful) { "post request failed: HTTP ${it.code}" }
            }
        }
    }

    /** The tags trending on the params' namespace, and where the service took them from (its source name). */
    suspend fun getTrendingTags(params: CanvassParams): Result<Pair<List<String>, String?>> = withContext(Dispatchers.IO) {
        runCatching {
            val url = url("/tags/trending").toHttpUrl().newBuilder()
                .addQueryParameter("contextId", params.contextId)
                .addQueryParameter("namespace", params.namespace)
                .build()
            execute(url.toString()).use {
                check(it.isSuccessful) { "trending tags request failed: HTTP ${it.code}" }
                val json = JSONObject(it.body!!.string())
                val tags = json.getJSONArray("tags")
                (0 until tags.length()).map { i -> tags.getString(i) } to json.optString("source").takeIf { s -> s.isNotEmpty() }
            }
        }
    }

    /** Reports [message] as abuse for [reason] (one of the reasons the options dialog lists). */
    suspend fun reportAbuse(message: Message, reason: String?): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val body = JSONObject().put("reason", reason).put("contextId", message.contextId).toString()
            execute(url("/messages/${message.messageId}/abuse"), "POST", body).use {
                check(it.isSuccessful) { "abuse report failed: HTTP ${it.code}" }
            }
        }
    }

    /** Mutes the user [userId]: the reader sees no more of their messages. */
    suspend fun muteUser(userId: String): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            execute(url("/users/$userId/mute"), "POST", "{}").use {
                check(it.isSuccessful) { "mute request failed: HTTP ${it.code}" }
            }
        }
    }

    /** Deletes the reader's own [message]. */
    suspend fun deleteMessage(message: Message): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            execute(url("/messages/${message.messageId}"), "DELETE", null).use {
                check(it.isSuccessful) { "delete request failed: HTTP ${it.code}" }
            }
        }
    }

    private fun url(path: String): String = baseUrl.trimEnd('/') + path

    private fun executeJson(path: String): JSONObject = execute(url(path)).use {
        check(it.isSuccessful) { "request $path failed: HTTP ${it.code}" }
        JSONObject(it.body!!.string())
    }

    /** Opens the comments screen of the params' context. */
    fun launchCanvassActivity(activity: Activity, params: CanvassParams) {
        val intent = Intent(activity, CanvassActivity::class.java)
        intent.putExtra(CanvassActivity.EXTRA_CACHE_KEY, cache.put(params))
        activity.startActivity(intent)
    }

    /** Runs the GET of [url]; an answer of 401 gets one cookie refresh and retry. */
    private fun execute(url: String, method: String = "GET", body: String? = null): Response {
        val response = config.okHttpClient.newCall(request(url, method, body)).execute()
        if (response.code != 401 || !refreshCookies()) return response
        response.close()
        return config.okHttpClient.newCall(request(url, method, body)).execute()
    }

    private fun request(url: String, method: String, body: String?): Request {
        val builder = Request.Builder().url(url)
            .method(method, body?.toRequestBody("application/json".toMediaType()))
        config.cookieProvider?.getYTCookies()?.let { builder.header("Cookie", it) }
        return builder.build()
    }

    /** Asks the host to refresh the user's cookies and waits for its answer. */
    private fun refreshCookies(): Boolean {
        val provider = config.cookieProvider ?: return false
        val done = java.util.concurrent.CountDownLatch(1)
        var refreshed = false
        provider.refreshCookies(object : CookieRefreshListener {
            override fun onSuccess() {
                refreshed = true
                done.countDown()
            }

            override fun onFailure() {
                done.countDown()
            }
        })
        done.await(REFRESH_TIMEOUT_SECONDS, java.util.concurrent.TimeUnit.SECONDS)
        return refreshed
    }

    companion object {
        private const val REFRESH_TIMEOUT_SECONDS = 10L

        @Volatile
        private var instance: Canvass? = null

        /** Sets the library up; a later call replaces nothing (the first config stays). */
        @JvmStatic
        fun init(config: Config) {
            synchronized(this) {
                if (instance == null) {
                    instance = Canvass(config)
                }
            }
        }

        @JvmStatic
        fun getInstance(): Canvass =
            instance ?: throw IllegalStateException("Canvass.init must be called first")
    }
}

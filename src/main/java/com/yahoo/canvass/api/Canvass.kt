package com.yahoo.canvass.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.yahoo.canvass.R
import com.yahoo.canvass.stream.data.entity.message.Author
import com.yahoo.canvass.stream.data.entity.message.Message
import com.yahoo.canvass.stream.data.entity.message.MessageDetails
import com.yahoo.canvass.stream.data.entity.message.ReactionStats
import com.yahoo.canvass.stream.data.service.CanvassCache
import com.yahoo.canvass.stream.external.api.CanvassParams
import com.yahoo.canvass.stream.external.api.UserAuthenticationListener
import com.yahoo.canvass.stream.ui.view.activity.CanvassActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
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
            details = json.optJSONObject("details")?.let { MessageDetails(it.optString("content")) },
            author = author?.let {
                Author(it.getString("id"), it.optString("displayName").takeIf { n -> n.isNotEmpty() },
                    it.optString("image").takeIf { u -> u.isNotEmpty() })
            },
            createdAt = json.optLong("createdAt")
        )
    }

    /** Opens the comments screen of the params' context. */
    fun launchCanvassActivity(activity: Activity, params: CanvassParams) {
        val intent = Intent(activity, CanvassActivity::class.java)
        intent.putExtra(CanvassActivity.EXTRA_CACHE_KEY, cache.put(params))
        activity.startActivity(intent)
    }

    /** Runs the GET of [url]; an answer of 401 gets one cookie refresh and retry. */
    private fun execute(url: String): Response {
        val response = config.okHttpClient.newCall(request(url)).execute()
        if (response.code != 401 || !refreshCookies()) return response
        response.close()
        return config.okHttpClient.newCall(request(url)).execute()
    }

    private fun request(url: String): Request {
        val builder = Request.Builder().url(url)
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

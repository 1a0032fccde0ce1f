package landaZo

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.sun.net.httpserver.HttpServer
import com.yahoo.mobile.client.android.newsabu.R as AppR
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import landaZo.common.api.callbacks.SpotVoidCallback
import landaZo.common.api.exceptions.SpotException
import landaZo.core.LandaZoSdkManager
import landaZo.core.R
import landaZo.core.android.preferences.LocalPreferences
import landaZo.core.android.preferences.SharedPreferencesManager
import landaZo.sdk.LandaZo
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The comments API on loopback, at the address of the landazo_core_api_base_url setting: answers
 * each path with the JSON a test gives it ("{}" where none is given) and keeps the requests.
 */
class CommentsLoopbackServer {

    class Request(val method: String, val path: String, val headers: Map<String, String?>, val body: String)

    val requests = CopyOnWriteArrayList<Request>()
    private val answers = ConcurrentHashMap<String, Pair<Int, String>>()
    private val server: HttpServer

    init {
        val base = URI(RuntimeEnvironment.getApplication().getString(R.string.landazo_core_api_base_url))
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), base.port), 0)
        server.createContext("/") { exchange ->
            val path = exchange.requestURI.path
            val headers = exchange.requestHeaders.keys.associate { it.lowercase() to exchange.requestHeaders.getFirst(it) }
            requests += Request(exchange.requestMethod, path, headers, exchange.requestBody.readBytes().decodeToString())
            val (status, body) = answers[path] ?: (200 to "{}")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // The SDK's graph and its preferences are built once per process, from the first
        // application; each test's application gets its own.
        LandaZoSdkManager.instance.coreComponent = null
        SharedPreferencesManager::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        LocalPreferences.spotId = ""
        LocalPreferences.pageViewId = ""
    }

    fun answer(path: String, json: String, status: Int = 200) {
        answers[path] = status to json
    }

    fun requestsTo(path: String) = requests.filter { it.path == path }

    /** The host's init of the SDK for the spot; returns once the SDK has asked for the spot's config. */
    fun initSdk() {
        val done = java.util.concurrent.atomic.AtomicBoolean()
        LandaZo.init(RuntimeEnvironment.getApplication(), SPOT, object : SpotVoidCallback {
            override fun onSuccess() = done.set(true)
            override fun onFailure(exception: SpotException) = throw exception
        })
        awaitOnMain { done.get() }
        awaitConfigRequested()
    }

    /** Waits until the SDK has asked for the spot's config, after which its calls wait for it. */
    fun awaitConfigRequested() = awaitOnMain { requestsTo("/config/get/$SPOT/$SPOT").isNotEmpty() }

    fun stop() = server.stop(0)

    /** An activity of the host app, in the app's own theme, to hold the SDK's fragments. */
    fun hostActivity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).also { it.get().setTheme(AppR.style.Theme_NewsAbu) }.setup().get()

    companion object {
        const val SPOT = "sp_test"

        const val CONFIG = """{"init":{"id":"sp_test","name":"Loopback","brand_color":"#1E88E5","main_language":"en",
            "monetized":false,"policy.force_register":false,"policy.allow_guests_to_like":true,"sort_by":"best",
            "website_url":"http://localhost/","sso_enabled":true,"giphy_level":"G"},
            "shared":{"comment_labels":{},"enable_comment_labels":false,"use_custom_user_profile":false,"votes_type":"like",
            "votes_position":"default","report_reasons_minimum_additional_text_length":10,
            "report_reasons_options":{"reasons":[{"report_type":"spam","required_additional_info":false}]}}}"""

        fun user(id: String, registered: Boolean) = """{"user_id":"$id","display_name":"Reader $id",
            "user_name":"reader_$id","registered":$registered}"""

        /** One page of a post's conversation with the given comment texts, by one reader (its id is the spot's and the post's, as the SDK keys it). */
        fun conversation(postId: String, vararg texts: String): String {
            val comments = texts.mapIndexed { i, text ->
                """{"id":"c$i","content":[{"id":"t$i","type":"text","text":"$text"}],"depth":0,"deleted":false,
                "edited":false,"has_next":false,"offset":0,"replies":[],"replies_count":0,"total_replies_count":0,
                "status":"approved","time":1700000000,"written_at":1700000000,"user_id":"u1","users":{},
                "published":true,"strict_mode":false,"rank":{"ranked_by_current_user":0,"ranks_down":0,"ranks_up":$i}}"""
            }
            return """{"conversation":{"conversation_id":"${SPOT}_$postId","comments":[${comments.joinToString(",")}],
                "has_next":false,"max_depth":2,"messages_count":${texts.size},"offset":${texts.size},"sort_by":"best",
                "users":{"u1":${user("u1", true)}},"community_question":"","read_only":false}}"""
        }

        /** Runs the main looper until [done] holds (the SDK's replies come on the main thread or IO). */
        fun awaitOnMain(timeoutMs: Long = 15_000, done: () -> Boolean) {
            val end = System.currentTimeMillis() + timeoutMs
            while (!done()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                // A frame's worth of main-looper time, so layout passes run as well.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}

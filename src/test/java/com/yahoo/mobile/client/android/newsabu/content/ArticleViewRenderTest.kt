package com.yahoo.mobile.client.android.newsabu.content

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.sun.net.httpserver.HttpServer
import com.valsatec.article.ui.R
import com.yahoo.mobile.client.android.newsabu.forgetWorkManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The article screen: a content link opened by UUID (NewsContentActivity, as the app's intent
 * provider builds it) pages to the article SDK's fragment, which fetches the article from the
 * article API (here on loopback, at the article_api_base_url setting that the program's start
 * hands the SDK) and renders its title and body; a failed fetch shows the retry message, and
 * "Try again" fetches and renders it.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleViewRenderTest {
    private lateinit var server: HttpServer
    private val queries = CopyOnWriteArrayList<Map<String, String>>()
    private val failuresLeft = java.util.concurrent.atomic.AtomicInteger(0)

    private fun article(uuid: String) = """{"status":"OK","data":{"contents":[{"id":"$uuid","type":"story",
        "content":{"id":"$uuid","contentType":"STORY","title":"Harbour bridge reopens",
         "provider":{"displayName":"Daily Wire Service"},
         "canonicalUrl":{"url":"https://news.example/bridge-$uuid.html"},
         "pubDate":"2024-05-01T08:00:00Z",
         "body":{"markup":"<p>The bridge reopened to traffic this morning.</p>"}}}]}}"""

    @Before
    fun setUp() {
        val base = RuntimeEnvironment.getApplication().getString(com.yahoo.mobile.client.android.newsabu.R.string.article_api_base_url)
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), URI(base).port), 0)
        server.createContext("/api/v1/gql/content_view") { exchange ->
            val query = exchange.requestURI.rawQuery.split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
            queries.add(query)
            val (code, text) = if (failuresLeft.getAndDecrement() > 0) 500 to "{}" else 200 to article(query.getValue("uuid"))
            val bytes = text.toByteArray()
            exchange.sendResponseHeaders(code, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        // On a device the manifest's InitializationProvider runs at process start (WorkManager, which the
        // article screen uses); Robolectric creates providers only when asked.
        forgetAppStartup()
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
    }

    /** App Startup and WorkManager keep the app of the test that started them; each test starts them with its own. */
    private fun forgetAppStartup() {
        forgetWorkManager()
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        server.stop(0)
        forgetAppStartup()
    }

    private fun open(uuid: String) = Robolectric.buildActivity(
        NewsContentActivity::class.java,
        NewsContentActivity.getIntentForUUID(RuntimeEnvironment.getApplication(), uuid)
    ).setup().get()

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun loadedHtml(root: View): String? =
        (root.findViewById<WebView>(R.id.article_ui_sdk_custom_web_view))?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /** The text that the screen's Compose sections show. */
    private fun composeTexts(view: View): List<String> = when {
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        view is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun rendersTheArticleFetchedByUuid() {
        val activity = open("uuid-1")
        val root = activity.window.decorView
        waitFor { loadedHtml(root) != null }

        val query = queries.single()
        assertEquals("uuid-1", query["uuid"])
        assertEquals("uuid-1", query["uuids"])
        assertEquals("abu", query["namespace"])
        assertEquals("zh-Hant-TW", query["lang"])
        assertTrue(loadedHtml(root)!!.contains("The bridge reopened to traffic this morning."))
        assertEquals("https://news.example/bridge-uuid-1.html",
            shadowOf(root.findViewById<WebView>(R.id.article_ui_sdk_custom_web_view)).lastLoadDataWithBaseURL.baseUrl)
        waitFor { "Harbour bridge reopens" in composeTexts(root) }
        assertTrue(composeTexts(root).toString(), "Harbour bridge reopens" in composeTexts(root))
    }

    @Test
    fun aFailedFetchOffersRetryAndRetryRendersTheArticle() {
        failuresLeft.set(1)
        val activity = open("uuid-2")
        val root = activity.window.decorView
        waitFor { root.findViewById<TextView>(R.id.article_ui_sdk_error_message_text_view) != null }

        val message = root.findViewById<TextView>(R.id.article_ui_sdk_error_message_text_view)
        assertEquals(activity.getString(R.string.article_ui_sdk_recoverable_error_message), message.text.toString())
        assertEquals(null, loadedHtml(root))

        val retry = root.findViewById<TextView>(R.id.article_ui_sdk_error_message_button)
        assertEquals(activity.getString(R.string.article_ui_sdk_try_again), retry.text.toString())
        retry.performClick()
        waitFor { loadedHtml(root) != null }

        assertEquals(2, queries.size)
        assertTrue(loadedHtml(root)!!.contains("The bridge reopened to traffic this morning."))
    }
}

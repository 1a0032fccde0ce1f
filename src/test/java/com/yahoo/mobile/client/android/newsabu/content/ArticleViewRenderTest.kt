package com.yahoo.mobile.client.android.newsabu.content

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.preference.PreferenceManager
import com.valsatec.article.ArticleController
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.mweb.ArticleMwebActivity
import com.valsatec.article.ui.mweb.ArticleMwebScreenConfig
import com.valsatec.article.ui.view.sections.ArticlePrestigeBylineView
import com.yahoo.mobile.client.android.newsabu.content.engagementbar.EngagementBarHelper
import com.yahoo.mobile.client.android.newsabu.content.followbuttonmodule.ArticleFollowButtonView
import com.yahoo.mobile.client.android.newsabu.forgetAppStartup
import com.yahoo.mobile.client.android.newsabu.freshComposeDispatcher
import kotlinx.coroutines.runBlocking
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
import server.StandInServer
import java.net.URI
import java.net.URLDecoder
import java.time.Duration
import kotlin.math.roundToInt

/**
 * The article screen: a content link opened by UUID (NewsContentActivity, as the app's intent
 * provider builds it) pages to the article SDK's fragment, which fetches the article from the
 * article API (the stand-in server, at the article_api_base_url setting that the program's start
 * hands the SDK) and renders its title and body with the app's header module; a failed fetch shows
 * the retry message, and "Try again" fetches and renders it in the message's place. The SDK's other
 * entries the app offers: the embeddable article view, and the web article screen of a URL.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleViewRenderTest {
    private var server: StandInServer? = null
    private val bridge = "b7d3f0a2-harbour-bridge"

    @Before
    fun setUp() {
        freshComposeDispatcher()
        server = StandInServer.start()
        // On a device the manifest's InitializationProvider runs at process start (WorkManager, which the
        // article screen uses); Robolectric creates providers only when asked.
        forgetAppStartup()
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
    }

    @After
    fun tearDown() {
        server?.close()
        forgetAppStartup()
    }

    /** The article API calls the stand-in received, as their decoded queries. */
    private fun queries(): List<Map<String, String>> = server!!.calls
        .filter { it.startsWith("GET /api/v1/gql/content_view?") }
        .map { call ->
            URI(call.substringAfter(' ')).rawQuery.split("&").associate {
                it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
            }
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

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    private fun loadedHtml(root: View): String? =
        (root.findViewById<WebView>(R.id.article_ui_sdk_custom_web_view))?.let { shadowOf(it).lastLoadDataWithBaseURL?.data }

    /** The text that the screen's Compose sections show. */
    private fun composeTexts(view: View): List<String> = views(view).filterIsInstance<RootForTest>()
        .flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    @Test
    fun rendersTheArticleFetchedByUuid() {
        val activity = open(bridge)
        val root = activity.window.decorView
        waitFor { loadedHtml(root) != null }

        val query = queries().single()
        assertEquals(bridge, query["uuid"])
        assertEquals(bridge, query["uuids"])
        assertEquals("abu", query["namespace"])
        assertEquals("zh-Hant-TW", query["lang"])
        assertTrue(loadedHtml(root)!!.contains("The bridge reopened to traffic this morning."))
        assertEquals("https://news.quatador.com/harbour-bridge-reopens.html",
            shadowOf(root.findViewById<WebView>(R.id.article_ui_sdk_custom_web_view)).lastLoadDataWithBaseURL.baseUrl)
        waitFor { "Harbour bridge reopens" in composeTexts(root) }
        assertTrue(composeTexts(root).toString(), "Harbour bridge reopens" in composeTexts(root))
    }

    @Test
    fun aFailedFetchOffersRetryAndRetryRendersTheArticleWithoutTheMessage() {
        server!!.close()
        // Another article than the other tests open: the SDK keeps the articles it fetched for the process.
        val activity = open("51c9e6d4-night-market")
        val root = activity.window.decorView
        waitFor { root.findViewById<TextView>(R.id.article_ui_sdk_error_message_text_view) != null }

        val message = root.findViewById<TextView>(R.id.article_ui_sdk_error_message_text_view)
        assertEquals(activity.getString(R.string.article_ui_sdk_recoverable_error_message), message.text.toString())
        assertEquals(null, loadedHtml(root))

        server = StandInServer.start()
        val retry = root.findViewById<TextView>(R.id.article_ui_sdk_error_message_button)
        assertEquals(activity.getString(R.string.article_ui_sdk_try_again), retry.text.toString())
        retry.performClick()
        waitFor { loadedHtml(root) != null }

        assertEquals(1, queries().size)
        assertTrue(loadedHtml(root)!!.contains("Forty new stalls open at the riverside night market on Friday."))
        assertEquals(null, root.findViewById<TextView>(R.id.article_ui_sdk_error_message_text_view))
    }

    /** The app's follow button (its registered header module) shows in the article header. */
    @Test
    fun theArticlePageShowsTheAppsFollowButtonModule() {
        val activity = open(bridge)
        val root = activity.window.decorView
        waitFor { views(root).any { it is ArticleFollowButtonView } }

        val follow = views(root).filterIsInstance<ArticleFollowButtonView>().single()
        val word = follow.findViewById<TextView>(com.yahoo.mobile.client.android.newsabu.R.id.follow_button_false)
        assertEquals(View.VISIBLE, word.visibility)
        assertEquals("Follow", word.text.toString())
    }

    /** The public embeddable view: an article fetched through the SDK, shown with the default view config. */
    @Test
    fun theEmbeddableArticleViewRendersAFetchedArticle() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val content = runBlocking { ArticleController.fetchArticlesByUUID(listOf(bridge)) }.single().articleContent!!

        val view = ArticleController.getArticleView(activity, content, ArticleViewConfig())
        activity.setContentView(view)
        waitFor { loadedHtml(view) != null && "Harbour bridge reopens" in composeTexts(view) }

        assertTrue(loadedHtml(view)!!.contains("The bridge reopened to traffic this morning."))
        assertTrue(composeTexts(view).toString(), "Harbour bridge reopens" in composeTexts(view))
    }

    /** The sports layout with author pictures off still names the author in its byline. */
    @Test
    fun theSportsBylineNamesTheAuthorWithAuthorImagesOff() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val content = runBlocking { ArticleController.fetchArticlesByUUID(listOf(bridge)) }.single().articleContent!!
        val config = ArticleViewConfig(FeatureConfig.Builder().sportsRedesignEnabled(true).authorImageEnabled(false).build())

        val view = ArticleController.getArticleView(activity, content, config)
        activity.setContentView(view)
        val byline = { views(view).filterIsInstance<ArticlePrestigeBylineView>().flatMap { composeTexts(it) } }
        waitFor { "Lin Mei-hua" in byline() }

        assertTrue(byline().toString(), "Lin Mei-hua" in byline())
    }

    /** A web article's URL opens the SDK's web article screen, whose WebView loads it. */
    @Test
    fun aWebArticleUrlReachesTheWebView() {
        val url = "https://news.quatador.com/harbour-bridge-reopens.html"
        val start = Robolectric.buildActivity(
            NewsContentActivity::class.java,
            NewsContentActivity.getIntentForURL(RuntimeEnvironment.getApplication(), url)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(ArticleMwebActivity::class.java.name, next.component!!.className)

        val screen = Robolectric.buildActivity(ArticleMwebActivity::class.java, next).setup().get()
        val root = screen.window.decorView
        val loaded = { views(root).filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).lastLoadedUrl } }
        waitFor { loaded() != null }

        assertEquals(url, loaded())
    }

    /** With comments on, the web article screen's engagement bar shows the comment button once, on its left. */
    @Test
    fun theWebArticleScreenShowsTheCommentButtonOnce() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ArticleController.launchUrlInArticleMwebActivity(host, "https://news.quatador.com/harbour-bridge-reopens.html",
            ArticleMwebScreenConfig(EngagementBarHelper(isCommentEnabled = true).getArticleMwebEngagementBarItems()))
        val screen = Robolectric.buildActivity(ArticleMwebActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val comment = screen.getString(R.string.article_ui_sdk_view_comments)
        val descriptions = {
            views(screen.window.decorView).filterIsInstance<RootForTest>()
                .flatMap { root -> root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false) }
                .flatMap { it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() }
        }
        waitFor { comment in descriptions() }

        assertEquals(listOf(comment), descriptions().filter { it == comment || it == "comment" })
    }

    /** A reader who chose larger article text, on a phone set to small system text: the body's font is scaled by 0.85, not to 0. */
    @Test
    fun theArticleBodyFontFollowsASmallSystemFontScale() {
        RuntimeEnvironment.setFontScale(0.85f)
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(app.getString(R.string.article_ui_sdk_font_size_pref), "LARGE").commit()
        val activity = open(bridge)
        val root = activity.window.decorView
        waitFor { loadedHtml(root) != null }
        val webView = root.findViewById<WebView>(R.id.article_ui_sdk_custom_web_view)
        val size = webView.settings.defaultFontSize

        // The page reports that it finished loading.
        shadowOf(webView).webChromeClient.onProgressChanged(webView, 100)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals((size * 0.85f).roundToInt(), webView.settings.defaultFontSize)
    }

    /** A link in the article body to another app (neither a web page nor one of this app's links) opens with a view intent. */
    @Test
    fun anArticleLinkToAnotherAppOpensThatApp() {
        val activity = open(bridge)
        val root = activity.window.decorView
        waitFor { loadedHtml(root) != null }
        val webView = root.findViewById<WebView>(R.id.article_ui_sdk_custom_web_view)
        val started = shadowOf(RuntimeEnvironment.getApplication())
        while (started.nextStartedActivity != null) continue
        val link = "market://details?id=com.example.reader"

        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link))
        var intent: Intent? = null
        for (i in 0 until 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            intent = started.nextStartedActivity ?: continue
            break
        }

        assertEquals(Intent.ACTION_VIEW, intent?.action)
        assertEquals(link, intent?.dataString)
    }
}

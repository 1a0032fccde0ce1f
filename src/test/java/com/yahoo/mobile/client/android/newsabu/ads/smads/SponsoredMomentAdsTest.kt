package com.yahoo.mobile.client.android.newsabu.ads.smads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.viewpager2.widget.ViewPager2
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLaunchInfo
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.content.NewsContentActivity
import com.yahoo.mobile.client.android.newsabu.forgetAppStartup
import com.yahoo.mobile.client.android.newsabu.freshComposeDispatcher
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/**
 * The ads from the start, with the stand-in ad server (stubs/server/AdsService, data/ads) answering: the
 * sponsored-moments SDK is set up, so the news stream shows a sponsored item and its feedback menu hides
 * it; the article pager shows its native ad.
 */
@RunWith(RobolectricTestRunner::class)
class SponsoredMomentAdsTest {
    private val composeRoots = ArrayList<ViewRootForTest>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        freshComposeDispatcher()
        server = StandInServer.start()
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
        // On a device the manifest's InitializationProvider runs at process start (WorkManager, which the
        // article screen uses); Robolectric creates providers only when asked.
        forgetAppStartup()
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
    }

    @After
    fun tearDown() {
        ViewRootForTest.onViewCreatedCallback = null
        server.close()
        forgetAppStartup()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun nodes() = composeRoots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    private fun SemanticsNode.says(text: String) =
        config.getOrNull(SemanticsProperties.ContentDescription)?.contains(text) == true ||
            config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true

    /**
     * Clicks the compose node saying [text] on a shown root, then runs the main looper's tasks one by one until [until]
     * holds; clicks again if it does not (the stream may have bound the ad's view anew since the node was read).
     */
    private fun click(text: String, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!until()) {
            val node = composeRoots.filter { it.view.isAttachedToWindow }.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
                .firstOrNull { it.says(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
            assertTrue("no clickable '$text' leads on in ${nodes().map { it.config }}", System.currentTimeMillis() < end)
            if (node == null) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
                continue
            }
            node.config[SemanticsActions.OnClick].action!!.invoke()
            // Task by task: the open menu's popup keeps asking for frames, so the looper never runs dry.
            repeat(5_000) {
                if (until()) return
                shadowOf(Looper.getMainLooper()).runOneTask()
            }
        }
    }

    @Test
    fun newsStreamShowsASponsoredItemAndItsFeedbackMenuHidesIt() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainControlActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup().get()
        // The ad-id manager started with the SDK.
        assertTrue(com.quatador.mobile.ads.yahooaxidmanager.Global.instance.isInitialized)

        // The stand-in's Taboola item for the stream unit's mode, after the first story.
        val ad = "Ten-minute dinners the whole family eats"
        idleUntil { texts(activity.window.decorView).contains(ad) }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Harbour bridge reopens after a year of repairs", ad)))
        assertTrue(shown.indexOf(ad) > shown.indexOf("Harbour bridge reopens after a year of repairs"))

        click("Ad feedback") { nodes().any { it.says("Hide this ad") } }
        click("Hide this ad") { !texts(activity.window.decorView).contains(ad) }
        assertFalse(texts(activity.window.decorView).contains(ad))
    }

    @Test
    fun articlePagerShowsItsNativeAdBetweenTheArticles() {
        val app = RuntimeEnvironment.getApplication()
        val intent = NewsContentActivity.getIntentForUUIDs(app, NewsArticlePagerLaunchInfo(listOf("a1", "a2", "a3"), 0, false))
        val activity = Robolectric.buildActivity(NewsContentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager2>(R.id.news_article_pager)
        // The pages: a1, the ad, a2, a3.
        pager.setCurrentItem(1, false)
        // The stand-in's first ad for the pager's ad unit section.
        idleUntil { texts(activity.window.decorView).contains("Trail shoes for wet paths") }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Northridge Outdoor", "Grip that holds on mossy stone.")))
    }
}

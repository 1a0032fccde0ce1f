package com.yahoo.mobile.client.android.newsabu.ads.smads

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.viewpager2.widget.ViewPager2
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement
import com.yahoo.mobile.client.android.abu.common.article.NewsArticlePagerLaunchInfo
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.content.NewsContentActivity
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder.SMAdViewHolder
import com.yahoo.mobile.client.android.newsabu.newstab.category.SMAdFetcher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The ads from the start: the sponsored-moments SDK is set up, so the news stream's ad unit fetches an ad,
 * its placement shows it and the ad's feedback menu hides it; the article pager shows its native ad.
 */
@RunWith(RobolectricTestRunner::class)
class SponsoredMomentAdsTest {
    private val composeRoots = ArrayList<ViewRootForTest>()
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
        ViewRootForTest.onViewCreatedCallback = { composeRoots.add(it) }
    }

    @After
    fun tearDown() {
        ViewRootForTest.onViewCreatedCallback = null
        server.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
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

    private fun click(text: String) {
        val node = nodes().firstOrNull { it.says(text) && it.config.getOrNull(SemanticsActions.OnClick) != null }
        assertNotNull("no clickable '$text' in ${nodes().map { it.config }}", node)
        node!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newsStreamAdShowsAndItsFeedbackMenuHidesIt() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainControlActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup().get()
        assertTrue(SMAdManager.getInstance().canAdBeShown())
        // The ad-id manager started with the SDK.
        assertTrue(com.quatador.mobile.ads.yahooaxidmanager.Global.instance.isInitialized)

        var shown: SMAdPlacement? = null
        SMAdFetcher(SponsoredMomentAdsManager.newsStreamAdUnit).loadAd(activity, null) { shown = it }
        idleUntil { shown != null }
        assertNotNull(shown)

        val parent = FrameLayout(activity)
        activity.setContentView(parent)
        val holder = SMAdViewHolder.create(parent)
        parent.addView(holder.itemView)
        holder.bindView(shown!!)
        idleUntil { texts(holder.itemView).contains("Ad") }
        assertEquals(listOf("Ad"), texts(holder.itemView))

        click("Ad feedback")
        click("Hide this ad")
        assertEquals(emptyList<String>(), texts(holder.itemView))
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
        idleUntil { texts(activity.window.decorView).contains("Advertiser") }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Advertiser", "Sponsored", "An ad")))
    }
}

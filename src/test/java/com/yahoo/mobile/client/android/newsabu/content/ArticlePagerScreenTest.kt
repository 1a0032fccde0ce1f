package com.yahoo.mobile.client.android.newsabu.content

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.article.BreakingNewsLoaderRegistryKey
import com.yahoo.mobile.client.android.abu.common.article.createNewsArticlePagerLaunchInfo
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.PagerStory
import com.yahoo.mobile.client.android.newsabu.StandInWithAppStartup
import com.yahoo.mobile.client.android.newsabu.content.pager.AdsPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The article pager of several stories, opened from the Intent the app's intent provider builds for a stream. */
@RunWith(RobolectricTestRunner::class)
class ArticlePagerScreenTest {

    @get:Rule
    val standIn = StandInWithAppStartup()

    /** The article HTML each page's web view was given. */
    private fun loadedHtml(view: View): List<String> =
        if (view is WebView) listOfNotNull(shadowOf(view).lastLoadDataWithBaseURL?.data)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { loadedHtml(group.getChildAt(it)) } }.orEmpty()

    @Test
    fun severalStoriesOpenAtTheTappedOneShownWithAnAdPageAfterTheFirst() {
        val app = RuntimeEnvironment.getApplication()
        // The tapped story is one the stand-in article API serves (stubs/server/data/articles), another than
        // ArticleViewRenderTest opens: the SDK keeps the articles it fetched for the process.
        val stories = listOf("story-1", "e41a9b73-7c2d-4f18-a6e0-9b5d3c8f1e03", "story-3").map { PagerStory(it) }
        val launchInfo = createNewsArticlePagerLaunchInfo(stories[1], stories, BreakingNewsLoaderRegistryKey("tw"))!!
        val intent = CommonModule.app.intentProvider.getNewsContentIntentByUUIDs(app, launchInfo)
        val activity = Robolectric.buildActivity(NewsContentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val pager = activity.findViewById<ViewPager2>(R.id.news_article_pager)
        // story 1, the ad page, story 2, story 3: the pager lands on the tapped story and shows it.
        assertEquals(4, pager.adapter!!.itemCount)
        assertEquals(2, pager.currentItem)
        val end = System.currentTimeMillis() + 15_000
        while (loadedHtml(activity.window.decorView).none { "first typhoon may reach the coast" in it } && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(loadedHtml(activity.window.decorView).toString(),
            loadedHtml(activity.window.decorView).any { "The weather bureau says the first typhoon may reach the coast" in it })

        pager.setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The ad page waits for its ad at most two seconds, then shows the fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val adPage = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<AdsPageFragment>().single().requireView()
        assertFalse(adPage.findViewById<View>(R.id.news_article_ads_page_loader).isShown)
        val title = adPage.findViewById<TextView>(R.id.news_article_ads_page_title)
        val fallback = adPage.findViewById<View>(R.id.news_article_ads_page_fallback_container)
        assertTrue((title.isShown && title.text.isNotBlank()) || fallback.isShown)
    }
}

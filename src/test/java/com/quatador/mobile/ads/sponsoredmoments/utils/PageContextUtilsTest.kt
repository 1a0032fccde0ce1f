/*
 * Feeds PageContextUtils an ArticleAdMeta built from JSON text and reads back the page context.
 * Semicolon-separated key:value pairs in rs become entries, pageUrl becomes pu, and hashtag is
 * split on semicolons into a list. Without rs, the rs value inside siteAttribute is used. One
 * malformed pair makes the whole rs give no attributes.
 */
package com.quatador.mobile.ads.sponsoredmoments.utils

import android.app.Application
import com.quatador.mobile.ads.sponsoredmoments.admeta.models.ArticleAdMeta
import com.quatador.mobile.ads.sponsoredmoments.utils.PageContextUtils.PageContextAttributes
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The article's adMeta, as an article view hands it to its ad placement config (whose builder
 * wraps it as an ArticleAdMeta), becomes the page context that ad requests carry.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PageContextUtilsTest {

    /**
     * Each test calls initPageContextUtils again through the static API, replacing the state an
     * earlier test left.
     */
    private fun placementAdMeta(adMeta: String) = ArticleAdMeta(JSONObject(adMeta))

    @Test
    fun articleAdMetaBecomesPageContext() {
        PageContextUtils.initPageContextUtils(
            placementAdMeta(
                """{"rs":"pt:story;pct:video;lmsid:abc1;pstaid:s1;lpstaid:l2","pageUrl":"https://news.example/a","hashtag":"tech;ai"}"""
            )
        )
        val context = PageContextUtils.getPageContextCustomMap()
        assertEquals("story", context["pt"])
        assertEquals("video", context["pct"])
        assertEquals("abc1", context["lmsid"])
        // lpstaid, when present, stands in for pstaid
        assertEquals("l2", context["pstaid"])
        assertEquals("https://news.example/a", context["pu"])
        // The hashtag text "tech;ai" comes back as a two-element list, not as one string.
        assertEquals(listOf("tech", "ai"), context["hashtag"])
        // attributes the rs string lacks are left out
        assertFalse(context.containsKey("pd"))
    }

    @Test
    fun rsFallsBackToTheSiteAttribute() {
        // Only the quoted rs part of siteAttribute is read, not site='news'; the PAGE_DESIGN map
        // then holds just the pd entry.
        PageContextUtils.initPageContextUtils(placementAdMeta("""{"siteAttribute":"rs='pt:home;pd:modern' site='news'"}"""))
        assertEquals("home", PageContextUtils.getArticleContent(PageContextAttributes.PAGE_TYPE))
        assertEquals(mapOf("pd" to "modern"), PageContextUtils.getPageContextAttributeMap(PageContextAttributes.PAGE_DESIGN))
    }

    @Test
    fun malformedRsGivesNoAttributes() {
        PageContextUtils.initPageContextUtils(placementAdMeta("""{"rs":"pt:story;broken"}"""))
        // The pair broken has no colon, and the valid pt pair before it is lost too: both the
        // single lookup and the custom map lack it.
        assertNull(PageContextUtils.getArticleContent(PageContextAttributes.PAGE_TYPE))
        assertFalse(PageContextUtils.getPageContextCustomMap().containsKey("pt"))
    }
}

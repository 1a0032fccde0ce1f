package com.flurry.android.ymadlite.ad

import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.flurry.android.ads.FlurryAdNativeAssetType
import com.flurry.android.common.ads.AdCapability
import com.flurry.android.internal.YahooNativeAd
import com.flurry.android.ymadlite.ad.impl.YahooAdCapabilitiesManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class YahooNativeAdManagerTest {

    /**
     * Keeps the last fetched ad and the last error code; both stay null until the matching
     * callback runs, which is what the polling waits check.
     */
    private class Recorder : YahooNativeAd.FetchListener {
        var fetched: YahooNativeAd? = null
        var errorCode: Int? = null
        override fun onFetched(ad: YahooNativeAd?) {
            fetched = ad
        }

        override fun onError(ad: YahooNativeAd?, errorCode: Int) {
            this.errorCode = errorCode
        }
    }

    /**
     * The key is set only when non-null, so passing null builds an ad with no key, the case the
     * error test relies on; bucket ids are always empty and VIDEO_SPLIT_INSTALL is always allowed.
     */
    private fun build(apiKey: String?, sections: List<String>, listener: Recorder): YahooNativeAd {
        val builder = YahooNativeAdManager.YahooNativeAdBuilder(RuntimeEnvironment.getApplication())
            .setFetchListener(listener)
            .setBucketIds(emptyList())
            .setAdUnitSections(sections)
            .allowAdCapability(AdCapability.VIDEO_SPLIT_INSTALL)
        if (apiKey != null) builder.setFlurryApiKey(apiKey)
        return builder.build()
    }

    /**
     * Polls every 10 ms for up to 30 seconds, idling the main looper each round so callbacks
     * posted there can run; on timeout it returns without failing, and the assertions that follow
     * report the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
    }

    private val server = StandInServer.start()

    @After
    fun enableAds() {
        YahooAdSettings.setAdsEnabled(true)
        server.close()
    }

    @Test
    fun fetchedAdUnitsAreGroupedBySectionAndBindTheirTexts() {
        val listener = Recorder()
        // The stand-in ad server (data/ads/flurry-native-ads.json) holds two ads for the pager's section, none for the other.
        val ad = build("key", listOf("news_article_pager", "streamB"), listener)

        assertTrue(YahooNativeAdManager.getInstance().fetchAd(ad))
        awaitMain { listener.fetched != null }

        val units = listener.fetched!!.adUnitsMap!!
        // Only the section that has ads appears as a key; streamB, with none, gets no entry rather
        // than an empty list.
        assertEquals(setOf("news_article_pager"), units.keys)
        assertEquals(2, units.getValue("news_article_pager").size)
        val unit = units.getValue("news_article_pager").first()
        assertEquals("news_article_pager", unit.adUnitSection)
        val headline = unit.getAsset("headline")!!
        assertEquals(FlurryAdNativeAssetType.TEXT, headline.type)
        // Setting the asset's value on a TextView and reading it back checks that the headline
        // asset holds the same text as the unit's headline.
        val view = TextView(RuntimeEnvironment.getApplication())
        view.text = headline.value
        assertEquals(unit.headline, view.text.toString())
    }

    @Test
    fun requestWithoutApiKeyIsReportedAsError() {
        val listener = Recorder()
        assertTrue(YahooNativeAdManager.getInstance().fetchAd(build(null, listOf("streamA"), listener)))
        awaitMain { listener.errorCode != null }
        // The missing key arrives through onError with code 400, and onFetched is never called.
        assertEquals(400, listener.errorCode)
        assertNull(listener.fetched)
    }

    @Test
    fun destroyedAdDropsTheLateAnswer() {
        val listener = Recorder()
        val ad = build("key", listOf("streamA"), listener)
        YahooNativeAdManager.getInstance().fetchAd(ad)
        // Destroying right after fetchAd, before the main looper runs, means any answer that comes
        // later must be dropped: neither the listener nor the ad's units map gets filled.
        ad.destroy()
        // The fixed 200 ms pause gives the request time to return before the looper is drained.
        Thread.sleep(200)
        ShadowLooper.idleMainLooper()
        assertNull(listener.fetched)
        assertNull(ad.adUnitsMap)
    }

    @Test
    fun disabledAdsMakeNoRequest() {
        YahooAdSettings.setAdsEnabled(false)
        val listener = Recorder()
        // fetchAd returns false while ads are disabled, and the pause and drain that follow show
        // that neither callback fires.
        assertFalse(YahooNativeAdManager.getInstance().fetchAd(build("key", listOf("streamA"), listener)))
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        assertNull(listener.fetched)
        assertNull(listener.errorCode)
    }

    @Test
    fun capabilityAllowedOrBlockedByTheAppOverridesTheDefault() {
        val context = RuntimeEnvironment.getApplication()
        YahooNativeAdManager.YahooNativeAdBuilder(context)
        // For the one unit u1, LEADS_GEN allowed by the app is enabled and CAROUSEL blocked by it
        // is disabled, while GIF, in neither list, is enabled by default; single() also fails
        // unless exactly one entry comes back.
        val caps = YahooAdCapabilitiesManager.getAdCapabilities(
            listOf("u1"), listOf(AdCapability.LEADS_GEN), listOf(AdCapability.CAROUSEL)
        ).single()
        assertTrue(AdCapability.LEADS_GEN.id in caps.enabled)
        assertTrue(AdCapability.CAROUSEL.id in caps.disabled)
        assertTrue(AdCapability.GIF.id in caps.enabled)
    }
}

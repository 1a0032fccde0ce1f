/*
 * Configures the SMAdManager singleton for one ad unit before each test. One test checks that
 * disableAds and enableAds switch canAdBeShown off and on. The other checks that a
 * StreamAdPlacementManager for that unit hears onFetched when the fetcher announces an ad queued
 * for it.
 */
package com.quatador.mobile.ads.sponsoredmoments.manager

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdManagerConfig
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.LinkedList

/**
 * The app sets the ads SDK up once with its config; from then the ad manager decides whether ads may
 * show, and the fetcher tells the stream managers of the units whose ads arrive.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SMAdManagerTest {

    private val adUnit = "stream_unit"

    @Before
    fun setUp() {
        // Runs on the shared singleton before every test, so each test starts with a manager
        // configured for adUnit; the toggle test also ends with ads enabled.
        SMAdManager.getInstance().setupWithConfig(
            RuntimeEnvironment.getApplication(),
            SMAdManagerConfig.Builder().setAdUnitString(adUnit).build(),
        )
    }

    @Test
    fun adsShowUntilTheAppDisablesThem() {
        val manager = SMAdManager.getInstance()
        assertTrue(manager.canAdBeShown())

        manager.disableAds()
        assertFalse(manager.canAdBeShown())

        manager.enableAds()
        assertTrue(manager.canAdBeShown())
    }

    @Test
    fun streamManagerHearsWhenAnAdOfItsUnitIsQueued() {
        val fetched = ArrayList<String>()
        // The manager is never stored: creating it is enough for its callback to hear the
        // fetcher's notice, as the final assertion shows; onAdFetchError is left empty.
        StreamAdPlacementManager(
            RuntimeEnvironment.getApplication(), 0, 0, 0, adUnit, 2, null,
            object : StreamAdPlacementManager.StreamAdFetcherCallback {
                override fun onFetched(adUnitName: String) {
                    fetched.add(adUnitName)
                }

                override fun onAdFetchError(statusCode: Int, message: String) {}
            },
        )
        val fetcher = SMAdFetcher.getInstance()
        // The queue is filled by hand with one anonymous SMAd, so no network fetch has to happen
        // before notifyAdEnqueued reports it.
        fetcher.adQueues[adUnit] = LinkedList<SMAd>(listOf(object : SMAd() {}))
        SMAdFetcher.notifyAdEnqueued(fetcher, adUnit, fetcher.adQueues)

        // Exactly one notice, carrying the unit name, reaches the callback.
        assertEquals(listOf(adUnit), fetched)
    }
}

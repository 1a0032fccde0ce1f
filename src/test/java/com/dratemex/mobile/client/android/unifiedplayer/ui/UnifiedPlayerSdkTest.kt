package com.dratemex.mobile.client.android.unifiedplayer.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.dratemex.mobile.client.android.mediaitemprovider.data.Source
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.yahoo.mobile.client.android.BCVideoAnalytics
import com.yahoo.mobile.client.android.OathVideoAnalytics
import com.yahoo.mobile.client.android.yvideosdk.YVideoSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app starts the video SDK (YVideoSdk -> UnifiedPlayerSdk): a call without a device type is
 * refused; a good call completes the setup once, and from then on each player a player view
 * gets carries the SDK's video analytics.
 */
@RunWith(RobolectricTestRunner::class)
class UnifiedPlayerSdkTest {

    private var setups = 0
    private val listener = object : UnifiedPlayerSdk.UnifiedPlayerSdkConfigListener {
        override fun onSetupComplete() {
            setups++
        }
    }

    @Test
    fun initRefusesAnEmptyDevTypeThenSetsUpOnceAndPlayersGetTheAnalytics() {
        val app = RuntimeEnvironment.getApplication() as Application
        // The program's start has set the SDK up already: start it again as a fresh process would.
        shadowOf(Looper.getMainLooper()).idle()
        UnifiedPlayerSdk::class.java.getDeclaredField("initialized").apply { isAccessible = true }.set(UnifiedPlayerSdk.instance, false)

        assertThrows(IllegalArgumentException::class.java) {
            YVideoSdk.getInstance().init(app, "news-site", 7, "", listener)
        }
        assertFalse(UnifiedPlayerSdk.instance.isInitialized)

        YVideoSdk.getInstance().init(app, "news-site", 7, "smartphone", listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UnifiedPlayerSdk.instance.isInitialized)
        assertEquals(1, setups)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PlayerView(activity).also { activity.setContentView(it) }
        view.setMediaSource(SapiMediaItem().apply {
            mediaItemIdentifier = SapiMediaItemIdentifier.builder().id("uuid-1").build()
            source = Source { "http://localhost:9/video/uuid-1.mp4" }
        })
        val listeners = view.player!!.telemetryListeners
        assertTrue(listeners.any { it is OathVideoAnalytics })
        assertTrue(listeners.any { it is BCVideoAnalytics })
    }
}

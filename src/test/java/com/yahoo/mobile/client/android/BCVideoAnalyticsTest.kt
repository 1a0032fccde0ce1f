/*
 * Stands up a local HTTP server as the Brightcove collector and routes
 * BrightCoveNetworkModule.collectorUrl to it. It then drives a TelemetryManager whose listener
 * chain ends in BCVideoAnalytics. The player is a reflective proxy that answers only the item, the
 * ad state and an id. The test fires errors and counts the collector requests it gets. The query
 * string of the single expected beacon is checked for account, video, reference id, error code and
 * the decorator's session id.
 */
package com.yahoo.mobile.client.android

import com.dratemex.mobile.client.android.analytics.TelemetryEventBroadcaster
import com.dratemex.mobile.client.android.analytics.TelemetryEventDecorator
import com.dratemex.mobile.client.android.mediaitemprovider.data.Source
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.error.VDMSPlayerError
import com.dratemex.mobile.client.android.player.listeners.TelemetryManager
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.BCData
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.sun.net.httpserver.HttpServer
import com.yahoo.mobile.client.android.network.BrightCoveNetworkModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * A Brightcove item's streaming error reaches the Brightcove collector once per video session,
 * with the item's account, video and the player's session; a decoder error is not sent.
 */
@RunWith(RobolectricTestRunner::class)
class BCVideoAnalyticsTest {

    private lateinit var server: HttpServer
    /**
     * The server's handler thread appends here while the test thread reads, hence the
     * copy-on-write list.
     */
    private val queries = CopyOnWriteArrayList<String>()
    /**
     * The first collector request releases this latch, and the test waits on it before counting.
     */
    private val firstBeacon = CountDownLatch(1)

    @Before
    fun startCollector() {
        // Port 0 lets the OS pick a free port, which is read back from server.address when
        // building the collector URL.
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/v2/collector") { exchange ->
            queries.add(exchange.requestURI.rawQuery)
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
            firstBeacon.countDown()
        }
        server.start()
        BrightCoveNetworkModule.collectorUrl = "http://localhost:${server.address.port}/v2/collector"
    }

    @After
    fun stopCollector() {
        server.stop(0)
    }

    /**
     * Returns the decorator alongside the manager so the test can clear it and read its player
     * session. Every proxied method other than the three named ones returns null.
     */
    private fun telemetryOfPlayerWith(item: SapiMediaItem): Pair<TelemetryManager, TelemetryEventDecorator> {
        // A player that holds the item and plays no ad; the telemetry is the player's own.
        val player = Proxy.newProxyInstance(
            VDMSPlayer::class.java.classLoader, arrayOf(VDMSPlayer::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "getCurrentMediaItem" -> item
                "isPlayingAd" -> false
                "getPlayerId" -> "player-1"
                else -> null
            }
        } as VDMSPlayer
        val broadcaster = TelemetryEventBroadcaster().apply { addTelemetryListener(BCVideoAnalytics()) }
        val decorator = TelemetryEventDecorator(broadcaster)
        return TelemetryManager(player, decorator) to decorator
    }

    /**
     * The identifier "uuid-bc" is expected back as reference_id, and BCData supplies the account
     * and video parameters.
     */
    private fun brightcoveItem() = SapiMediaItem().apply {
        mediaItemIdentifier = SapiMediaItemIdentifier.builder().id("uuid-bc").build()
        source = Source { "http://localhost:9/video/uuid-bc.m3u8" }
        bcData = BCData("acct-1", "video-7", "dc-token")
    }

    @Test
    fun aStreamingErrorIsSentOncePerSessionAndADecoderErrorNotAtAll() {
        val (telemetry, decorator) = telemetryOfPlayerWith(brightcoveItem())

        // Code 4001 is a decoder error, which must produce no beacon.
        telemetry.onPlayerErrorEncountered(VDMSPlayerError(1, "4001", "decoder failed"))
        decorator.clear()
        telemetry.onPlayerErrorEncountered(VDMSPlayerError(1, "2001", "network failed"))
        // Two streaming errors arrive in the same session, so only the first one, 2001, may be
        // sent.
        telemetry.onPlayerErrorEncountered(VDMSPlayerError(1, "2004", "bad http status"))

        assertTrue(firstBeacon.await(30, TimeUnit.SECONDS))
        // The extra half second gives any second beacon time to arrive before the count is
        // checked.
        Thread.sleep(500)
        assertEquals(1, queries.size)
        // Splitting the raw query on '&' into a set makes the check independent of parameter
        // order.
        val params = queries[0].split('&').toSet()
        assertTrue(params.containsAll(listOf(
            "account=acct-1", "video=video-7", "reference_id=uuid-bc", "error_code=2001",
            "session=${decorator.playerSession.playerSessionId}"
        )))
    }
}

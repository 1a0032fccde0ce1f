package com.dratemex.mobile.client.android.sapiMediaItemProvider

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerSdk
import com.sun.net.httpserver.HttpServer
import com.yahoo.mobile.client.android.yvideosdk.YVideoSdk
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Play a video by its uuid: a player view given an item with only a uuid asks the video API
 * (here on loopback, at the SDK's setting) for it and plays the stream the API answers; an item
 * the API has no stream for is not played and the failed call is reported.
 */
@RunWith(RobolectricTestRunner::class)
class VideoByUuidTest {

    private lateinit var server: HttpServer
    private val requests = CopyOnWriteArrayList<Uri>()
    private val config = SapiMediaItemProviderConfig.getInstance()
    private val savedBaseUrl = config.sapiBaseUrl

    @Before
    fun setUp() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/sapi/") { exchange ->
            requests.add(Uri.parse(exchange.requestURI.toString()))
            val uuids = exchange.requestURI.path.removePrefix("/sapi/").split(",")
            val items = uuids.filter { it.startsWith("video-") }.joinToString(",") {
                """{"id":"$it","streamingUrl":"http://127.0.0.1:9/mp4/$it.mp4","mimeType":"mp4"}"""
            }
            val body = """{"items":[$items]}""".toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication() as Application
        YVideoSdk.getInstance().init(app, "news-site", 7, "smartphone", object : UnifiedPlayerSdk.UnifiedPlayerSdkConfigListener {
            override fun onSetupComplete() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        config.sapiBaseUrl = "http://127.0.0.1:${server.address.port}/sapi/%s"
    }

    @After
    fun tearDown() {
        config.sapiBaseUrl = savedBaseUrl
        server.stop(0)
    }

    private fun playerViewPlaying(uuid: String): PlayerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PlayerView(activity).also { activity.setContentView(it) }
        view.setMediaSource(SapiMediaItem().apply {
            mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(uuid).build()
        })
        return view
    }

    /** Runs the main looper until the condition holds or 10 s pass (the answer comes over HTTP). */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anItemWithOnlyAUuidIsFetchedFromTheVideoApiAndPlaysItsStream() {
        val view = playerViewPlaying("video-7")
        val player: VDMSPlayer = view.player!!

        idleUntil { player.currentMediaItem != null }

        val playing = player.currentMediaItem!!
        assertEquals("http://127.0.0.1:9/mp4/video-7.mp4", playing.streamingUrl)
        assertEquals("video-7", playing.mediaItemIdentifier.id)
        assertTrue(player.engineState.inInitializedState())
        val request = requests.single()
        assertEquals("/sapi/video-7", request.path)
        assertEquals(config.getSite(), request.getQueryParameter("site"))
        assertEquals(config.getDevType(), request.getQueryParameter("devtype"))
        assertEquals("m3u8", request.getQueryParameter("format"))
    }

    @Test
    fun anItemTheApiHasNoStreamForIsNotPlayedAndTheCallIsReportedAsAnError() {
        val view = playerViewPlaying("gone-1")
        val player: VDMSPlayer = view.player!!
        val errors = CopyOnWriteArrayList<String>()
        player.addVideoAPITelemetryListener(object : VideoAPITelemetryListener<MediaItem<*, *, *, *, *, *>> {
            override fun onVideoApiError(item: MediaItem<*, *, *, *, *, *>, apiName: String, errorCode: String, errorMessage: String) {
                errors.add("$apiName:$errorCode")
            }
        })

        idleUntil { errors.size >= 2 }

        assertEquals(listOf("sapi:no_stream", "resolve:no_source"), errors)
        assertEquals(1, requests.size)
        assertNull(player.currentMediaItem)
        assertFalse(player.engineState.inInitializedState())
    }
}

package com.dratemex.mobile.client.android.sapiMediaItemProvider

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.VDMSPlayerImpl
import com.dratemex.mobile.client.android.player.ui.ErrorHandlingView
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.behaviors.NetworkAutoPlayConnectionRule
import com.dratemex.mobile.client.android.sapiMediaItemProvider.config.SapiMediaItemProviderConfig
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.dratemex.mobile.client.android.unifiedplayer.ui.UnifiedPlayerSdk
import com.yahoo.mobile.client.android.yvideosdk.YVideoSdk
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions
import com.yahoo.mobile.client.android.yvideosdk.ui.extension.LightBoxActivity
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
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import server.StandInServer

/**
 * Play a video by its uuid: a player view given an item with only a uuid asks the video API
 * (the stand-in's VideoApiService, at the SDK's setting, serving data/tv/videos.json) for it and plays
 * the stream the API answers; an item the API has no stream for ends in the player's error state (the lightbox
 * an article opens shows it, its error beacon names it) and the failed call is reported.
 */
@RunWith(RobolectricTestRunner::class)
class VideoByUuidTest {

    private lateinit var server: StandInServer
    private val config = SapiMediaItemProviderConfig.getInstance()

    /** The calls the video API had (its streams path), as addresses. */
    private val requests get() = server.calls.map { Uri.parse(it.substringAfter(' ')) }
        .filter { it.path!!.startsWith("/v1/video/sapi/streams/") }

    @Before
    fun setUp() {
        server = StandInServer.start()
        val app = RuntimeEnvironment.getApplication() as Application
        YVideoSdk.getInstance().init(app, "news-site", 7, "smartphone", object : UnifiedPlayerSdk.UnifiedPlayerSdkConfigListener {
            override fun onSetupComplete() {}
        })
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After
    fun tearDown() = server.close()

    private fun playerViewPlaying(uuid: String): PlayerView {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PlayerView(activity).also { activity.setContentView(it) }
        view.setMediaSource(SapiMediaItem().apply {
            mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(uuid).build()
        })
        return view
    }

    /**
     * Runs the main looper until the condition holds or 10 s pass (the answer comes over HTTP); with [clock], the
     * device's clock goes on too (the player's retries wait on it).
     */
    private fun idleUntil(clock: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) else shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anItemWithOnlyAUuidIsFetchedFromTheVideoApiAndPlaysItsStream() {
        val view = playerViewPlaying("tv-v1")
        val player: VDMSPlayer = view.player!!

        idleUntil { player.currentMediaItem != null }

        val playing = player.currentMediaItem!!
        // The stream tv-v1 names in the data, served from the API's media path.
        assertEquals("http://localhost:9011/v1/video/media/clip.wav", playing.streamingUrl)
        assertEquals("tv-v1", playing.mediaItemIdentifier.id)
        assertTrue(player.engineState.inInitializedState())
        val request = requests.single()
        assertEquals("/v1/video/sapi/streams/tv-v1", request.path)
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
        assertTrue(player.engineState.inErrorState())
    }

    @Test
    fun aStreamNothingAnswersForEndsInThePlayersErrorState() {
        val player: VDMSPlayer = playerViewPlaying("tv-v1").player!!
        idleUntil { player.currentMediaItem != null }

        // The network goes before the stream is loaded: its address answers no more (not a 4xx).
        server.close()
        player.play()
        idleUntil(clock = true) { player.engineState.inErrorState() }

        assertTrue(player.engineState.inErrorState())
    }

    @Test
    fun aPlaylistOfTwoUuidsIsFetchedWholeAndNeitherIsReportedAsAnError() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = PlayerView(activity).also { activity.setContentView(it) }
        view.setMediaSource(listOf("tv-v1", "tv-v2").map { uuid ->
            SapiMediaItem().apply { mediaItemIdentifier = SapiMediaItemIdentifier.builder().id(uuid).build() }
        })
        val player = view.player as VDMSPlayerImpl
        val errors = CopyOnWriteArrayList<String>()
        player.addVideoAPITelemetryListener(object : VideoAPITelemetryListener<MediaItem<*, *, *, *, *, *>> {
            override fun onVideoApiError(item: MediaItem<*, *, *, *, *, *>, apiName: String, errorCode: String, errorMessage: String) {
                errors.add("$apiName:$errorCode")
            }
        })

        // The answer that comes first loads the playlist again while the other fetch is still out.
        idleUntil { player.getMediaItems().size == 2 && player.getMediaItems().all { it.streamingUrl != null } }

        assertEquals(emptyList<String>(), errors)
        assertEquals(2, requests.size)
        assertFalse(player.engineState.inErrorState())
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theLightboxOfAnUnknownUuidShowsThePlayersErrorAndItsBeaconNamesIt() {
        // The lightbox as an article's video starts it, for a uuid the API has no stream for.
        val options = InputOptions.builder().videoUUid("gone-1").experienceName("article").build()
        val intent = LightBoxActivity.create(RuntimeEnvironment.getApplication(), NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS, options, null, true)
        val view = Robolectric.buildActivity(LightBoxActivity::class.java, intent).setup().get().playerView
        val errorView = views(view).filterIsInstance<ErrorHandlingView>().single()

        idleUntil { errorView.isShown }

        assertTrue(view.player!!.engineState.inErrorState())
        assertTrue(errorView.text.toString(), errorView.text.contains("gone-1"))
        // The player's error beacon (the stand-in's beacon service, logVideoDirectUrl) names the video.
        val errorBeacon = { server.calls.firstOrNull { it.startsWith("GET /p.gif?") && "etype=VIDEO_ERROR" in it } }
        idleUntil { errorBeacon() != null }
        assertTrue(server.calls.toString(), errorBeacon()?.contains("vid=gone-1") == true)
    }

    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}

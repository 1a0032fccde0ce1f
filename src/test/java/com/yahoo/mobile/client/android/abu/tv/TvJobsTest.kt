package com.yahoo.mobile.client.android.abu.tv

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.SurfaceTexture
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.MimeTypes
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab
import com.yahoo.mobile.client.android.abu.tv.common.view.AuthorInfoView
import com.yahoo.mobile.client.android.abu.tv.live.ChatPageFragment
import com.yahoo.mobile.client.android.abu.tv.live.LiveActivity
import com.yahoo.mobile.client.android.abu.tv.provider.ProviderStreamActivity
import com.yahoo.mobile.client.android.abu.tv.ui.TvTabLiveScheduleFragment
import com.yahoo.mobile.client.android.abu.video.playerview.AbuFullscreenToggleControlView
import com.yahoo.mobile.client.android.abu.video.playerview.AbuPlayerView
import com.yahoo.mobile.client.android.newsabu.activity.MainControlActivity
import com.yahoo.mobile.client.android.newsabu.content.NewsContentActivity
import com.yahoo.mobile.client.android.newsabu.mainnavigation.MainNavigationProviderImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkInfo
import server.StandInServer

/**
 * The TV jobs from the program's start, against the stand-in servers (data/tv): the TV tab's stream and its
 * first card's player, a provider stream opened from a card, the live room (player, controls, chat) and the
 * live schedule page opened by its intent.
 */
@RunWith(RobolectricTestRunner::class)
class TvJobsTest {

    private lateinit var server: StandInServer
    private val RAW_DECODER = "c2.android.raw.decoder"
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = StandInServer.start()
        // The device's raw-audio decoder (Robolectric lists none): passes the samples through.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(RAW_DECODER).setCapabilities(
            MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createAudioFormat(MimeTypes.AUDIO_RAW, 8000, 1)).build()).build())
        ShadowMediaCodec.addDecoder(RAW_DECODER, ShadowMediaCodec.CodecConfig(16384, 16384) { input, output -> output.put(input) })
        // The device is on Wi-Fi, where the feed autoplays by default.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @After
    fun tearDown() {
        server.close()
    }

    private fun idleUntil(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; calls: ${server.calls}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun texts(view: View, found: MutableList<String> = mutableListOf()): List<String> {
        if (view.isShown && view is TextView) found.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), found)
        return found
    }

    private inline fun <reified T : View> views(view: View): List<T> = views(view, T::class.java, mutableListOf())

    private fun <T : View> views(view: View, type: Class<T>, found: MutableList<T>): List<T> {
        if (type.isInstance(view) && view.isShown) found.add(type.cast(view)!!)
        if (view is ViewGroup) for (i in 0 until view.childCount) views(view.getChildAt(i), type, found)
        return found
    }

    private fun screen(activity: Activity) = activity.window.decorView

    /** The surface the device shows the video on comes up (the display does this on a device). */
    private fun showSurface(playerView: AbuPlayerView) {
        views<TextureView>(playerView).forEach {
            it.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        }
    }

    /** The player view's player plays the stand-in's stream of the video. */
    private fun assertPlays(playerView: AbuPlayerView, uuid: String) {
        idleUntil("$uuid to play") {
            val state = playerView.player?.engineState
            println("$uuid: player ${playerView.player != null} playing ${state?.inPlayingState()} error ${state?.inErrorState()} idle ${state?.inIdleState()} initialized ${state?.inInitializedState()}")
            state?.inPlayingState() == true
        }
        val item = playerView.player!!.currentMediaItem!!
        assertEquals(uuid, item.mediaItemIdentifier.id)
        assertEquals("http://localhost:9011/v1/video/media/clip.wav", item.streamingUrl)
        assertTrue(server.calls.any { it.startsWith("GET /v1/video/sapi/streams/$uuid") })
    }

    private fun startTvTab(): MainControlActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainControlActivity::class.java.name)
        val activity = Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val tvId = MainNavigationProviderImpl().getNavigationIdForTab(NewsAppMainTab.TV)
        activity.findViewById<View>(tvId).performClick()
        idleUntil("the TV stream") { texts(screen(activity)).contains("Harbour lights at dusk") }
        return activity
    }

    @Test
    fun tvTabListsTheStandInsVideosAndTheFirstCardPlays() {
        val activity = startTvTab()

        assertTrue(texts(screen(activity)).containsAll(listOf("Harbour lights at dusk", "Market morning")))
        val first = views<AbuPlayerView>(screen(activity)).first()
        showSurface(first)
        assertPlays(first, "tv-v1")
    }

    @Test
    fun providerStreamOpensFromACardAndPlaysARow() {
        val tv = startTvTab()
        views<AuthorInfoView>(screen(tv)).first().avatarImageView!!.performClick()
        val intent = shadowOf(tv).nextStartedActivity
        assertEquals(ProviderStreamActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(ProviderStreamActivity::class.java, intent).setup().get()
        idleUntil("the provider's rows") { texts(screen(activity)).contains("Market morning") }

        assertTrue(texts(screen(activity)).contains("Coast Channel"))
        val row = views<AbuPlayerView>(screen(activity)).first()
        showSurface(row)
        assertPlays(row, "tv-v1")
    }

    @Test
    fun liveRoomOpensWithItsPlayerControlsAndChat() {
        val controller = Robolectric.buildActivity(LiveActivity::class.java, LiveActivity.getLaunchIntent(app, "tv-live1"))
        val activity = controller.setup().get()
        idleUntil("the live video") { activity.title?.toString() == "Evening news live" }
        val playerView = activity.findViewById<AbuPlayerView>(R.id.simple_arrowplayer_view)
        showSurface(playerView)
        assertPlays(playerView, "tv-live1")

        idleUntil("the chat") { activity.supportFragmentManager.findFragmentById(R.id.chat_page) is ChatPageFragment }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.chat_page)!!.isAdded)

        playerView.findViewById<View>(R.id.play_pause).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(playerView.player!!.engineState.inPausedState())

        playerView.findViewById<AbuFullscreenToggleControlView>(R.id.tv_vodstream_playerview_fullscreen_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
    }

    @Test
    fun liveScheduleOpensFromItsIntentAndALiveProgrammeOpensItsRoom() {
        val intent = CommonModule.app.intentProvider.getTvLiveScheduleTabIntent(app)
        val activity = Robolectric.buildActivity(MainControlActivity::class.java, intent).setup().get()
        idleUntil("the live schedule") { texts(screen(activity)).contains("Evening news live") }

        val page = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<TvTabLiveScheduleFragment>().single()
        assertTrue(page.isResumed)
        assertTrue(texts(screen(activity)).contains("Market morning"))

        views<TextView>(page.requireView()).first { it.text.toString() == "Evening news live" }.let {
            var clickable: View = it
            while (!clickable.hasOnClickListeners()) clickable = clickable.parent as View
            clickable.performClick()
        }
        val content = shadowOf(activity).nextStartedActivity
        assertEquals(NewsContentActivity::class.java.name, content.component?.className)
        val contentActivity = Robolectric.buildActivity(NewsContentActivity::class.java, content).setup().get()
        idleUntil("the live room") { shadowOf(contentActivity).nextStartedActivity?.also {
            assertEquals(LiveActivity::class.java.name, it.component?.className)
            assertEquals("tv-live1", it.getStringExtra(LiveActivity.KEY_UUID))
        } != null }
        assertTrue(contentActivity.isFinishing)
    }

    @Test
    fun aFeedVideoWhoseStreamFailsIsRetriedWithinTheLimit() {
        // The same data, but the first video's stream is a file the stand-in does not hold.
        server.close()
        val data = java.nio.file.Files.createTempDirectory("standin").toFile()
        java.io.File(System.getProperty("standin.data")).copyRecursively(data)
        val videos = java.io.File(data, "tv/videos.json")
        videos.writeText(videos.readText().replaceFirst("\"stream\": \"clip.wav\"", "\"stream\": \"missing.wav\""))
        server = StandInServer.start(data)

        val activity = startTvTab()
        val first = views<AbuPlayerView>(screen(activity)).first()
        showSurface(first)
        idleUntil("the failing stream") { server.calls.any { it.endsWith("/missing.wav") } }
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val requests = server.calls.count { it.endsWith("/missing.wav") }
        println("failing stream: $requests requests in 5 s")
        assertTrue("$requests requests of the failing stream", requests <= 4)
        data.deleteRecursively()
    }
}

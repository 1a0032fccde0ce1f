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
import com.dratemex.mobile.client.android.player.ui.ErrorHandlingView
import com.dratemex.mobile.client.android.player.ui.PlayOrbControlView
import com.dratemex.mobile.client.android.player.ui.PlayerRepository
import com.dratemex.mobile.client.android.player.ui.widget.PlayerStateCache
import com.yahoo.android.yconfig.ConfigStandIn
import com.yahoo.canvass.stream.ui.view.activity.CanvassActivity
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.comments.view.CommentView
import com.yahoo.mobile.client.android.abu.common.app.NewsAppMainTab
import com.yahoo.mobile.client.android.abu.follow.model.FollowType
import com.yahoo.mobile.client.android.abu.tv.common.view.AuthorInfoView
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowNetworkInfo
import java.time.Duration
import server.StandInServer

/**
 * The TV jobs from the program's start on a phone-sized screen, against the stand-in servers (data/tv): the TV
 * tab's stream and its first card's player, a provider stream opened from a card, the live room opened from the feed's card (its
 * player, controls and chat) and the live schedule page opened by its intent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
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
        // The process ends: its players go (the next run's start makes its own).
        with(PlayerRepository.INSTANCE) {
            playerById.values.toList().forEach { releasePlayer(it) }
            playerById.clear()
            viewsByPlayerId.clear()
            stateCache = null
        }
        PlayerStateCache.instance = null
        server.close()
    }

    /** Runs the main looper until [condition]; with [clock] the device's time moves on too (frames, delayed checks). */
    private fun idleUntil(what: String, clock: Boolean = false, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; calls: ${server.calls}" }
            if (clock) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) else shadowOf(Looper.getMainLooper()).idle()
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
        idleUntil("the player's surface", clock = true) { views<TextureView>(playerView).any { it.surfaceTextureListener != null } }
        views<TextureView>(playerView).forEach {
            it.surfaceTextureListener?.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 360)
        }
    }

    /** The first player view on the screen that a player draws into, its surface shown. */
    private fun shownPlayer(root: View): AbuPlayerView {
        val hasSurface = { view: AbuPlayerView -> views<TextureView>(view).any { it.surfaceTextureListener != null } }
        idleUntil("a player's surface", clock = true) { views<AbuPlayerView>(root).any(hasSurface) }
        return views<AbuPlayerView>(root).first(hasSurface).also { showSurface(it) }
    }

    /** The next activity [from] started of the class [cls] (the start may start others first). */
    private fun nextStarted(from: Activity, cls: Class<*>): Intent {
        var found: Intent? = null
        idleUntil("${cls.simpleName} to start") {
            found = shadowOf(from).nextStartedActivity
            found?.component?.className == cls.name
        }
        return found!!
    }

    /** Playing, or played through (the device's stand-in audio output takes a short clip at once). */
    private fun played(playerView: AbuPlayerView): Boolean {
        val player = playerView.player ?: return false
        return player.engineState.inPlayingState() || player.hasPlaybackBegun() && player.engineState.inCompleteState()
    }

    /** The player view's player plays the stand-in's stream of the video. */
    private fun assertPlays(playerView: AbuPlayerView, vararg uuids: String) {
        idleUntil("${uuids.toList()} to play", clock = true) { played(playerView) }
        val item = playerView.player!!.currentMediaItem!!
        val uuid = item.mediaItemIdentifier.id
        assertTrue("$uuid plays", uuid in uuids)
        assertEquals("http://localhost:9011/v1/video/media/clip.wav", item.streamingUrl)
        assertTrue(server.calls.any { it.startsWith("GET /v1/video/sapi/streams/$uuid") })
    }

    /** The texts the screen showed while the TV tab came up (its feed moves on to the next video when one ends). */
    private val seen = mutableSetOf<String>()

    private lateinit var tvController: ActivityController<MainControlActivity>

    private fun startTvTab(): MainControlActivity {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(app, MainControlActivity::class.java.name)
        tvController = Robolectric.buildActivity(MainControlActivity::class.java, launcher).setup()
        val activity = tvController.get()
        shadowOf(Looper.getMainLooper()).idle()
        val tvId = MainNavigationProviderImpl().getNavigationIdForTab(NewsAppMainTab.TV)
        activity.findViewById<View>(tvId).performClick()
        idleUntil("the TV stream") { seen.addAll(texts(screen(activity))); "Evening news live" in seen }
        return activity
    }

    @Test
    fun tvTabListsTheStandInsVideosAndTheFirstCardPlays() {
        val activity = startTvTab()
        // The first card shown plays (the programme on air, or the next the feed moved on to when it ended).
        assertPlays(shownPlayer(screen(activity)), "tv-live1", "tv-v1", "tv-v2")

        idleUntil("the stand-in's videos", clock = true) {
            seen.addAll(texts(screen(activity)))
            seen.containsAll(listOf("Evening news live", "Harbour lights at dusk", "Market morning"))
        }
    }

    @Test
    fun aFeedVideoPlayedToItsEndSendsItsStartedAndCompletedBeacons() {
        val activity = startTvTab()
        shownPlayer(screen(activity))
        // The first card plays its clip to the end; the player's analytics beacons reach the stand-in (logVideoDirectUrl).
        val beacons = { server.calls.filter { it.startsWith("GET /p.gif?") } }
        idleUntil("the video's end and its beacons", clock = true) { beacons().any { "etype=VIDEO_COMPLETED" in it } }
        // Both name the video played (the first card's, the programme on air) and the player's session.
        val completed = beacons().first { "etype=VIDEO_COMPLETED" in it }
        assertTrue(completed, "vid=tv-live1" in completed && "sid=" in completed)
        assertTrue(beacons().toString(), beacons().any { "etype=VIDEO_STARTED" in it && "site=" in it && "vid=tv-live1" in it })
    }

    @Test
    fun providerStreamOpensFromACardAndPlaysARow() {
        val tv = startTvTab()
        var channel: AuthorInfoView? = null
        // The channel's videos follow the programme on air: the feed moves on to them as the device's time goes by.
        idleUntil("the channel's card", clock = true) {
            channel = views<AuthorInfoView>(screen(tv)).firstOrNull { author -> texts(author).any { it.contains("Coast Channel") } }
            channel != null
        }
        channel!!.avatarImageView!!.performClick()
        val intent = nextStarted(tv, ProviderStreamActivity::class.java)

        val activity = Robolectric.buildActivity(ProviderStreamActivity::class.java, intent).setup().get()
        idleUntil("the provider's rows") { texts(screen(activity)).contains("Market morning") }

        assertTrue(texts(screen(activity)).contains("Coast Channel"))
        // The rows' players draw on their surfaces; the row the stream's rules pick plays.
        shownPlayer(screen(activity))
        views<AbuPlayerView>(screen(activity)).filter { row -> views<TextureView>(row).any { it.surfaceTextureListener != null } }
            .forEach { showSurface(it) }
        var row: AbuPlayerView? = null
        idleUntil("a row to play", clock = true) { row = views<AbuPlayerView>(screen(activity)).firstOrNull { played(it) }; row != null }
        assertPlays(row!!, "tv-v1", "tv-v2")
    }

    @Test
    fun aRowTheStreamPausesShowsItsPlayOrbAgainAtEachTap() {
        val intent = CommonModule.app.intentProvider.getProviderStreamIntentByUUID(app, "tv-channel-1", FollowType.TV_CHANNEL.value)
        val activity = Robolectric.buildActivity(ProviderStreamActivity::class.java, intent).setup().get()
        idleUntil("the channel's rows") { texts(screen(activity)).contains("Market morning") }
        // Both rows' players draw on their surfaces (each row's surface comes once its own stream is fetched).
        var rows = listOf<AbuPlayerView>()
        idleUntil("both rows' surfaces", clock = true) {
            rows = views<AbuPlayerView>(screen(activity)).filter { row -> views<TextureView>(row).any { it.surfaceTextureListener != null } }
            rows.size == 2
        }
        rows.forEach { showSurface(it) }
        idleUntil("the top row to play", clock = true) { played(rows.first()) }
        // The user plays the row below it; the stream lets only its top row play and pauses this one again.
        val row = rows.last()
        val orb = row.findViewById<PlayOrbControlView>(R.id.play_orb_view)
        orb.performClick()
        assertEquals(View.GONE, orb.visibility)
        idleUntil("the row's play orb", clock = true) { orb.isShown && orb.alpha == 1f }
        assertFalse(played(row))
        // A second tap on it: it is paused again (or its short clip ends at once), and its orb stays shown as the device's time goes on.
        orb.performClick()
        idleUntil("the row's play orb after the second tap", clock = true) { orb.isShown && orb.alpha == 1f }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue("orb shown: ${orb.isShown}, alpha ${orb.alpha}", orb.isShown && orb.alpha == 1f)
    }

    @Test
    fun aCardsCommentButtonOpensItsCanvassComments() {
        // The stand-in's config turns comments on (the app's start fetches it; here the stand-in starts after the app).
        ConfigStandIn.setUp(app)
        val tv = startTvTab()
        var comment: CommentView? = null
        idleUntil("a card's comment button", clock = true) { comment = views<CommentView>(screen(tv)).firstOrNull(); comment != null }
        comment!!.performClick()
        idleUntil("the comments page with its count") {
            texts(screen(tv)).containsAll(listOf("Market morning", app.resources.getQuantityString(R.plurals.common_comments_count, 1, 1)))
        }
        screen(tv).findViewById<View>(R.id.comments_page_open).performClick()
        nextStarted(tv, CanvassActivity::class.java)
    }

    @Test
    fun liveRoomOpensWithItsPlayerControlsAndChat() {
        // From the TV tab: the programme on air plays in the first card; a tap on its player opens it.
        val tv = startTvTab()
        val card = shownPlayer(screen(tv))
        assertPlays(card, "tv-live1")
        val cardPlayer = card.player!!
        card.performClick()
        val content = Robolectric.buildActivity(NewsContentActivity::class.java, nextStarted(tv, NewsContentActivity::class.java)).setup().get()
        // The screen opened over the TV tab hides it: the tab pauses and stops (its feed no longer moves on behind the room).
        tvController.pause().stop()
        val room = nextStarted(content, LiveActivity::class.java)
        assertEquals("tv-live1", room.getStringExtra(LiveActivity.KEY_UUID))

        val controller = Robolectric.buildActivity(LiveActivity::class.java, room).setup()
        val activity = controller.get()
        val playerView = activity.findViewById<AbuPlayerView>(R.id.simple_arrowplayer_view)
        // The room goes on with the card's player (the device's stand-in audio may have run the clip to its end).
        idleUntil("the card's player in the room") { playerView.player === cardPlayer }
        showSurface(playerView)
        // The player's size lays the room out and starts its chat: the chat page shows the room's channel (the chat database's record).
        idleUntil("the room's chat") { texts(activity.findViewById(R.id.chat_page)).contains("City News") }
        val playPause = playerView.findViewById<View>(R.id.play_pause)
        if (!cardPlayer.engineState.inPlayingState()) {
            playPause.performClick()
            assertPlays(playerView, "tv-live1")
        }
        playPause.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(cardPlayer.engineState.inPausedState())
        // The room knows its video (fetched by uuid): its share button shows.
        idleUntil("the live video") { activity.findViewById<View>(R.id.abu_playerview_share_button).isShown }


        playerView.findViewById<AbuFullscreenToggleControlView>(R.id.tv_vodstream_playerview_fullscreen_toggle).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.requestedOrientation)
        // The user leaves the room: its chat, viewer count and status updates stop with it.
        controller.pause().stop().destroy()
    }

    @Test
    fun liveRoomOpenedFromItsIntentPlaysOnATapWithItsChat() {
        // The room as the app opens it for a video's chat room: no player of a card to go on with, so it fetches its stream.
        val controller = Robolectric.buildActivity(LiveActivity::class.java, LiveActivity.getLaunchIntent(app, "tv-live1")).setup()
        val activity = controller.get()
        val playerView = activity.findViewById<AbuPlayerView>(R.id.simple_arrowplayer_view)
        showSurface(playerView)
        idleUntil("the stream's address") { playerView.player?.engineState?.inInitializedState() == true }
        playerView.findViewById<View>(R.id.play_pause).performClick()
        assertPlays(playerView, "tv-live1")
        idleUntil("the room's chat") { texts(activity.findViewById(R.id.chat_page)).contains("City News") }
        controller.pause().stop().destroy()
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
    fun aFeedVideoWhoseStreamFailsEndsInThePlayersErrorView() {
        // The same data, but the stream of the programme on air (the first card) is a file the stand-in does not hold.
        server.close()
        val data = java.nio.file.Files.createTempDirectory("standin").toFile()
        java.io.File(System.getProperty("standin.data")).copyRecursively(data)
        val videos = java.io.File(data, "tv/videos.json")
        videos.writeText(videos.readText().replace("\"stream\": \"clip.wav\", \"chatRoom\"", "\"stream\": \"missing.wav\", \"chatRoom\""))
        server = StandInServer.start(data)

        val activity = startTvTab()
        val card = shownPlayer(screen(activity))
        // The stand-in answers 404: the player ends in its error state, and the card shows the error (not retried on).
        idleUntil("the card's error", clock = true) { views<ErrorHandlingView>(card).isNotEmpty() }
        assertTrue(card.player!!.engineState.inErrorState())
        assertTrue(views<ErrorHandlingView>(card).single().text.contains("response code: 404"))
        val requests = server.calls.count { it.endsWith("/missing.wav") }
        assertTrue("$requests requests of the failing stream", requests in 1..4)
        data.deleteRecursively()
    }
}

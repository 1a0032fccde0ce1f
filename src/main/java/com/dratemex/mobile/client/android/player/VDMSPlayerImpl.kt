/*
 * Turns an app-level playlist into playback on a media3 player owned by the base class, and turns
 * that player's callbacks into events for several listener groups, telemetry and ads. setSource
 * keeps only items with an exoMediaId and hands them to a new MediaItemResolver, whose results
 * come back through onLoadSuccess and onLoadError. Player callbacks update shared flags (prepared,
 * buffering, seeking, playbackBegun, playingAd) and report through ContentChangedDeDuper, which
 * forwards to a wrapper around each registered PlaybackEventListener. ExoPlayerEngineState keeps a
 * numeric state code that only setState changes, and each change fires one deDuper callback.
 * play() prepares only in the initialized state, and retry() rebuilds the player and resolver,
 * using pendingPlay to start playback after the next successful load.
 */
package com.dratemex.mobile.client.android.player

import android.content.Context
import android.media.MediaFormat
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.TextureView

import androidx.annotation.VisibleForTesting
import androidx.media3.common.AdViewProvider
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.ParserException
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.util.UnstableApi
import androidx.media3.common.util.Util
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import androidx.media3.exoplayer.source.BehindLiveWindowException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.session.MediaSession

import com.dratemex.mobile.client.android.InternalApi
import com.dratemex.mobile.client.android.SafeRunnable
import com.dratemex.mobile.client.android.analytics.TelemetryEventBroadcaster
import com.dratemex.mobile.client.android.analytics.TelemetryEventDecorator
import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.AdsLoaderInitializedEvent
import com.dratemex.mobile.client.android.analytics.events.player.ClearVideoSurfaceEvent
import com.dratemex.mobile.client.android.analytics.events.player.HadAdOpportunityYetNoAdFoundTelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.MuteChangeEvent
import com.dratemex.mobile.client.android.analytics.events.player.PlayerReleasedEvent
import com.dratemex.mobile.client.android.analytics.events.player.PlayerRequestedEvent
import com.dratemex.mobile.client.android.analytics.events.player.SurfaceChangedEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.log.BreadcrumbWithTag
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener
import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.filterBreakItemsMatchingSource
import com.dratemex.mobile.client.android.mediaitemprovider.pal.NoOpManagerWrapper
import com.dratemex.mobile.client.android.mediaitemprovider.pal.PalManagerWrapper
import com.dratemex.mobile.client.android.mediaitemprovider.utils.MediaItemPalUtil
import com.dratemex.mobile.client.android.player.cue.CueManager
import com.dratemex.mobile.client.android.player.cue.Id3CueManager
import com.dratemex.mobile.client.android.player.error.ErrorCode
import com.dratemex.mobile.client.android.player.error.VDMSPlayerError
import com.dratemex.mobile.client.android.player.extensions.DefaultMediaItemResponseListener
import com.dratemex.mobile.client.android.player.extensions.MediaItemResponseCallback
import com.dratemex.mobile.client.android.player.extensions.MediaItemResponseListener
import com.dratemex.mobile.client.android.player.listeners.AdLoaderAdErrorListener
import com.dratemex.mobile.client.android.player.listeners.AdLoaderAdEventListener
import com.dratemex.mobile.client.android.player.listeners.AdRequestCanceler
import com.dratemex.mobile.client.android.player.listeners.ClosedCaptionsEventListener
import com.dratemex.mobile.client.android.player.listeners.CueListener
import com.dratemex.mobile.client.android.player.listeners.MultiAudioLanguageListener
import com.dratemex.mobile.client.android.player.listeners.MultiAudioTrackListener
import com.dratemex.mobile.client.android.player.listeners.PlayBackStartDelayListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackPerformanceListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener
import com.dratemex.mobile.client.android.player.listeners.QoSEventListener
import com.dratemex.mobile.client.android.player.listeners.TelemetryManager
import com.dratemex.mobile.client.android.player.listeners.VDMSPlayerListener
import com.dratemex.mobile.client.android.player.listeners.VideoFrameMetadataListener
import com.dratemex.mobile.client.android.player.listeners.VideoTrackListener
import com.dratemex.mobile.client.android.player.listeners.WatchDurationListener
import com.dratemex.mobile.client.android.player.ui.PlaybackSurface
import com.dratemex.mobile.client.android.player.ui.SurfaceViewPlaybackSurface
import com.dratemex.mobile.client.android.player.ui.ViewPlaybackSurface
import com.dratemex.mobile.client.android.player.util.Clock
import com.dratemex.mobile.client.android.player.ui.util.MediaItemInteractionUtil
import com.dratemex.mobile.client.android.player.util.URLPathUtil

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmOverloads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

import okhttp3.OkHttpClient

/**
 * Player implementation backed by ExoPlayer.
 */
@UnstableApi
@InternalApi
open class VDMSPlayerImpl : SimpleVDMSPlayer, MediaTrackUpdater, VDMSPlayer, MediaItemResponseListener {

    @JvmOverloads
    constructor(
        applicationContext: Context,
        playerConfig: PlayerConfig = PlayerConfig.DEFAULT
    ) : this(
        applicationContext,
        null,
        playerConfig,
        null,
        null
    )

    /**
     * Skips the full constructor body, so every lateinit field (engineState, clocks, cue managers,
     * telemetry) stays unassigned. Reading any of them throws UninitializedPropertyAccessException
     * until a test sets it. Property initializers and the init block still run.
     */
    @VisibleForTesting
    constructor() : super()

    /**
     * Passes INVALID_VALUE (-1) for each of the three forceCustom arguments of the full
     * constructor.
     */
    constructor(
        applicationContext: Context,
        playbackSurface: PlaybackSurface?,
        playerConfig: PlayerConfig,
        videoCacheManager: VideoCacheManager?,
        okHttpClient: OkHttpClient?
    ) : this(applicationContext, playbackSurface, playerConfig, INVALID_VALUE, INVALID_VALUE, INVALID_VALUE, videoCacheManager, okHttpClient)

    /**
     * Same as the five-argument form, except that it replaces the default NoOpManagerWrapper. This
     * body runs after the full constructor body has finished, so that setup still sees the no-op
     * wrapper.
     */
    constructor(
        applicationContext: Context,
        playbackSurface: PlaybackSurface?,
        playerConfig: PlayerConfig,
        videoCacheManager: VideoCacheManager?,
        okHttpClient: OkHttpClient?,
        palManagerWrapper: PalManagerWrapper
    ) : this(applicationContext, playbackSurface, playerConfig, INVALID_VALUE, INVALID_VALUE, INVALID_VALUE, videoCacheManager, okHttpClient) {
        palManager = palManagerWrapper
    }

    /**
     * Every non-test constructor ends here. The base class receives the surface, config, cache
     * manager and client; the body then builds this class's own state, clocks, cue managers and
     * telemetry, in an order the later steps depend on.
     */
    constructor(
        applicationContext: Context,
        playbackSurface: PlaybackSurface?,
        playerConfig: PlayerConfig,
        forceCustomAdaption: Int,
        forceCustomBandwidthMeter: Int,
        forceCustomLoadControl: Int,
        videoCacheManager: VideoCacheManager?,
        client: OkHttpClient?
    ) : super(
        applicationContext,
        playbackSurface,
        playerConfig,
        videoCacheManager,
        client
    ) {
        Log.d(TAG, "Created $this")
        context = applicationContext
        engineState = ExoPlayerEngineState()
        period = Timeline.Period()

        // mediaClock ticks at the config's playbackClockTickIntervalMs. prepareToPlay later
        // attaches playbackClock to it and gives playbackClock the play-time listener group.
        playbackClock = PlaybackClock(this, playerConfig)
        mediaClock = Clock("MediaClock", playbackClockTickIntervalMs)
        // watchDurationListener is a property initializer and has already run, so it is non-null
        // here. It receives play-time ticks through playTimeListener, and getDurationWatchedMs
        // reads its durationWatchedMs.
        addPlaybackPlayTimeChangedListener(watchDurationListener)
        cueManager = CueManager(this)
        // Needs the base constructor to have created the underlying player; the player!! call
        // throws if it has not.
        id3CueManager = Id3CueManager(player!!)

        // The broadcaster must exist before initTelemetry runs, because the decorator wraps it and
        // addTelemetryListener registers on it.
        telemetryEventBroadcaster = TelemetryEventBroadcaster()
        // Must be assigned before initTelemetry, which calls setPlaybackEventListener on it.
        liveInStreamBreakManager = LiveInStreamBreakManager(this)
        playlistInstrumentationHandler = PlaylistInstrumentationHandler(this)
        initTelemetry(TelemetryEventDecorator(telemetryEventBroadcaster))

        // No reference to this object is kept in this class.
        VideoAdsTelemetry(this)
        if (playerConfig.isYCrashManagerEnabled) {
        }
    }

    /**
     * A new random id for each instance. restorePlayerState overwrites it with the snapshot's id,
     * and the id is passed to the media session and shown in breadcrumbs.
     */
    private var playerId: String = UUID.randomUUID().toString()
    private lateinit var context: Context

    private lateinit var engineState: ExoPlayerEngineState

    /**
     * Replaced by resolveMediaItems and by retry, and each of them releases the previous resolver
     * first. It is null until the first resolve; play() uses that null to decide whether to set
     * the source again while idle.
     */
    private var mediaItemResolver: MediaItemResolver? = null
    /**
     * Mirrors the player's playWhenReady and is updated only in onPlayWhenReadyChanged.
     * onPlaybackStateChanged reads it to choose between the playing and paused events when READY
     * arrives.
     */
    private var playWhenReady: Boolean = false
    /**
     * Set the first time READY and playWhenReady hold together, and cleared by resetPlaybackState.
     * isLive and isInitiallyBuffering both read it, so an item is never reported live before its
     * first play.
     */
    private var playbackBegun: Boolean = false
    private var buffering: Boolean = false
    /**
     * Copies the player's loading flag. The engine state reports it as preparing, which makes
     * isReadyToSetDataSource return false.
     */
    private var loading: Boolean = false
    /**
     * Becomes true on the first READY after a reset; onPrepared fires only on that change from
     * false to true.
     */
    private var prepared: Boolean = false
    /**
     * Set by a VOD seek and cleared on the next READY, where onSeekComplete is reported.
     */
    private var seeking: Boolean = false
    /**
     * Set when a media load error was handled by handlePlayerException. The next play() outside
     * the initialized state then calls retry instead of returning.
     */
    private var needsRetry: Boolean = false
    private lateinit var playbackClock: PlaybackClock
    private lateinit var mediaClock: Clock
    @get:VisibleForTesting
    lateinit var cueManager: CueManager
        private set
    private lateinit var id3CueManager: Id3CueManager
    lateinit var liveInStreamBreakManager: LiveInStreamBreakManager
        private set

    lateinit var playlistInstrumentationHandler: PlaylistInstrumentationHandler
        private set
    /**
     * Set only by engine state 3 (release); resetPlaybackState clears it.
     */
    private var released: Boolean = false
    /**
     * Running total of dropped frames across onDroppedFrames calls; resetPlaybackState sets it
     * back to 0.
     */
    private var droppedFrameCount = 0
    /**
     * The last non-empty audio track list from onTracksChanged. A later tracks change with no
     * audio keeps the old list.
     */
    private var audioTracks: ArrayList<MediaTrack>? = null
    private lateinit var telemetryEventDecorator: TelemetryEventDecorator

    private lateinit var telemetryEventBroadcaster: TelemetryEventBroadcaster
    private lateinit var telemetryManager: TelemetryManager

    /**
     * Created in initTelemetry. cancelAd and mayCancelAd use it only after getAdsLoader has
     * created a loader.
     */
    private var adRequestCanceler: AdRequestCanceler? = null
    /**
     * Cached current item. onMediaItemTransition writes it, getCurrentMediaItem refreshes it, and
     * getCurrentBreakItem and setAudioLevel read it without refreshing.
     */
    private var currentMediaItem: MediaItem<*, *, *, *, *, *>? = null
    /**
     * Last state given to onPlaybackStateChanged. onPlayWhenReadyChanged reports play or pause
     * only while this is STATE_READY, and the ENDED handling runs once each time the player enters
     * ENDED.
     */
    private var lastPlaybackState: Int = 0

    /**
     * Maps each caller's listener to the wrapper registered on contentChangedDeDuper, so removal
     * can find that wrapper. The key check in addPlaybackEventListener stops a listener from being
     * wrapped twice, and the weak keys let an entry go once its listener is no longer referenced
     * elsewhere.
     */
    private val playbackListenerWrappers = WeakHashMap<PlaybackEventListener, PlayerEventListenerOnContentChangedDeDuperAndIncompleteEnricher>()
    private var isOMEnabledProvider: IsOMEnabledProvider? = null
    /**
     * Single fan-out point for playback events. Every playback event listener is registered on it
     * through a wrapper, and its onContentChanged drops repeated announcements.
     */
    private val contentChangedDeDuper = ContentChangedDeDuper()
    /**
     * Refreshed from the player's isPlayingAd on timeline changes and position discontinuities.
     * isPlayingAd() also returns true while liveInStreamBreakManager is playing an ad.
     */
    private var playingAd = false
    /**
     * Set by retry. When onLoadSuccess moves the state from initializing to initialized, it clears
     * this flag and calls play().
     */
    private var pendingPlay = false
    /**
     * Each Base below forwards calls to the listeners registered on it; release destroys all of
     * them.
     */
    private val playTimeListener: PlaybackPlayTimeChangedListener.Base = PlaybackPlayTimeChangedListener.Base()
    private val closedCaptionsListener: ClosedCaptionsEventListener.Base = ClosedCaptionsEventListener.Base()
    private val qoSListener: QoSEventListener.Base = QoSEventListener.Base()
    private val watchDurationListener: WatchDurationListener = WatchDurationListener(this)
    private val performanceListener: PlaybackPerformanceListener.Base = PlaybackPerformanceListener.Base()
    private val multiAudioTrackListener: MultiAudioTrackListener.Base = MultiAudioTrackListener.Base()
    private val multiAudioLanguageAdapter: MultiAudioLanguageListenerAdapter = MultiAudioLanguageListenerAdapter(this)
    private val videoTrackListener: VideoTrackListener.Base = VideoTrackListener.Base()
    private val videoApiTelemetryListener: VideoAPITelemetryListener.Base = VideoAPITelemetryListener.Base()
    private val playBackStartDelayListener = PlayBackStartDelayListener(this)
    private val videoFrameMetadataListener: VideoFrameMetadataListener.Base = VideoFrameMetadataListener.Base()
    /**
     * Posted on pause after the config's liveVideoPauseTimeout, and removed by play, stop and
     * release. If it runs while a live item is still paused, it stops the player so that the next
     * play reloads it.
     */
    private val livePauseRecoveryTask = LivePauseRecoveryTask()
    /**
     * Scratch Period reused by getCurrentPositionMs, so a position query does not allocate one
     * each time.
     */
    private lateinit var period: Timeline.Period
    private val adEventListener = AdLoaderAdEventListener(this)
    private val adErrorListener = AdLoaderAdErrorListener(this)
    /**
     * Starts as the no-op wrapper; only the six-argument constructor replaces it. Each new
     * MediaItemResolver receives the value current at that moment.
     */
    private var palManager: PalManagerWrapper = NoOpManagerWrapper()
    /**
     * Coroutine scope on the IO dispatcher, passed to every MediaItemResolver this class creates.
     */
    var task: CoroutineScope = CoroutineScope(Dispatchers.IO)
    /**
     * Taken from PlayerConfig.DEFAULT in the init block and changed by setMaxAdsBitRateBps. Only
     * an IMA loader built later by getAdsLoader picks up a new value.
     */
    private var maxAdsBitRate: Int
    private val imaVastLoadTimeoutMs: Int
    private val imaMediaLoadTimeoutMs: Int
    /**
     * Told about each load result before this class acts on it; DefaultMediaItemResponseListener
     * until setMediaItemResponseListener replaces it.
     */
    private var mediaItemResponseListener: MediaItemResponseListener = DefaultMediaItemResponseListener()
    /**
     * The playlist, holding only items with a non-null exoMediaId. setSource replaces it with a
     * new list, and addMediaSources appends to it.
     */
    private var mediaItems: ArrayList<MediaItem<*, *, *, *, *, *>> = ArrayList()

    companion object {
        private const val TAG = "VDMSPlayerImpl"

        const val INVALID_VALUE = -1
        // Indexed directly by the media3 playback state (STATE_IDLE 1 through STATE_ENDED 4).
        // Index 0 fills the gap, so the lookup needs no offset.
        private val playbackStateNames = arrayOf(
            "illegal-too-low",
            "STATE_IDLE",
            "STATE_BUFFERING",
            "STATE_READY",
            "STATE_ENDED "
        )

        const val KBPS_BPS_MULTIPLIER = 1000
        @Deprecated(" This field is no longer acceptable to get the clock time interval\n" +
                "      <p> Use link #getPlaybackClockTickIntervalMs() instead.")
        const val PLAYBACK_CLOCK_TICK_INTERVAL_IN_MILLIS = 250L
    }

    /**
     * Runs together with the property initializers, before any constructor body, so the three ad
     * values are set before getAdsLoader can run.
     */
    init {
        val config = PlayerConfig.DEFAULT
        maxAdsBitRate = config.exoMaxAdsBitRateBpsWifi
        imaVastLoadTimeoutMs = config.imaVastLoadTimeOutMs
        imaMediaLoadTimeoutMs = config.imaMediaLoadTimeOutMs
    }

    /**
     * Detaches whatever surface the player renders to and logs a ClearVideoSurfaceEvent; does
     * nothing while no player exists.
     */
    override fun clearVideoSurface() {
        if (isPlayerInitialized) {
            player!!.clearVideoSurface()
            logEvent(ClearVideoSurfaceEvent())
        }
    }
    /**
     * Called when resolving an item yields no stream. The external response listener hears first,
     * then the engine goes to state 2 with an error of type 2 and code no_source. setState does
     * nothing if the state is already 2, and a type 2 error does not release the player.
     */
    override fun onLoadError(
        mediaItem: MediaItem<*, *, *, *, *, *>?,
        updateMediaItem: WeakReference<MediaItemResponseCallback>
    ) {
        mediaItemResponseListener.onLoadError(mediaItem, updateMediaItem)
        engineState.setState(2, VDMSPlayerError(2, "no_source", "no stream for ${mediaItem?.breadcrumb}", mediaItem = mediaItem))
    }

    /**
     * A null item is ignored and the playlist left as it is; any other item becomes a one-item
     * playlist.
     */
    override fun setSource(mediaItem: MediaItem<*, *, *, *, *, *>?) {
        if (mediaItem == null) {
            return
        }

        setSource(listOf(mediaItem))
    }
    /**
     * Network failure while loading a media period. It is wrapped as a source-type playback
     * exception, with a connection-timeout error code, for handlePlayerException. If that handles
     * it, needsRetry makes the next play() retry.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        super.onLoadError(
            windowIndex,
            mediaPeriodId,
            loadEventInfo,
            mediaLoadData,
            error,
            wasCanceled
        )
        if (handlePlayerException(
                ExoPlaybackException.createForSource(
                    error,
                    PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
                )
            )
        ) {
            needsRetry = true
        }

        // When an ad is playing, each still-active break item whose source matches the failed URI
        // is reported once to telemetry (type 2, code 551) and then deactivated. A deactivated
        // break is skipped on later failures, so each break reports at most once.
        if (isPlayingAd()) {
            getCurrentMediaItem()?.let { mediaItem ->
                try {
                    val breakItems = mediaItem.filterBreakItemsMatchingSource(loadEventInfo.uri.toString())
                    breakItems.forEach { breakItem ->
                        if (!breakItem.isDeactivated){
                            telemetryManager.onPlayerErrorEncountered(
                                VDMSPlayerError(
                                2,
                                "551",
                                loadEventInfo.uri.toString())
                            )
                            breakItem.deactivate()
                        }

                    }
                } catch (e: Exception) {
                    // Any exception while matching or deactivating break items is logged here and
                    // goes no further.
                    Log.e(TAG, "something wrong with deactivating adbreak ${loadEventInfo.uri}")
                }
            }
        }
    }
    /**
     * Replaces the playlist with the valid items and resolves from index 0. A null list is
     * ignored. An empty or all-invalid list leaves an empty playlist, and resolveMediaItems then
     * returns without resetting anything.
     */
    override fun setSource(items: List<MediaItem<*, *, *, *, *, *>>?) {
        if (items == null) {
            return
        }
        mediaItems = ArrayList()
        addValidMediaItems(items)
        resolveMediaItems(mediaItems)
    }

    override fun clearVideoSurface(surface: Surface) {
        if (isPlayerInitialized) {
            player!!.clearVideoSurface(surface)
            logEvent(ClearVideoSurfaceEvent())
        }
    }

    // Only items with an ExoPlayer media id can be played
    private fun addValidMediaItems(items: List<MediaItem<*, *, *, *, *, *>>?) {
        // Items without an exoMediaId are logged and dropped. The others keep their order, and
        // duplicates are not filtered out.
        items?.forEach { item ->
            if (item.exoMediaId == null) {
                Log.w(TAG, "cannot use " + item + "as its exoMediaId == null")
            } else {
                mediaItems.add(item)
            }
        }
    }

    override fun addClosedCaptionsEventListener(closedCaptionsEventListener: ClosedCaptionsEventListener) {
        closedCaptionsListener.registerListener(closedCaptionsEventListener)
    }

    /**
     * Registers on both cue managers so that the listener gets cues from each; removeCueListener
     * unregisters from both.
     */
    override fun addCueListener(cueListener: CueListener) {
        cueManager.registerListener(cueListener)
        id3CueManager.registerListener(cueListener)
    }

    override fun addCueListenerFirst(cueListener: CueListener) {
        cueManager.registerListenerFirst(cueListener)
        id3CueManager.registerListenerFirst(cueListener)
    }

    /**
     * Appends valid items to the playlist without starting a new resolve.
     */
    override fun addMediaSources(mediaItemsToAppend: List<MediaItem<*, *, *, *, *, *>>) {
        addValidMediaItems(mediaItemsToAppend)
    }

    /**
     * A listener added late is told about the languages at once when more than one is known, so it
     * does not miss the earlier announcement.
     */
    override fun addMultiAudioLanguageListener(multiAudioLanguageListener: MultiAudioLanguageListener) {
        val listenerBase = multiAudioLanguageAdapter.listenerBase
        listenerBase.registerListener(multiAudioLanguageListener)
        if (multiAudioLanguageAdapter.audioLanguages.size > 1) {
            listenerBase.onMultiAudioLanguageAvailable(
                    multiAudioLanguageAdapter.audioLanguages,
                    multiAudioLanguageAdapter.currentAudioLanguage)
        }
    }

    override fun addMultiAudioTrackListener(multiAudioTrackListener: MultiAudioTrackListener) {
        this.multiAudioTrackListener.registerListener(multiAudioTrackListener)
    }

    /**
     * A null listener, or one already registered, is ignored. Each listener is wrapped before it
     * reaches contentChangedDeDuper, and the wrapper is stored so that removePlaybackEventListener
     * can unregister the same object.
     */
    override fun addPlaybackEventListener(playbackEventListener: PlaybackEventListener?) {
        if (playbackEventListener == null || playbackEventListener in playbackListenerWrappers) {
            return
        }

        val deDupeWrapper = PlayerEventListenerOnContentChangedDeDuperAndIncompleteEnricher(playbackEventListener)
        playbackListenerWrappers[playbackEventListener] = deDupeWrapper
        contentChangedDeDuper.registerListener(deDupeWrapper)
    }

    override fun addPlaybackPerformanceListener(playbackPerformanceListener: PlaybackPerformanceListener) {
        performanceListener.registerListener(playbackPerformanceListener)
    }

    override fun addPlaybackPlayTimeChangedListener(playbackPlayTimeChangedListener: PlaybackPlayTimeChangedListener?) {
        if (playbackPlayTimeChangedListener == null) {
            return
        }

        playTimeListener.registerListener(playbackPlayTimeChangedListener)
    }

    override fun addQoSEventListener(qoSEventListener: QoSEventListener?) {
        if (qoSEventListener == null) {
            return
        }
        qoSListener.registerListener(qoSEventListener)
    }

    override fun addTelemetryListener(telemetryListener: TelemetryListener) {
        telemetryEventBroadcaster.addTelemetryListener(telemetryListener)
    }

    /**
     * Registers one listener on all twelve listener groups. removeVDMSPlayerListener repeats the
     * same twelve calls, and the two lists must stay in step.
     */
    override fun addVDMSPlayerListener(playerListener: VDMSPlayerListener) {
        addPlaybackEventListener(playerListener)
        addQoSEventListener(playerListener)
        addPlaybackPlayTimeChangedListener(playerListener)
        addPlaybackPerformanceListener(playerListener)
        addClosedCaptionsEventListener(playerListener)
        addCueListener(playerListener)
        addMultiAudioLanguageListener(playerListener)
        addMultiAudioTrackListener(playerListener)
        addVideoTrackListener(playerListener)
        addTelemetryListener(playerListener)
        addVideoAPITelemetryListener(playerListener)
        addVideoFrameMetaDataListener(playerListener)
    }

    override fun addVideoAPITelemetryListener(videoAPITelemetryListener: VideoAPITelemetryListener<*>) {
        this.videoApiTelemetryListener.registerListener(videoAPITelemetryListener)
    }

    override fun addVideoFrameMetaDataListener(videoFrameMetadataListener: VideoFrameMetadataListener) {
        this.videoFrameMetadataListener.registerListener(videoFrameMetadataListener)
    }

    override fun addVideoTrackListener(multiAudioTrackListener: VideoTrackListener) {
        this.videoTrackListener.registerListener(multiAudioTrackListener)
    }

    /**
     * Returns true when the error has been dealt with here, and onPlayerError then reports
     * nothing: a live stream behind its window, a vtt or 4xx source failure, or a ParserException
     * retried without text. Every other error returns false.
     */
    private fun handlePlayerException(exception: PlaybackException?): Boolean {
        val playbackException = exception ?: return false
        var message: String?

        if (playbackException is ExoPlaybackException) {
            when (playbackException.type) {
                ExoPlaybackException.TYPE_SOURCE -> {
                    val sourceException = playbackException.sourceException
                    // A live stream that fell behind its window is recovered by resolving the
                    // whole playlist again from index 0.
                    val isBehindLiveWindow =
                        sourceException is BehindLiveWindowException
                    if (isBehindLiveWindow) {
                        Log.d(TAG, "Resetting to Live because of:$sourceException")
                        resolveMediaItems(mediaItems)
                        return true
                    } else if (sourceException is HttpDataSource.HttpDataSourceException) {
                        val errorCode = sourceException.cause
                        message = sourceException.message
                        Log.d(TAG, "DataSource IO Error, response code: $errorCode, message: $message, uri: ")
                        // The encoded path of the failed request decides whether it was for a
                        // subtitle segment.
                        val encodedUri = sourceException.dataSpec.uri.encodedPath

                        if (URLPathUtil.DEFAULT.isUriEncodedPathVtt(encodedUri)) {
                            // Re-try when TextRenderer is disabled (so vtt segments are skipped)
                            Log.d(TAG, "Retrying to play after disabling TextRenderer because of vtt segments fails $sourceException")
                            // Retries only if a text renderer was actually switched off. If text
                            // was already disabled, the error goes on to the status check instead,
                            // so a repeated vtt failure cannot retry forever.
                            if (setTextRendererDisabled(true)) {
                                retry()
                                return true
                            }
                        }

                        // The HTTP status the server answered (media3's own error code when none came).
                        val statusCode = (sourceException as? HttpDataSource.InvalidResponseCodeException)?.responseCode
                            ?: playbackException.errorCode
                        val errMsg = sourceException.message.toString()
                        val uri = sourceException.dataSpec.uri
                        // Example: a 404 or a 500 ends here as error type 2 with code 551, which
                        // leaves the player unreleased. A 503 falls through and returns false, so
                        // onPlayerError reports it.
                        if (statusCode in 400..500) {
                            engineState.setState(2,
                                VDMSPlayerError(
                                    2,
                                    "551",
                                    "response code: $statusCode, message: $errMsg, uri: $uri",
                                ))
                            return true
                        }
                    } else if (sourceException is ParserException) {
                        // A ParserException is recovered by dropping text as well. If no text
                        // renderer changed, the error is left unhandled for onPlayerError;
                        // otherwise the item's breadcrumb and the exception are logged and
                        // playback retries.
                        val result = setTextRendererDisabled(true)
                        if (!result) {
                            return false
                        }
                        getCurrentMediaItem()?.run {
                            TinyLoggerBase.logBreadcrumbWithTag(BreadcrumbWithTag(TAG, breadcrumb))
                        }
                        TinyLoggerBase.logE(TAG, "ParserException", sourceException)
                        retry()
                        return true
                    }
                    return false
                }
                else -> {}
            }
        }
        return false
    }

    /**
     * Installs a decorator and builds a TelemetryManager over it, then registers the manager and
     * the start-delay listener on the event groups. restorePlayerState calls this a second time
     * after removing the old manager, so any registration added here needs a matching removal
     * there.
     */
    private fun initTelemetry(telemetryEventDecorator: TelemetryEventDecorator) {
        this.telemetryEventDecorator = telemetryEventDecorator
        // The PlayerRequestedEvent carries the elapsedRealtime at the moment the decorator is
        // installed.
        telemetryEventDecorator.onEvent(PlayerRequestedEvent(SystemClock.elapsedRealtime()))
        telemetryManager = TelemetryManager(this, this.telemetryEventDecorator)
        addPlaybackEventListener(playBackStartDelayListener)
        addPlaybackEventListener(telemetryManager)
        addQoSEventListener(telemetryManager)
        addPlaybackPerformanceListener(telemetryManager)
        addPlaybackPlayTimeChangedListener(telemetryManager)
        addCueListener(telemetryManager)
        addVideoAPITelemetryListener(telemetryManager)
        addTelemetryListener(cueManager)
        // Live in-stream break events go straight into the deDuper, without a wrapper.
        liveInStreamBreakManager.setPlaybackEventListener(contentChangedDeDuper)
        adRequestCanceler = AdRequestCanceler(this, mPlayerConfig)
        addTelemetryListener(adRequestCanceler as AdRequestCanceler)
    }
    /**
     * Does nothing until getAdsLoader has created a loader. The canceler is given the current
     * loader on every call instead of keeping one.
     */
    override fun cancelAd() {
        adRequestCanceler?.let {
            if (isAdsLoaderInitialized) {
                it.setAdsLoader(adsLoader!!)
                it.cancelAd()
            }
        }
    }

    override fun clearVideoSurfaceHolder(surfaceHolder: SurfaceHolder) {
        if (isPlayerInitialized) {
            player!!.clearVideoSurfaceHolder(surfaceHolder)
        }
    }

    override fun clearVideoSurfaceView(surfaceView: SurfaceView) {
        if (isPlayerInitialized) {
            player!!.clearVideoSurfaceView(surfaceView)
        }
    }

    override fun clearVideoTextureView(textureView: TextureView) {
        if (isPlayerInitialized) {
            player!!.clearVideoTextureView(textureView)
        }
    }

    override fun connectToMediaSession(mediaSession: MediaSessionCompat) {
        // Does nothing unless a player exists and a current media item is known.
        if (!isPlayerInitialized || getCurrentMediaItem() == null) {
            return
        }

        val builder = MediaSession.Builder(context, player!!)
        getPlayerId()?.let { builder.setId(it) }
    }

    /**
     * When surfaces appear, they are given to the player, and the surface size is sent to the
     * deDuper and to telemetry along with the screen size. A missing playback surface reports 0 by
     * 0, and only a view-backed surface supplies a view. When surfaces are destroyed,
     * blockingClearSurface runs.
     */
    override fun createSurfaceListener(): PlaybackSurface.Listener {
        return object : PlaybackSurface.Base() {
            override fun onSurfacesCreated(surfaces: Array<Surface>) {
                setSurfaces(surfaces)
                val playbackSurface = getPlaybackSurfaceLocal()
                val surfaceWidth = playbackSurface?.surfaceWidth ?: 0
                val surfaceHeight = playbackSurface?.surfaceHeight ?: 0
                val displayMetrics = context.resources.displayMetrics
                val deviceWidth = displayMetrics.widthPixels
                val deviceHeight = displayMetrics.heightPixels

                // Height comes first in this call.
                contentChangedDeDuper.onPlayerSizeAvailable(surfaceHeight, surfaceWidth)

                val view =
                    if (playbackSurface is ViewPlaybackSurface) {
                        playbackSurface.view
                    }
                    else {
                        null
                    }
                logEvent(SurfaceChangedEvent(view, deviceWidth, deviceHeight, surfaceWidth, surfaceHeight))
            }

            override fun onSurfacesDestroyed(surfaces: Array<Surface>) {
                blockingClearSurface()
            }
        }
    }

    fun currentManifest(): Any? {
        return if (isPlayerInitialized) player!!.currentManifest else null
    }

    /**
     * Returns the engine to initializing (code 0, which fires onInitializing) and clears the
     * per-item flags. With a player, the ads loader is released and the player cleared and stopped
     * before the ad loader provider is set up again. loading, needsRetry and pendingPlay keep
     * their values.
     */
    private fun resetPlaybackState() {
        engineState.setState(0)
        if (isPlayerInitialized) {
            releaseAdsLoader()
            player!!.clearMediaItems()
            player!!.stop()
            setupAdLoaderProvider()
        }
        playbackBegun = false
        prepared = false
        buffering = false
        seeking = false
        released = false
        droppedFrameCount = 0
    }

    /**
     * Builds a new resolver over the current playlist and starts resolving at index 0; an empty
     * list or a missing player leaves everything as it was. The old resolver is released before
     * the new one is made, and resetPlaybackState runs before resolve, so load results find the
     * state at initializing. An IllegalStateException sets error type 1 with code 17, which
     * releases the underlying player.
     */
    private fun resolveMediaItems(mediaItems : ArrayList<MediaItem<*, *, *, *, *, *>>) {
        if (mediaItems.isEmpty() || !isPlayerInitialized) {
            return
        }
        Log.d(TAG, "setSource ${this.mediaItems}")
        try {
            mediaItemResolver?.release()
            mediaItemResolver =  MediaItemResolver(this,
                player!!,
                videoApiTelemetryListener,
                this,
                contentChangedDeDuper,
                this.mediaItems,
                task,
                palManager)

            resetPlaybackState()
            mediaItemResolver!!.resolve(0)
            // The surface is marked invalid and content protection cleared for the new item.
            getPlaybackSurface()?.setIsValid(false)
            setContentProtectedLocal(false)

        } catch (ise: IllegalStateException) {
            engineState.setState(2, VDMSPlayerError(
                1, "17", "failed setSource"
            ))
        }
    }

    /**
     * Switches every text renderer whose disabled flag differs from the request and pushes the new
     * parameters to the player. It returns true only if at least one renderer changed; callers use
     * that to avoid retrying when nothing changed. Example: with the only text renderer already
     * disabled, calling with true returns false.
     */
    private fun setTextRendererDisabled(disable: Boolean): Boolean {
        if (!isPlayerInitialized) return false

        var updated = false
        val rendererCount = player!!.rendererCount
        for (rendererIndex in 0 until rendererCount) {
            val trackType: Int = player!!.getRendererType(rendererIndex)
            if (trackType == C.TRACK_TYPE_TEXT
                && trackSelector.parameters.getRendererDisabled(rendererIndex) != disable
            ) {
                val parametersBuilder = trackSelector.buildUponParameters().setRendererDisabled(
                    rendererIndex,
                    disable
                )
                trackSelector.setParameters(parametersBuilder.build())
                // The player's trackSelectionParameters is set as well as the selector's, so both
                // carry the change.
                player!!.trackSelectionParameters = trackSelector.parameters
                updated = true
            }
        }
        return updated
    }

    /**
     * Gives a provider with empty break lists while content (not an ad) is loaded, and null
     * otherwise.
     */
    override fun getAdBreaks(): VDMSPlayer.AdBreaksProvider? {
        if (isPlayerInitialized) {
            val timeline = player!!.currentTimeline
            if (timeline.windowCount != 0 && !player!!.isPlayingAd) {
                return WatchedAdBreaksProvider(ArrayList(), ArrayList())
            }
        }
        return null
    }
    /**
     * While an ad plays, counts the ads in the current ad group of the current period; otherwise
     * returns -1.
     */
    override fun getAdGroupCount(): Int {
        return if (isPlayerInitialized && player!!.isPlayingAd) {
            player!!.currentTimeline.getPeriod(
                player!!.currentPeriodIndex,
                Timeline.Period()
            ).getAdCountInAdGroup(player!!.currentAdGroupIndex)
        } else INVALID_VALUE
    }
    /**
     * One-based position of the current ad in its group. media3 reports -1 outside ads, so this
     * returns 0 then.
     */
    override fun getAdGroupIndex(): Int {
        return if (isPlayerInitialized) player!!.currentAdIndexInAdGroup + 1 else INVALID_VALUE
    }
    /**
     * Builds the IMA loader only once, with the ad listeners and the bitrate and timeout values
     * current at that moment; later calls reuse it. Every call attaches the current player and
     * logs AdsLoaderInitializedEvent.
     */
    override fun getAdsLoader(adsConfiguration: androidx.media3.common.MediaItem.AdsConfiguration?): AdsLoader {
        if (!isAdsLoaderInitialized) {
            val imaAdsLoader = ImaAdsLoader.Builder(context)
                .setAdEventListener(adEventListener)
                .setAdErrorListener(adErrorListener)
                .setMaxMediaBitrate(maxAdsBitRate)
                .setVastLoadTimeoutMs(imaVastLoadTimeoutMs)
                .setMediaLoadTimeoutMs(imaMediaLoadTimeoutMs)
                .build()
            adsLoader = imaAdsLoader
        }
        adsLoader!!.setPlayer(player!!)
        logEvent(AdsLoaderInitializedEvent())
        return adsLoader!!
    }
    /**
     * Copies the resolver's item list into a new list, which is empty when there is no resolver.
     */
    override fun getAllMediaItems(): List<MediaItem<*, *, *, *, *, *>> {
        return mutableListOf<MediaItem<*, *, *, *, *, *>>().also { list ->
            mediaItemResolver?.let { list.addAll(it.mediaItemList) }
        }
    }

    override fun getAudioLanguages(): Set<String> {
        return multiAudioLanguageAdapter.audioLanguages
    }

    override fun getAudioLevel(): Float {
        return if (isPlayerInitialized) player!!.volume else 0.0f
    }

    override fun getAudioTracks(): List<MediaTrack>? {
        return audioTracks
    }

    @InternalApi
    override fun getBreadcrumbWithTag(): BreadcrumbWithTag {
        return BreadcrumbWithTag(TAG, "playerID = ${getPlayerId()} ${telemetryEventDecorator.breadcrumbWithTag}")
    }

    /**
     * Milliseconds buffered ahead of the playhead, 0 without a player. Example: a buffered
     * position of 12000 and a position of 9000 give 3000.
     */
    override fun getBufferedDurationMs(): Long {
        return if (isPlayerInitialized) {
            player!!.bufferedPosition - player!!.currentPosition
        }
        else
            0
    }

    override fun getCurrentAudioLanguage(): String? {
        return multiAudioLanguageAdapter.currentAudioLanguage
    }

    // Bitmap retrieval methods
    override fun getCurrentBitmap(listener: BitmapFetchTask.Listener, maxWidth: Int) {
        val playerSurface = getPlaybackSurfaceLocal()
        if (playerSurface == null) {
            listener.onBitmapAvailable(null)
            return
        }
        val compositeListener : BitmapFetchTask.Listener =
            BitmapFetchTask.Listener { bitmap -> listener.onBitmapAvailable(bitmap) }

        playerSurface.captureCurrentBitmap(compositeListener, maxWidth, false)
    }

    /**
     * Live in-stream ads come first. For ads the player inserts, the break is looked up in the
     * cached current item by ad group and index. Returns null for content or when no player
     * exists.
     */
    override fun getCurrentBreakItem(): BreakItem? {
        if (!isPlayerInitialized) {
            return null
        }
        if (liveInStreamBreakManager.isPlayingAd) {
            return liveInStreamBreakManager.liveInStreamBreakItem
        }
        else if (player!!.isPlayingAd) {
            val adGroupIndex = player!!.currentAdGroupIndex
            val adIndexInGroup = player!!.currentAdIndexInAdGroup

            return currentMediaItem?.getBreakItem(adGroupIndex, adIndexInGroup)
        }
        return null
    }

    /**
     * 0 for content, 1 for an ad played by the player, 2 for a live in-stream ad, and -1 before
     * the player or the break manager exists. The isInitialized check avoids reading the break
     * manager before it is assigned.
     */
    override fun getCurrentContentType(): Int {
        if (!isPlayerInitialized || !this::liveInStreamBreakManager.isInitialized) return -1

        return when{
            isPlayingAd() -> {
                if (liveInStreamBreakManager.isPlayingAd)  {
                    2
                } else {
                    1
                }
            }
            else -> 0
        }
    }

    /**
     * Always 0, so onBandwidthSample reports 0 as the buffered bitrate.
     */
    override fun getCurrentIndicatedBitRateBps() = 0L

    /**
     * Matches the player's current media id against each playlist item's exoMediaId; if several
     * match, the last one wins. The cache is replaced when nothing matches (it becomes null) or
     * when the match is not the same by identifier as the cached item. An identifier-equal match
     * keeps the cached instance, so the deDuper's reference check sees no change.
     */
    override fun getCurrentMediaItem(): MediaItem<*, *, *, *, *, *>? {
        var exoPlayerItem: MediaItem<*, *, *, *, *, *>? = null
        if (isPlayerInitialized) {
            val currentExoMediaId = player!!.currentMediaItem
            mediaItems
                .forEach {
                    if (it.exoMediaId != null && currentExoMediaId?.mediaId != null
                        && it.exoMediaId == currentExoMediaId.mediaId) {
                            exoPlayerItem = it
                    }
                }
        }

        if (exoPlayerItem?.isSameAsBasedOnIdentifier(currentMediaItem) == false ||
            exoPlayerItem == null) {
            currentMediaItem = exoPlayerItem
        }

        return currentMediaItem
    }

    override fun getCurrentObservedBitRateBps() = getEstimatedBitrate()

    /**
     * For live HLS playback, the current position relative to the current window.
     * Otherwise the underlying player's current position.
     */

    override fun getCurrentPositionMs(): Long {
        try {
            if (isPlayerInitialized) {
                if (isLive()) {
                    val isHLS = isPlayerInitialized &&
                            player!!.currentMediaItem?.localConfiguration?.uri?.let { Util.inferContentType(it) } == C.CONTENT_TYPE_HLS

                    if (isHLS) {
                        var position = player!!.currentPosition
                        val timeline = player!!.currentTimeline
                        if (!timeline.isEmpty) {
                            val periodIndex = player!!.currentPeriodIndex
                            // Subtracting the period's offset within its window gives the position
                            // relative to the window. Example: a position of 95000 with
                            // positionInWindowMs of 90000 returns 5000.
                            position -= timeline.getPeriod(periodIndex, period).positionInWindowMs
                        }
                        return position
                    }
                }
                return player!!.currentPosition
            }
        } catch (npe: NullPointerException) {
            // If the player turns null between the check and the call, the failure is logged and 0
            // is returned.
            Log.e(TAG, "underlying player is null $this $npe")
        }
        return 0
    }

    fun getCurrentVideoIndex(): Int {
        return if (isPlayerInitialized) player!!.currentMediaItemIndex else INVALID_VALUE
    }

    override fun getDroppedFrameCount(): Int {
        return droppedFrameCount
    }

    /**
     * An unknown duration (C.TIME_UNSET, as in live) is reported as 0.
     */
    override fun getDurationMs(): Long {
        if (isPlayerInitialized && player!!.duration !=C.TIME_UNSET){
            return player!!.duration
        }
        return 0L
    }
    override fun getDurationWatchedMs() = watchDurationListener.durationWatchedMs
    override fun getEngineState(): VDMSPlayer.EngineState {
       return engineState
    }

    /**
     * The item the resolver last loaded, or null without a resolver; isLive needs it to be
     * non-null.
     */
    val loadedMediaItem: MediaItem<*, *, *, *, *, *>?
        get() = mediaItemResolver?.loadedMediaItem()

    override fun getMaxBitrateBps() = getMaxBitrateBpsLocal()

    fun getMediaItems(): List<MediaItem<*, *, *, *, *, *>> {
        return mediaItems
    }
    override fun getPalManagerWrapper(): PalManagerWrapper = palManager

    override fun getPlayWhenReady(): Boolean {
        return this.playWhenReady
    }

    val playbackClockTickIntervalMs: Long
        get() = mPlayerConfig.playbackClockTickIntervalMs
    override fun getPlaybackSurface(): PlaybackSurface? {
        return getPlaybackSurfaceLocal()
    }

    override fun getPlayerId(): String? {
        return playerId
    }

    /**
     * Live items store TIME_UNSET for position and duration. restorePlayerState passes the stored
     * position to seekTo, where TIME_UNSET means the window's default position. The playlist is
     * copied into a new list for the snapshot.
     */
    override fun getPlayerState(): VDMSPlayerStateSnapshot {
        val builder = VDMSPlayerState.builder()
        builder.id(playerId)
            .paused(getEngineState().inPausedState())
            .position(if (!isLive() && isPlayerInitialized) player!!.contentPosition else C.TIME_UNSET)
            .duration(if (!isLive() && isPlayerInitialized) player!!.contentDuration else C.TIME_UNSET)
            .telemetryEventDecorator(telemetryEventDecorator)
            .windowIndex(if (!isPlayerInitialized) 0 else player!!.currentMediaItemIndex)
            .mediaItems(ArrayList(mediaItems))

        return VDMSPlayerStateSnapshot(builder.build())
    }

    override fun getTelemetryListeners(): Set<TelemetryListener> {
        return telemetryEventBroadcaster.telemetries
    }

    override fun getUnderlyingPlayerCurrentPositionMs(): Long {
        try {
            if (isPlayerInitialized) {
                return player!!.currentPosition
            }
        } catch (npe: NullPointerException) {
            Log.e(TAG, "underlying player is null $this  $npe")
        }
        return 0
    }

    /**
     * Default start position of the current window, as media3 reports it; 0 without a player.
     */
    override fun getWindowDefaultPositionMs(): Long {
        val player = this.player
        return if (!isPlayerInitialized) {
            0
        } else {
            player!!.currentTimeline.getWindow(
                player.currentMediaItemIndex,
                Timeline.Window()
            ).defaultPositionMs
        }
    }

    /**
     * Wall-clock start of the current window as media3 reports it, which is TIME_UNSET when
     * unknown; 0 without a player.
     */
    override fun getWindowStartTimeMs(): Long {
        val player = this.player
        return if (!isPlayerInitialized) {
            0
        } else {
            player!!.currentTimeline.getWindow(
                player.currentMediaItemIndex,
                Timeline.Window()
            ).windowStartTimeMs
        }
    }

    /**
     * Runs after each successful load. Only an item whose IMA status is nad and that has no ad tag
     * goes to its ads delegate. Telemetry then records the missed opportunity against the break at
     * group 0, index 0 when that break exists.
     */
    internal fun handleNoAd(mediaItem: MediaItem<*, *, *, *, *, *>) {
        if (("nad" == mediaItem.imaAdStatus)
            && (mediaItem.adTagUri == null)) {
            val delegate = mediaItem.adsDelegate
            delegate.handleNoAd(mediaItem)
            mediaItem.getBreakItem(0, 0)?.let { breakItem ->
                logEvent(HadAdOpportunityYetNoAdFoundTelemetryEvent(mediaItem, breakItem))
            }
        }
    }

    override fun hasPlaybackBegun(): Boolean {
        return playbackBegun
    }

    fun isAutoPlay(): Boolean {
        return telemetryEventDecorator.videoSession.isAutoplay
    }

    override fun isCaptionsAvailable(): Boolean {
        val currentMMediaItem = getCurrentMediaItem()

        return currentMMediaItem?.let {
            MediaItemInteractionUtil.isClosedCaptionsAvailable(it)
        } ?: false
    }

    override fun isContentProtected(): Boolean {
        return isContentProtectedLocal()
    }

    /**
     * True between setting a source and first play: the player is not idle, not paused, and
     * playback has not begun.
     */
    override fun isInitiallyBuffering(): Boolean {
        if (!isPlayerInitialized) {
            return false
        }

        return !engineState.inIdleState() &&
            !hasPlaybackBegun() &&
            !engineState.inPausedState()
    }

    /**
     * Needs playback to have begun, so an item is never reported live before its first play. After
     * that, live means a dynamic window or an unknown duration. Any exception counts as not live.
     */
    override fun isLive(): Boolean {
        return try {
            isPlayerInitialized && loadedMediaItem != null && hasPlaybackBegun() &&
                    (player!!.isCurrentMediaItemDynamic
                        || player!!.duration == C.TIME_UNSET)
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * A volume below 0.0001 counts as muted. getAudioLevel returns 0 without a player, so a
     * missing player reads as muted.
     */
    override fun isMuted(): Boolean {
        return getAudioLevel() < 0.0001
    }

    fun isOMEnabled(): Boolean {
        return this.isOMEnabledProvider?.isOMEnabled() ?: false
    }

    /**
     * Whether the player is alive, not in error and in a prepared, playing, paused,
     * complete or initialized state.
     */
    override fun isPlaybackReady(): Boolean {
        return engineState.inAliveState() &&
            !engineState.inErrorState() &&
            (engineState.inPreparedState() ||
                engineState.inPlayingState() ||
                engineState.inPausedState() ||
                engineState.inCompleteState() ||
                engineState.inInitializedState())
    }

    /**
     * An ad from either source counts.
     */
    override fun isPlayingAd() = liveInStreamBreakManager.isPlayingAd || playingAd

    /**
     * False while the player is loading or after release.
     */
    override fun isReadyToSetDataSource(): Boolean {
        return engineState.inAliveState() && !engineState.inPreparingState()
    }

    override fun isReleased() = released

    /**
     * The jump is marked as a skip for playlist instrumentation even when it fails. Without a
     * resolver it returns a failure status with PLAYER_FAILS_TO_JUMP.
     */
    override fun jumpToVideo(position: Int, initialPlaybackPosition: Long): JumpToVideoStatus {
        this.playlistInstrumentationHandler.videoSkipped(true)
        return mediaItemResolver?.jumpToVideo(position, initialPlaybackPosition) ?:
        JumpToVideoStatus(false, JumpToVideoStatus.StatusDetail.PLAYER_FAILS_TO_JUMP)
    }

    override fun logEvent(event: TelemetryEvent) {
        telemetryManager.updateAndForwardToAnalytics(event)
    }

    @InternalApi
    override fun mayCancelAd() {
        adRequestCanceler?.let {
            if (isAdsLoaderInitialized) {
                it.setAdsLoader(adsLoader!!)
                it.mayCancelAdRequest()
            }
        }
    }

    /**
     * Reports buffered, observed, elapsed time and limit to the performance listeners; the
     * buffered value is always 0 from getCurrentIndicatedBitRateBps.
     */
    override fun onBandwidthSample(elapsedMs: Int, bytes: Long, bitrate: Long) {
        super.onBandwidthSample(elapsedMs, bytes, bitrate)
        val buffered = getCurrentIndicatedBitRateBps()
        val observed = getEstimatedBitrate()
        val limit = getMaxBitrateBpsLocal()
        performanceListener.onBitRateSample(buffered, observed, elapsedMs, limit)
    }

    /**
     * Any cue callback, even one with an empty list, marks captions as available; only non-empty
     * lists are forwarded as captions.
     */
    override fun onCues(cues: List<Cue>) {
        closedCaptionsListener.onClosedCaptionsAvailable(true)
        if (cues.isNotEmpty()) {
            closedCaptionsListener.onCaptions(cues)
        }
    }

    /**
     * The current video bitrate is read before the base class handles the change, so it is the old
     * value. A change is reported only when the load carried track selection data and the new
     * bitrate is positive and different. Example: going from 800000 to 1500000 calls
     * onBitRateChanged(1500000, 800000).
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData) {
        val currentBitrate = getVideoFormat()?.bitrate ?: 0

        super.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData)

        val bitRate = mediaLoadData.trackFormat?.bitrate ?: 0
        val trackSelectionData = mediaLoadData.trackSelectionData ?: return
        if (currentBitrate != bitRate && bitRate > 0) {
            performanceListener.onBitRateChanged(bitRate, currentBitrate)
        }
    }

    override fun onDroppedFrames(count: Int, elapsed: Long) {
        super.onDroppedFrames(count, elapsed)
        droppedFrameCount += count
    }
    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)

        loading = isLoading
        // Each switch to loading before the item is prepared reports onPreparing.
        if (isLoading and prepared.not()) {
            contentChangedDeDuper.onPreparing()
        }
    }

    /**
     * The external listener hears first, then the no-ad check runs. Only the move out of
     * initializing (0 to 1) fires onInitialized and, when retry set pendingPlay, starts playback.
     * A later success while already in state 1 does neither.
     */
    override fun onLoadSuccess(mediaItem: MediaItem<*,*,*,*,*,*>?) {
        this.mediaItemResponseListener.onLoadSuccess(mediaItem)
        mediaItem?.let { handleNoAd(it) }
        if (engineState.inInitializingState()) {
            engineState.setState(1)
            if (pendingPlay) {
                pendingPlay = false
                play()
            }
        }

    }

    /**
     * Finds the playlist item whose identifier id equals the media3 media id, makes it current and
     * announces a content change. Only an automatic transition updates playlist instrumentation.
     * If nothing matches, the previous current item is the one passed to instrumentation.
     */
    override fun onMediaItemTransition(exoMediaItem: androidx.media3.common.MediaItem?, @Player.MediaItemTransitionReason reason: Int) {
        if (null == exoMediaItem || !isPlayerInitialized) {
            return
        }
        Log.d(TAG, "onMediaItemTransition $exoMediaItem isPlayingAd ${player!!.isPlayingAd}")
        val  foundMediaItem = mediaItems.find { item ->
            item.mediaItemIdentifier?.id?.let { id ->
                id == exoMediaItem.mediaId
            }?: false
        }
        if (null != foundMediaItem) {
            currentMediaItem = foundMediaItem
            contentChangedDeDuper.onContentChanged(getCurrentContentType(), currentMediaItem, getCurrentBreakItem())
        }
        val transitionedItem = currentMediaItem
        if (null != transitionedItem && reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
            playlistInstrumentationHandler.mediaItemUpdated(transitionedItem)
        }
    }

    /**
     * A playWhenReady change is reported here only while READY; in other states
     * onPlaybackStateChanged reports it when READY arrives. onPlaybackBegun fires once per item,
     * before the first onPlaying, and a pause before playback has begun is not reported.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, @Player.PlayWhenReadyChangeReason reason: Int) {
        this.playWhenReady = playWhenReady
        if (lastPlaybackState != Player.STATE_READY) {
            return
        }

        if (playWhenReady) {
            if (!playbackBegun) {
                playbackBegun = true
                contentChangedDeDuper.onPlaybackBegun()
            }
            contentChangedDeDuper.onPlaying()
        }
        else {
            if (playbackBegun) {
                contentChangedDeDuper.onPaused()
            }
        }
    }
    override fun onPlaybackParametersChanged(parameters: androidx.media3.common.PlaybackParameters ) {
        super.onPlaybackParametersChanged(parameters)
        if (!isPlayerInitialized) { return }
        // Forwards only the speed, wrapped in this package's PlaybackParameters type.
        contentChangedDeDuper.let { it -> PlaybackParameters(parameters.speed).also { playbackParameters -> it.onPlaybackParametersChanged(playbackParameters) } }
    }

    /**
     * Turns media3 states into listener events using the buffering, seeking, prepared and
     * playbackBegun flags. Every path, the early returns included, updates lastPlaybackState, so
     * onPlayWhenReadyChanged sees READY.
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // A state outside 1 to 4 gets a descriptive name instead of indexing past the end of the
        // array.
        val stateName: String = if (playbackState < 1 || playbackState > 4) {
            "**unexpected playback state <1 | > 4. found:$playbackState"
        }
        else {
            playbackStateNames[playbackState]
        }

        Log.v(TAG, "onPlaybackStateChanged: mPlayWhenReady: $playWhenReady, playbackHasBegun=$playbackBegun, bufferedDuration=${getBufferedDurationMs()}, obitrate=${getCurrentObservedBitRateBps()}, playbackState: ${stateName}, $this")

        when (playbackState) {
            Player.STATE_ENDED -> {
                // The duplicate check makes ENDED fire once. It reports a final play time equal to
                // the duration, then complete when a current item is known and incomplete
                // otherwise, and stops the media clock.
                if (lastPlaybackState != playbackState) {
                    playTimeListener.onPlayTimeChanged(getDurationMs(), getDurationMs())
                    if (getCurrentMediaItem() != null) {
                        contentChangedDeDuper.onPlayComplete()
                    }
                    else {
                        contentChangedDeDuper.onPlayIncomplete()
                    }
                    mediaClock!!.stop()
                }
            }
            // On READY the events fire in this order: buffer complete, seek complete, prepared,
            // then playback begun and playing, or paused. After a seek or the first preparation
            // while paused, the method returns early, so no paused event follows.
            Player.STATE_READY -> {
                if (buffering) {
                    buffering = false
                    qoSListener.onBufferComplete()
                }
                if (seeking) {
                    seeking = false
                    // Reports position 0 while in the error state instead of reading the player.
                    qoSListener.onSeekComplete(if (engineState.inErrorState()) 0 else player!!.currentPosition)
                    if (!playWhenReady) {
                        lastPlaybackState = playbackState
                        return
                    }
                }
                if (!prepared) {
                    loading = false
                    prepared = true
                    contentChangedDeDuper.onPrepared()
                    if (!playWhenReady) {
                        lastPlaybackState = playbackState
                        return
                    }
                }

                if (playWhenReady) {
                    if (!playbackBegun) {
                        playbackBegun = true
                        contentChangedDeDuper.onPlaybackBegun()
                    }
                    contentChangedDeDuper.onPlaying()
                }
                else if (playbackBegun) {
                    contentChangedDeDuper.onPaused()
                }
            }
            // Buffer start fires once; it fires again only after READY has cleared the flag.
            Player.STATE_BUFFERING -> {
                if (!buffering) {
                    buffering = true
                    qoSListener.onBufferStart()
                }
            }
            Player.STATE_IDLE -> {
                contentChangedDeDuper.onIdle()
            }
            else -> {
                Log.w(TAG, "Unknown State: $playbackState")
            }
        }
        lastPlaybackState = playbackState
    }

    /**
     * Errors that handlePlayerException has handled stop here. Others get a code from ErrorCode,
     * replaced by 32 for source errors and 55 for decoder initialization, plus a readable message.
     * The engine then goes to error type 1, and setState releases the underlying player.
     */
    override fun onPlayerError(error: PlaybackException) {
        if (handlePlayerException(error)){
            return
        }
        var message = error.message
        var code = ErrorCode.getPlayerErrorCode(error)
        var isSecureDecoderRequired = false

        if (error is ExoPlaybackException) {
            when(error.type){
                ExoPlaybackException.TYPE_SOURCE -> {
                    val sourceException = error.sourceException
                    val statusCode = sourceException.cause
                    val errMsg = sourceException.message
                    message = "Source Exception: DataSource IO Error, response code: $statusCode, message: $errMsg, uri: "
                    TinyLoggerBase.logE(TAG, message ?: "unknown", error.sourceException)
                    code = "32"
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    val anyRendererException = error.rendererException
                    // Message priority: named codec, then a failed decoder query, then a missing
                    // secure decoder, then a missing decoder.
                    if (anyRendererException is MediaCodecRenderer.DecoderInitializationException) {
                        // Special case for decoder initialization failures.
                        isSecureDecoderRequired = anyRendererException.secureDecoderRequired
                        val codecInfo = anyRendererException.codecInfo
                        code = "55"
                        message = when {
                            codecInfo != null && codecInfo.name != null -> {
                                String.format("Renderer Exception: Unable to instantiate decoder %s", codecInfo)
                            }
                            anyRendererException.cause is MediaCodecUtil.DecoderQueryException -> {
                                "Renderer Exception: Unable to query device decoders"
                            }
                            anyRendererException.secureDecoderRequired -> {
                                String.format("Renderer Exception: This device does not provide a secure decoder for %s", anyRendererException.mimeType)
                            }
                            else -> {
                                String.format("Renderer Exception: This device does not provide a decoder for %s", anyRendererException.mimeType)
                            }
                        }
                    }
                    TinyLoggerBase.logE(TAG, message ?: "unknown", error.rendererException)
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    message = "Unexpected Exception: " +  error.unexpectedException.message
                    TinyLoggerBase.logE(TAG, message ?: "n/a", error.unexpectedException)
                }
            }
        }

        // An empty or null message becomes "unknown exception".
        if (TextUtils.isEmpty(message)) {
            message = "unknown exception"
        }

        engineState.setState(2, VDMSPlayerError(1, code, message ?: "", isSecureDecoderRequired))
    }

    /**
     * Returns early until a manifest exists. Then it refreshes playingAd, clears shown captions
     * with an empty list, reports position and duration, and announces content, which the deDuper
     * drops when nothing changed.
     */
    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        @Player.DiscontinuityReason reason: Int
    ) {
        super.onPositionDiscontinuity(oldPosition, newPosition, reason)
        val currentID = getCurrentMediaItem()?.mediaItemIdentifier?.id
        val loadedID = loadedMediaItem?.mediaItemIdentifier?.id
        Log.d(TAG, "onPositionDiscontinuity reason $reason current $currentID loadedMediaItem $loadedID")
        if (isPlayerInitialized) {
            if (null == player!!.currentManifest) {
                // not fully initialized
                return
            }
            val windowIndex = player!!.currentMediaItemIndex
            playingAd = player!!.isPlayingAd
            closedCaptionsListener.onCaptions(ArrayList<Cue>())
            playTimeListener.onPlayTimeChanged(getCurrentPositionMs(), getDurationMs())
            contentChangedDeDuper.onContentChanged(getCurrentContentType(), currentMediaItem, getCurrentBreakItem())
        }
    }

    /**
     * notifyContentChanged skips the deDuper's comparison, so the loaded item is announced even
     * when unchanged, and then the first frame is reported.
     */
    override fun onRenderedFirstFrame() {
        super.onRenderedFirstFrame()
        this.contentChangedDeDuper.notifyContentChanged(getCurrentContentType(), loadedMediaItem, getCurrentBreakItem())
        this.contentChangedDeDuper.onRenderedFirstFrame()
    }

    /**
     * Refreshes ad state and play time and announces content again. On a source update, playlist
     * instrumentation reads the current item.
     */
    override fun onTimelineChanged(timeline: Timeline, @Player.TimelineChangeReason reason: Int) {
        playingAd = player!!.isPlayingAd
        performanceListener.onTimelineChanged(timeline, reason)
        playTimeListener.onPlayTimeChanged(getCurrentPositionMs(), getDurationMs())

        contentChangedDeDuper.onContentChanged(getCurrentContentType(), getCurrentMediaItem(), getCurrentBreakItem())
        if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
            playlistInstrumentationHandler.handleUpdates(getCurrentMediaItem())
        }
    }

    /**
     * Builds audio, caption and per-group video track lists from every track with a known sample
     * MIME type, classed by substring: audio first, then text-like types, then video. Each track
     * index is a position within its group, and groupIndex is the group's position in Tracks;
     * updateWithMediaTrack uses both to find the track again.
     */
    override fun onTracksChanged(tracksInfo: Tracks) {
        super.onTracksChanged(tracksInfo)
        val audioTracks = ArrayList<MediaTrack>()
        val closedCaptionTracks = ArrayList<MediaTrack>()
        val videoTracksGroupedByGroupIndex: MutableMap<Int, ArrayList<MediaTrack>> = HashMap()

        // The publishing below runs after the group loop, so listeners are called once with every
        // track.
        tracksInfo.groups.forEachIndexed { groupIndex, group ->
            val size = group.mediaTrackGroup.length
            for (i in 0 until size) {
                if (group.mediaTrackGroup.getFormat(i) != null && group.mediaTrackGroup.getFormat(
                        i
                    ).sampleMimeType != null
                ) {
                    val mimeType = group.mediaTrackGroup.getFormat(i).sampleMimeType
                    val currentFormat = group.mediaTrackGroup.getFormat(i)
                    val trackSelected = group.isTrackSelected(i)
                    val track = MediaTrack(
                        i,
                        groupIndex,
                        currentFormat.id,
                        currentFormat.language,
                        currentFormat.bitrate,
                        currentFormat.width,
                        currentFormat.height,
                        trackSelected,
                        mimeType
                    )

                    when {
                        mimeType?.contains("audio") == true -> {
                            audioTracks.add(track)
                        }
                        mimeType?.contains("text") == true ||
                            mimeType?.contains("vtt") == true ||
                            mimeType?.contains("cea-608") == true ||
                            mimeType?.contains("x-media3-cues") == true -> {
                            // The track with this id is kept only when the config allows the fake
                            // caption track.
                            if ("1/8219" != track.getid() ||
                                mPlayerConfig.allowClosedCaptionFakeTrack) {
                                closedCaptionTracks.add(track)
                            }
                        }
                        mimeType?.contains("video") == true -> {
                            // The first video track of a group creates that group's list. A group
                            // with more than one track starts with an AUTO entry at index -1,
                            // whose selected flag copies that first track. Example: a group of
                            // three renditions gives AUTO plus three entries.
                            if (!videoTracksGroupedByGroupIndex.containsKey(track.groupIndex)) {
                                val tracks = ArrayList<MediaTrack>()
                                videoTracksGroupedByGroupIndex[track.groupIndex] = tracks

                                if (group.mediaTrackGroup.length > 1) {
                                    // add an AUTO track entry to a video group with more than one track
                                    tracks.add(MediaTrack(
                                        -1,
                                        track.groupIndex,
                                        "AUTO",
                                        null,
                                        -1,
                                        -1,
                                        -1,
                                        track.isSelected,
                                        mimeType))
                                }
                            }
                            videoTracksGroupedByGroupIndex[track.groupIndex]?.add(track)
                        }
                        else -> { }
                    }
                }
            }
        }

            // Any audio, even a single track, replaces the stored list and notifies listeners.
            // With no audio the previous list stays and nothing is sent.
            if (audioTracks.isNotEmpty()) {
                Log.d(TAG, "video has more than one audio")
                this.audioTracks = audioTracks
                this.multiAudioTrackListener.onMultiAudioTrackAvailable()
            }

            // Captions count only if a caption track exists and at least one text renderer is
            // enabled. After setTextRendererDisabled(true) this reports no captions even when
            // caption tracks exist.
            val hasCaptions = closedCaptionTracks.isNotEmpty() && isPlayerInitialized &&
                (0 until player!!.rendererCount).any { rendererIndex ->
                    player!!.getRendererType(rendererIndex) == C.TRACK_TYPE_TEXT &&
                        !trackSelector.parameters.getRendererDisabled(rendererIndex)
                }

            if (hasCaptions) {
                getCurrentMediaItem()?.let {
                    MediaItemInteractionUtil.setClosedCaptions(it, true)
                }

                this.closedCaptionsListener.onClosedCaptionsAvailable(true)
                this.closedCaptionsListener.onCaptionTracksDetection(closedCaptionTracks)
            } else {
                getCurrentMediaItem()?.let {
                    MediaItemInteractionUtil.setClosedCaptions(it, false)
                }

                this.closedCaptionsListener.onClosedCaptionsAvailable(false)
            }

            // Runs on every tracks change, with an empty map when there is no video.
            this.videoTrackListener.onGroupVideoTracksFound(videoTracksGroupedByGroupIndex)

    }

    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?
    ) {
        super.onVideoFrameAboutToBeRendered(presentationTimeUs, releaseTimeNs, format, mediaFormat)
        videoFrameMetadataListener.onVideoFrameAboutToBeRendered(
            presentationTimeUs,
            releaseTimeNs,
            format
        )
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        super.onVideoSizeChanged(videoSize)
        val height = videoSize.height
        val width = videoSize.width.toLong()
        // Height comes before width in this call.
        contentChangedDeDuper.onSizeAvailable(height.toLong(), width)
    }
    /**
     * Schedules live-pause recovery after the configured timeout and stops the media clock; play,
     * stop and release cancel the task.
     */
    override fun pause(){
        Log.d(TAG, "pause $this")
        if (!isPlayerInitialized) return
        player!!.pause()
        telemetryManager.onPauseRequest()
        mainHandler.postDelayed(livePauseRecoveryTask, mPlayerConfig.liveVideoPauseTimeout)
        this.mediaClock!!.stop()
    }

    /**
     * Sets the source again from the current playlist when nothing was resolved while idle, or
     * when a resolver exists but the state is error. Playback is prepared only in the initialized
     * state and when not ended; otherwise a pending retry runs. With neither, play() returns
     * without touching playWhenReady.
     */
    override fun play() {
        Log.d(TAG, "play $this")
        if (isPlayerInitialized) {
            if (mediaItemResolver == null && engineState.inIdleState() ||
                    mediaItemResolver != null && engineState.inErrorState()) {
                setSource(ArrayList(mediaItems))
            }
        }
        Log.d(TAG,"engineState " + engineState +
                "inIdelState " + engineState.inIdleState()
        )
        if (isPlayerInitialized &&
                engineState.inInitializedState() &&
                !engineState.inCompleteState()
        ) {
            // A live dynamic item is prepared at position 0; any other item resumes at the current
            // position.
            if (player!!.isCurrentMediaItemLive && player!!.isCurrentMediaItemDynamic) {
                prepareToPlay(player!!.currentMediaItemIndex, 0)
            }
            else {
                prepareToPlay(player!!.currentMediaItemIndex, player!!.currentPosition)
            }
        } else if (needsRetry){
            needsRetry = false
            retry()
        } else {
            return
        }
        // After preparing or retrying, playWhenReady is set, the clock restarted and the recovery
        // task cancelled. If that task had stopped a paused live stream, an error of type 2 with
        // code 50 is reported to listeners and the recovering flag is cleared.
        setPlayWhenReady(true)
        contentChangedDeDuper.onPlayRequest()
        mediaClock!!.start(playbackClockTickIntervalMs)
        contentChangedDeDuper.onIntentToPlay()
        mainHandler.removeCallbacks(livePauseRecoveryTask)
        if (livePauseRecoveryTask.recovering) {
            livePauseRecoveryTask.recovering = false
            contentChangedDeDuper.onPlayerErrorEncountered(
                VDMSPlayerError(
                2,
                "50",
                "Recovering from long pause on live"
            ))
        }
    }

    override fun prepareForViewDetach() {
        getPlaybackSurfaceLocal()?.let { surface ->
            surface.reuseOnDetach()
        }
    }

    /**
     * Ignored unless the state is initialized (1). The playback clock is attached to the media
     * clock only once, so repeated calls add no duplicate tick listener. The player is prepared
     * before the base implementation runs with the index and start time.
     */
    override fun prepareToPlay(videoIndex: Int, startTime: Long) {
        Log.d(TAG, "prepareToPlay: $videoIndex pos: $startTime")

        if (!isPlayerInitialized || !engineState.inInitializedState()) {
            return
        }

        playbackClock!!.setPlaybackPlayTimeChangedListener(playTimeListener)
        if (!mediaClock!!.containClockEventListener(playbackClock!!)) {
            mediaClock!!.addClockEventListener(playbackClock!!)
        }

        player!!.prepare()
        super.prepareToPlay(videoIndex, startTime)
    }

    /**
     * Reads position and duration first, because state 3 compares them and reports incomplete
     * playback when the position is less. Example: releasing at 30000 of 60000 fires
     * onPlayIncomplete. The deDuper is destroyed only after setState(3), so that event still
     * reaches listeners.
     */
    override fun release() {
        Log.d(TAG, "releasing $this")
        var currentPosition: Long = 0
        var totalDuration: Long = 0
        if (isPlayerInitialized) {
            currentPosition = player!!.currentPosition
            totalDuration = player!!.duration
        }
        releasePlayer()
        if (null != mediaItemResolver) {
            mediaItemResolver!!.release()
        }
        engineState.setState(3, Pair(currentPosition, totalDuration))
        telemetryEventDecorator.onEvent(PlayerReleasedEvent(SystemClock.elapsedRealtime()))
        contentChangedDeDuper.destroy()
        playTimeListener.destroy()
        closedCaptionsListener.destroy()
        qoSListener.destroy()
        multiAudioTrackListener.destroy()
        // Removes the language adapter from its player's multi-audio track listeners.
        multiAudioLanguageAdapter.player.removeMultiAudioTrackListener(multiAudioLanguageAdapter)
        multiAudioLanguageAdapter.listenerBase.destroy()
        videoTrackListener.destroy()
        videoApiTelemetryListener.destroy()
        videoFrameMetadataListener.destroy()
        cueManager.destroy()
        id3CueManager.destroy()
        mediaClock.removeClockEventListener(playbackClock)
        mediaClock!!.stop()
        telemetryEventDecorator.clear()
        telemetryEventBroadcaster.destroy()
        mainHandler.removeCallbacks(livePauseRecoveryTask)
        playbackListenerWrappers.clear()
    }

    override fun removeClosedCaptionsEventListener(closedCaptionsEventListener: ClosedCaptionsEventListener) {
        closedCaptionsListener.unregisterListener(closedCaptionsEventListener)
    }

    override fun removeCueListener(cueListener: CueListener) {
        cueManager.unregisterListener(cueListener)
        id3CueManager.unregisterListener(cueListener)
    }

    override fun removeMultiAudioLanguageListener(multiAudioLanguageListener: MultiAudioLanguageListener) {
        multiAudioLanguageAdapter.listenerBase.unregisterListener(multiAudioLanguageListener)
    }

    override fun removeMultiAudioTrackListener(multiAudioTrackListener: MultiAudioTrackListener) {
        this.multiAudioTrackListener.unregisterListener(multiAudioTrackListener)
    }

    /**
     * Looks up the stored wrapper. A listener never added through addPlaybackEventListener is
     * logged and unregistered directly.
     */
    override fun removePlaybackEventListener(playbackEventListener: PlaybackEventListener) {
        val wrapper = playbackListenerWrappers[playbackEventListener]
        if (wrapper != null) {
            contentChangedDeDuper.unregisterListener(wrapper)
            playbackListenerWrappers.remove(playbackEventListener)
        }
        else {
            Log.w(TAG, "Should not be removing unwrapped PlaybackEventListener. Something is wrong")
            contentChangedDeDuper.unregisterListener(playbackEventListener)
        }
    }

    override fun removePlaybackPerformanceListener(playbackPerformanceListener: PlaybackPerformanceListener) {
        performanceListener.unregisterListener(playbackPerformanceListener)
    }

    override fun removePlaybackPlayTimeChangedListener(playbackPlayTimeChangedListener: PlaybackPlayTimeChangedListener) {
        playTimeListener.unregisterListener(playbackPlayTimeChangedListener)
    }

    override fun removeQoSEventListener(qoSEventListener: QoSEventListener) {
        qoSListener.unregisterListener(qoSEventListener)
    }

    override fun removeTelemetryListener(telemetryListener: TelemetryListener) {
        telemetryEventBroadcaster.removeTelemetryListener(telemetryListener)
    }

    /**
     * Undoes addVDMSPlayerListener, group by group.
     */
    override fun removeVDMSPlayerListener(playerListener: VDMSPlayerListener) {
        removePlaybackEventListener(playerListener)
        removeQoSEventListener(playerListener)
        removePlaybackPlayTimeChangedListener(playerListener)
        removePlaybackPerformanceListener(playerListener)
        removeClosedCaptionsEventListener(playerListener)
        removeCueListener(playerListener)
        removeMultiAudioLanguageListener(playerListener)
        removeMultiAudioTrackListener(playerListener)
        removeVideoTrackListener(playerListener)
        removeTelemetryListener(playerListener)
        removeVideoAPITelemetryListener(playerListener)
        removeVideoFrameMetaDataListener(playerListener)
    }

    override fun removeVideoAPITelemetryListener(videoAPITelemetryListener: VideoAPITelemetryListener<*>?) {
        this.videoApiTelemetryListener.unregisterListener(videoAPITelemetryListener)
    }

    override fun removeVideoFrameMetaDataListener(videoFrameMetadataListener: VideoFrameMetadataListener) {
        this.videoFrameMetadataListener.unregisterListener(videoFrameMetadataListener)
    }

    override fun removeVideoTrackListener(multiAudioTrackListener: VideoTrackListener) {
        this.videoTrackListener.unregisterListener(multiAudioTrackListener)
    }

    override fun renderedFirstFrame(): Boolean {
        return getRenderedFirstFrame()
    }

    /**
     * Takes the snapshot's id, sets its playlist as the source, and switches telemetry to the
     * snapshot's decorator, or a new one. It then seeks to the saved window and position and
     * pauses if the snapshot was paused. Without a player, only the id changes.
     */
    override fun restorePlayerState(vdmsPlayerStateSnapshot: VDMSPlayerStateSnapshot) {
        val mPlayerState: VDMSPlayerState = vdmsPlayerStateSnapshot.vdmsPlayerState
        Log.d("VDMSSnap", "VDMSPlayerImpl::restorePlayerState")

        // set playerId
        playerId = mPlayerState.id

        // restore mediaplayer source and start playback
        if (isPlayerInitialized) {
            if (mPlayerState.mediaItems != null) {
                setSource(mPlayerState.mediaItems)
            }

            // The old manager's registrations are removed before initTelemetry creates a new one.
            // playBackStartDelayListener is not removed, and the duplicate check in
            // addPlaybackEventListener keeps it from being wrapped a second time.
            val decorator = mPlayerState.telemetryEventDecorator ?: TelemetryEventDecorator(telemetryEventBroadcaster)

            //unregister listener of old TelemetryEventBroadcaster before recreate
            removePlaybackEventListener(telemetryManager)
            removeQoSEventListener(telemetryManager)
            removePlaybackPerformanceListener(telemetryManager)
            removePlaybackPlayTimeChangedListener(telemetryManager)
            removeCueListener(telemetryManager)
            removeVideoAPITelemetryListener(telemetryManager)
            removeTelemetryListener(cueManager)
            removeTelemetryListener(adRequestCanceler!!)

            decorator.setTelemetryEventBroadcaster(telemetryEventBroadcaster)
            initTelemetry(decorator)

            // A TIME_UNSET position, as stored for live, seeks to the window's default position.
            player!!.seekTo(mPlayerState.windowIndex, mPlayerState.position)
            if (mPlayerState.isPaused) {
                pause()
            }
        }
    }

    /**
     * Rebuilds the player through initializePlayer, keeping volume, content position and item
     * index, then resolves the whole playlist from that index and position. pendingPlay makes the
     * next onLoadSuccess call play(). Without a player or a resolver, nothing happens and
     * pendingPlay is left unchanged.
     */
    override fun retry() {
        if (!isPlayerInitialized || mediaItemResolver == null) {
            return
        }

        // play once loading succeeds
        pendingPlay = true

        try {
            // These three values are read from the player before initializePlayer runs.
            val volume = player!!.volume
            val playbackPosition = player!!.contentPosition
            val videoIndex = player!!.currentMediaItemIndex

            initializePlayer()
            mediaItemResolver?.release()
            mediaItemResolver = MediaItemResolver(this,
                player!!,
                videoApiTelemetryListener,
                this,
                contentChangedDeDuper,
                mediaItems,
                task,
                palManager)

            // internally resolve the entire playlist.
            resetPlaybackState()
            mediaItemResolver!!.resolveWholePlaylist(videoIndex, playbackPosition)
            // The saved volume is set on the player after resolving starts.
            player!!.volume = volume

        } catch (ise: IllegalStateException) {
            engineState.setState(2, VDMSPlayerError(
                1, "17", "failed setSource"
            ))
        }
    }

    /**
     * Restarts the media clock even for live items, where no seek happens. For VOD, seeking is set
     * so that the next READY reports completion. A seek to 0 from the ended state skips
     * onSeekStart but still reports onSeekComplete.
     */
    override fun seek(seekToMillis: Long) {
        Log.d(TAG, "seek to $seekToMillis")
        if (!isPlayerInitialized) return
        mediaClock!!.start(playbackClockTickIntervalMs)

        if (!isLive()) {
            Log.d(TAG, "vod scrubbing $seekToMillis")
            val fromMillis = player!!.currentPosition;
            player!!.seekTo(seekToMillis)
            seeking = true
            // calling seek when on previous video complete screen.
            if ((player!!.playbackState != Player.STATE_ENDED) || (seekToMillis != 0L)) {
                qoSListener.onSeekStart(fromMillis, seekToMillis);
            }
        }
    }

    override fun setAdViewProvider(adViewProvider: AdViewProvider?) {
        mediaSourceFactory.setAdViewProvider(adViewProvider)
    }


    /**
     * Mute telemetry fires only when the level actually changes and the old or new level is below
     * 0.0001. Example: 0.5 to 0.0 logs muted, while 0.5 to 0.3 logs nothing. The deDuper hears
     * every call, with the position and both levels.
     */
    override fun setAudioLevel(level: Float) {
        if (!isPlayerInitialized) return
        val previousLevel = player!!.volume
        player!!.volume = level
        val mediaItem = currentMediaItem
        if (mediaItem != null) {
            MediaItemPalUtil.setMuteState(mediaItem, isMuted())
        }

        if (previousLevel != player!!.volume &&
                (previousLevel < 0.0001 || player!!.volume < 0.0001)
        ) {
            logEvent(
                MuteChangeEvent(
                    isMuted(),
                    TimeUnit.MILLISECONDS.toSeconds(player!!.currentPosition)
                )
            )
        }

        val position = player!!.currentPosition
        contentChangedDeDuper.onAudioChanged(position, previousLevel, level)
    }




    /**
     * Sets the provider that tells whether Open Measurement is enabled.
     */
    fun setIsOmEnabledProvider(isOMEnabledProvider: IsOMEnabledProvider) {
        this.isOMEnabledProvider = isOMEnabledProvider
    }

    /**
     * Takes effect only when getAdsLoader next builds its loader.
     */
    override fun setMaxAdsBitRateBps(maxAdsBitRateInBps: Int) {
        maxAdsBitRate = maxAdsBitRateInBps
    }

    /**
     * Sets both the base class limit and the track selector's maximum video bitrate.
     */
    override fun setMaxBitrate(bitrate: Int) {
        setMaxBitrateBps(bitrate)

        val parameters = trackSelector.parameters.buildUpon()
            .setMaxVideoBitrate(bitrate)
            .build()
        trackSelector.setParameters(parameters)
    }

    override fun setMediaItemResponseListener(mediaItemResponseListener: MediaItemResponseListener){
        this.mediaItemResponseListener = mediaItemResponseListener
    }

    /**
     * Without a player the request is only logged.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        val playerInitialized = isPlayerInitialized
        if (playerInitialized) {
            Log.d(TAG, "setPlayWhenReady set to:$playWhenReady, $this")
            player!!.playWhenReady = playWhenReady
        }
        else  {
            Log.d(TAG, "!!!!!setPlayWhenReady skipped-player == null!, parm playWhenReady:$playWhenReady, $this")
        }
    }

    override fun setPlaybackParameter(playbackParameters: PlaybackParameters) {
        if (isPlayerInitialized) {
            val parameters = androidx.media3.common.PlaybackParameters(
                playbackParameters.playbackSpeed
            )
            player!!.setPlaybackParameters(parameters)
        }
    }

    /**
     * Detaches the old surface's listener and the player's surface before storing the new one; a
     * null argument stores null without detaching anything. With a player, the first of the new
     * surfaces is attached, a new listener registered and the surface marked invalid.
     */
    override fun setPlaybackSurface(playbackSurface: PlaybackSurface?) {
        if (null != playbackSurface) {
            getPlaybackSurfaceLocal()?.removeListener(getMPlaybackSurfaceListener())
            if (isPlayerInitialized) {
                player!!.setVideoSurface(null)
            }
        }
        setPlaybackSurfaceLocal(playbackSurface)
        if (null != playbackSurface) {
            val type = if (playbackSurface is SurfaceViewPlaybackSurface) "surfaceView" else "textureView"
            if (isPlayerInitialized) {
                Log.d(TAG, "setting playbackSurface - $type")
                val surfaces = playbackSurface.surfaces
                player!!.setVideoSurface(surfaces?.get(0))
                setMPlaybackSurfaceListener(createSurfaceListener())
                playbackSurface.addListener(getMPlaybackSurfaceListener())
                playbackSurface.setIsValid(false)
            }
        }
    }

    /**
     * Ignored when the new config equals the current one; otherwise the playback clock receives
     * the new config.
     */
    override fun setPlayerConfig(playerConfig: PlayerConfig) {
        if (playerConfig != getMPlayerConfig())
        {
            setMPlayerConfig(playerConfig)
            playbackClock!!.updatePlayerConfig(mPlayerConfig)
        }
    }

    override fun setVideoSurface(surface: Surface) {
        if (isPlayerInitialized) player!!.setVideoSurface(surface)
    }

    override fun setVideoSurfaceHolder(surfaceHolder: SurfaceHolder) {
        if (isPlayerInitialized) player!!.setVideoSurfaceHolder(surfaceHolder)
    }

    override fun setVideoSurfaceView(surfaceView: SurfaceView) {
        if (isPlayerInitialized) player!!.setVideoSurfaceView(surfaceView)
    }

    override fun setVideoTextureView(textureView: TextureView) {
        if (isPlayerInitialized) player!!.setVideoTextureView(textureView)
    }

    override fun skipAd() {
        // No-op.
    }

    /**
     * Marked as a skip for instrumentation even when there is no resolver.
     */
    override fun skipNextVideo(initialPositionMs:Long) {
        playlistInstrumentationHandler.videoSkipped(true)
        mediaItemResolver?.skipToNextVideo(initialPositionMs)
    }

    override fun skipPreviousVideo(initialPositionMs:Long) {
        playlistInstrumentationHandler.videoSkipped(true)
        mediaItemResolver?.skipToPreviousVideo(initialPositionMs)
    }

    /**
     * Sets state -1, which fires no event, then cancels live-pause recovery and stops the clock.
     */
    override fun stop() {
        Log.d(TAG, "stop")
        if (!isPlayerInitialized) return
        player!!.stop()

        engineState.setState(-1)
        mainHandler.removeCallbacks(livePauseRecoveryTask)
        this.mediaClock!!.stop()
    }

    override fun updatePreferredAudioLanguage(preferredAudioLanguage: String) {
        trackSelector.let {
            it.setParameters(it.parameters.buildUpon()
                    .setPreferredAudioLanguage(preferredAudioLanguage)
                    .build())
        }
    }

    /**
     * Index -1, the AUTO entry from onTracksChanged, clears the group's override. Otherwise, each
     * track in the group with the same MIME type and id as the media track adds an override that
     * selects the media track's index.
     */
    override fun updateWithMediaTrack(mediaTrack: MediaTrack) {
        trackSelector?.let {
            val selectedTrackIndex = mediaTrack.trackIndex
            val groupIndex = mediaTrack.groupIndex
            val mimeType: String = mediaTrack.mimeType

            val currentTracks = player!!.exoPlayer.currentTracks
            val trackGroup = currentTracks.groups[groupIndex].mediaTrackGroup

            // remove Track Override
            if (selectedTrackIndex == -1) {
                player!!.trackSelectionParameters = player!!.exoPlayer.trackSelectionParameters
                    .buildUpon()
                    .clearOverride(trackGroup)
                    .build()
                return
            }
            // override the track whose format matches the media track
            for (trackIndex in 0 until trackGroup.length) {
                val trackSampleMimeType = trackGroup.getFormat(trackIndex).sampleMimeType
                val trackId = trackGroup.getFormat(trackIndex).id
                if (trackSampleMimeType == null
                    || trackSampleMimeType != mimeType
                    || trackId == null
                    || trackId != mediaTrack.getid()) {
                    continue
                }
                player!!.trackSelectionParameters = player!!.trackSelectionParameters
                    .buildUpon()
                    .addOverride(
                        TrackSelectionOverride(
                            trackGroup,
                            listOf(selectedTrackIndex)
                        )
                    ).build()
            }
        }
    }

    /**
     * The two lists run in parallel: hasWatchedAdBreak finds a break time's index in ads and reads
     * the same index in watchedState.
     */
    private class WatchedAdBreaksProvider(
        private val watchedState: ArrayList<Boolean>,
        private val ads: ArrayList<Int>
    ) : VDMSPlayer.AdBreaksProvider {
        override fun getAdBreaksTime(): List<Int> {
            return ads
        }

        override fun hasWatchedAdBreak(timeMs: Int): Boolean {
            val indexOf = ads.indexOf(timeMs)
            return watchedState[indexOf]
        }
    }

    /**
     * Combines two sources of state. stateCode is set only by setState (initializing, initialized,
     * error, released), while idle, paused, playing and complete are read live from the player, so
     * several states can hold at once.
     */
    private inner class ExoPlayerEngineState: VDMSPlayer.EngineState {
        var stateCode: Int = -1

        override fun inAliveState(): Boolean {
            return isPlayerInitialized && !released
        }

        override fun inCompleteState(): Boolean {
            return isPlayerInitialized && player!!.playbackState == Player.STATE_ENDED
        }

        override fun inErrorState(): Boolean {
            return stateCode == 2
        }

        /**
         * A missing player counts as idle.
         */
        override fun inIdleState(): Boolean {
            return if (isPlayerInitialized) {
                player!!.playbackState == Player.STATE_IDLE
            } else {
                true
            }
        }

        override fun inInitializedState(): Boolean {
            return stateCode == 1
        }

        override fun inInitializingState(): Boolean {
            return stateCode == 0
        }

        /**
         * Paused and playing differ only in playWhenReady; both need READY or BUFFERING.
         */
        override fun inPausedState(): Boolean {
            return isPlayerInitialized && !player!!.playWhenReady && (player!!.playbackState == Player.STATE_READY ||
                    player!!.playbackState == Player.STATE_BUFFERING)
        }

        override fun inPlayingState(): Boolean {
            return isPlayerInitialized && player!!.playWhenReady && (player!!.playbackState == Player.STATE_READY ||
                    player!!.playbackState == Player.STATE_BUFFERING)
        }

        override fun inPreparedState(): Boolean {
            return prepared
        }

        override fun inPreparingState(): Boolean {
            return loading
        }

        // -1 idle/unknown, 0 initializing, 1 initialized, 2 error, 3 released
        fun setState(state: Int, extras: Any? = null) {
            // A call with the current code is ignored, extras included, so a second error while
            // already in error is not reported.
            if (stateCode == state) {
                return
            }
            stateCode = state
            when(state) {
                3 -> {
                    // For state 3 the extras must be a (position, duration) pair.
                    if (extras is Pair<*, *>) {
                        if ((extras.first as Number).toLong() < (extras.second as Number).toLong()) {
                            //we are releasing, but we are still mid playback
                            this@VDMSPlayerImpl.contentChangedDeDuper.onPlayIncomplete()
                        }
                    }
                    this@VDMSPlayerImpl.released = true
                }

                0 -> {
                    this@VDMSPlayerImpl.contentChangedDeDuper.onInitializing()

                }
                1 -> {
                    this@VDMSPlayerImpl.contentChangedDeDuper.onInitialized()

                }

                // A type 1 error releases the underlying player after listeners have heard it; a
                // type 2 error leaves the player usable.
                2 -> {
                    val error = extras as VDMSPlayerError?;
                    error?.let {
                        this@VDMSPlayerImpl.contentChangedDeDuper.onPlayerErrorEncountered(it)
                        if (it.errorType == 1) {
                            this@VDMSPlayerImpl.player!!.release()
                        }
                    }
                }

                -1 -> {

                }

                else -> Log.d(TAG, String.format("Unsupported state=%d in setState()", state))
            }
        }

        override fun toString(): String {
            return super.toString() + ": " + stateCode
        }
    }

    /**
     * Remembers the last announced type, item and break. onContentChanged forwards only when one
     * of them differs, while notifyContentChanged forwards any non-null item and leaves the
     * remembered values unchanged.
     */
    private inner class ContentChangedDeDuper: PlaybackEventListener.Base() {
        var contentType = -1
        var contentItem: MediaItem<*,*,*,*,*,*>? = null
        var contentBreak: BreakItem? = null

        fun notifyContentChanged(contentType: Int, contentItem: MediaItem<*, *, *, *, *, *>?, contentBreak: BreakItem?) {
            if (contentItem != null) {
                super.onContentChanged(contentType, contentItem, contentBreak)
            }
        }

        override fun onContentChanged(contentType: Int, mediaItem: MediaItem<*, *, *, *, *, *>?, breakItem: BreakItem?) {

            if (mediaItem == null) {
                return
            }
            // The item and break are compared by reference, not by identifier. The type is
            // compared against the saved contentType property.
            if (contentType != this.contentType || mediaItem !== this.contentItem
                    || breakItem !== this.contentBreak) {
                super.onContentChanged(contentType, mediaItem, breakItem)

                // Nothing is re-enabled on the first announced item, since no item is saved yet.
                this.contentItem?.let { savedItem ->
                    if (!mediaItem.isSameAs(savedItem)) {
                        // a different media item is seen: re-enable the text renderer
                        this@VDMSPlayerImpl.setTextRendererDisabled(false)
                    }
                }
                this.contentType = contentType
                this.contentItem = mediaItem
                this.contentBreak = breakItem
            }
        }
    }

    /**
     * Runs on the main handler after a pause. For a live item that has not ended, it stops the
     * player, clears the media source and sets recovering, which play() reports and clears.
     * Otherwise it only clears recovering.
     */
    private inner class LivePauseRecoveryTask : SafeRunnable() {
        var recovering = false

        override fun safeRun() {
            recovering = false
            if (isPlayerInitialized &&
                player!!.playbackState != Player.STATE_ENDED &&
                    isLive()) {
                recovering = true
                player!!.stop()
                setMMediaSource(null)
            }
        }
    }

}

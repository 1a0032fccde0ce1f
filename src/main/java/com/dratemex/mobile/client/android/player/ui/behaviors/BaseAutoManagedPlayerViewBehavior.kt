/*
 * Connects a PlayerView to a player obtained through PlayerRepository and decides when media is
 * registered, preloaded or deferred, then undoes that on detach or when media changes. Media from
 * setMedia, setPlayerId or onAttachedToWindow flows into register, which either starts a
 * media-item request (its answer arrives through the companion's registerCallback into
 * onPreloadedMediaItems) or goes straight to loadPlayer. loadPlayer registers at once, or waits on
 * a ViewSettleListener when registerDelay is positive. bind receives the player, replays telemetry
 * queued while no player existed and starts the notification service. The fields playerId,
 * mediaItems, mediaItemRequest and viewSettleListener are shared state that clearMedia and
 * unregister reset.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.app.Activity
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.dratemex.mobile.client.android.analytics.events.player.VideoApiEvent
import com.dratemex.mobile.client.android.mediaitemprovider.api.MediaItemRequest
import com.dratemex.mobile.client.android.mediaitemprovider.api.VideoAPITelemetryListener
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.VDMSPlayerStateSnapshot
import com.dratemex.mobile.client.android.player.ui.PlaybackUseCase
import com.dratemex.mobile.client.android.player.ui.PlayerRepository
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.R
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil
import com.dratemex.mobile.client.android.player.ui.widget.PlayerStateCache
import com.dratemex.mobile.client.android.player.ui.widget.ViewSettleListener
import java.lang.ref.WeakReference

/**
 * An explicit keepScreenOnSpecAttrOverride wins over the XML keepScreenOn attribute. The activity
 * is used only to build the keep-screen-on rule in init. isCreatedViaBuilder is only stored.
 */
open class BaseAutoManagedPlayerViewBehavior @JvmOverloads constructor(
    playerView: PlayerView,
    attrs: AttributeSet?,
    fragmentRef: WeakReference<Fragment>? = null,
    keepScreenOnSpecAttrOverride: KeepScreenOnSpec? = null, // override attr specified keep screen on
    activity: Activity? = ActivityUtil.scanForActivity(playerView.context), // allow for overriding,
    val isCreatedViaBuilder: Boolean = false
) : AutoManagedPlayerViewBehavior(playerView, attrs, fragmentRef){

    companion object {
        /**
         * Log tag used by initKeepScreenOnRule.
         */
        const val TAG = "BaseAutoManagedBehavior"

        /**
         * The preload request's answer, from MediaItemsForwarder: preloadItems were requested,
         * mediaItems came back.
         */
        @JvmStatic
        fun registerCallback(
            preloadItems: List<MediaItem<*, *, *, *, *, *>>,
            behavior: BaseAutoManagedPlayerViewBehavior,
            playerView: PlayerView,
            playerId: String?,
            mediaItems: List<MediaItem<*, *, *, *, *, *>>
        ) = behavior.onPreloadedMediaItems(preloadItems, playerView, playerId, mediaItems)
    }

    /**
     * init replaces this with the backgroundAudio attribute. Assigning the field directly does not
     * reach backgroundAudioPreferenceManager; updateBackgroundAudioPreference updates both.
     */
    var backgroundAudioPreference: BackgroundAudioPreference = BackgroundAudioPreference.NEVER
    /**
     * When positive, loadPlayer defers registration behind a ViewSettleListener. Zero or negative
     * registers immediately.
     */
    var registerDelay: Long = 0L

    // true if the media item call should be done before the player is loaded.
    var allowPreload: Boolean = false
    /**
     * Null or empty means there is no id to register under, which is one of the conditions for the
     * preload path in register. clearMedia nulls it; bind, the snapshot branch of setPlayerId and
     * onRestoreInstanceState set it.
     */
    private var playerId: String? = null

    internal val playerRepository: PlayerRepository = PlayerRepository.INSTANCE
    var vdmsPlayer: VDMSPlayer? = null
    /**
     * Kept after unregister so onAttachedToWindow can register the same list again. Only
     * clearMedia drops it.
     */
    var mediaItems: ArrayList<MediaItem<*, *, *, *, *, *>>? = null
    var mediaItemRequest: MediaItemRequest? = null

    val playerScrubRule: PlayerScrubRule = PlayerScrubRule()
    /**
     * Fallback for networkConnectionRuleType when there is no network rule, which is every use
     * case other than VIDEO.
     */
    val defaultNetworkAutoPlayConnectionRuleType: NetworkAutoPlayConnectionRule.Type = NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_NEVER
    /**
     * Assigned only in init: a rule for PlaybackUseCase.VIDEO, null otherwise.
     */
    var networkAutoPlayConnectionRule: NetworkAutoPlayConnectionRule?
    var keepScreenOnRule: KeepScreenOnRule? = null

    /**
     * Snapshots keyed by player id. restoreSaveState fills it; setPlayerId and getSaveState read
     * it.
     */
    private val playerStateCache = PlayerStateCache.get(playerView.context)

    val backgroundAudioPreferenceManager: BackgroundAudioPreferenceManager

    var viewSettleListener: ViewSettleListener? = null

    /**
     * Set only on the preload path of register. It outlives player instances so bind can hand its
     * queued events to each new player.
     */
    private var videoAPITelemetryListener: VideoApiTelemetryForwarder? = null

    override fun setMedia(mediaItems: ArrayList<MediaItem<*, *, *, *, *, *>>) {
        // Clearing first cancels the old request and settle listener and unregisters the old id.
        // It also nulls playerId, so the register call below passes a null id and the preload path
        // stays possible.
        clearMedia()
        this.mediaItems = mediaItems
        // A detached view only stores the list; onAttachedToWindow registers it later because
        // vdmsPlayer is still null.
        if (ViewCompat.isAttachedToWindow(playerView)) {
            register(playerView, playerId, mediaItems)
        }
    }

    private fun cancelAndNullMediaItemRequest() {
        mediaItemRequest?.cancel()
        mediaItemRequest = null // don't leak
    }

    private fun destroyAndNullViewSettleListener() {
        viewSettleListener?.destroy()
        viewSettleListener = null
    }

    override fun clearMedia() {
        cancelAndNullMediaItemRequest()
        destroyAndNullViewSettleListener()
        // Prefers the bound player's id and falls back to the stored one when no player is bound.
        val id = vdmsPlayer?.playerId ?: playerId
        playerRepository.unregister(playerView, id)
        playerId = null
        mediaItems = null
        // Drops queued telemetry so bind does not replay events from the old media into a later
        // player.
        videoAPITelemetryListener?.pendingEvents?.clear()
    }

    override fun setPlayerId(playerId: String) {
        clearMedia()
        // With a snapshot, the id is kept and the snapshot's items are copied into a fresh
        // ArrayList, so mediaItems!! is non-null. Without one, a non-empty id is registered with
        // null media. In that branch the playerId field stays null, since clearMedia cleared it.
        val snapshot = playerStateCache.get(playerId)
        if (snapshot != null) {
            this.playerId = playerId
            this.mediaItems = ArrayList(
                snapshot.mediaItems
            )
            loadPlayer(playerView, playerId, mediaItems!!)
        } else if (!TextUtils.isEmpty(playerId)) {
            PlayerRepository.INSTANCE.register(playerView, playerId, null)
        }
    }

    override fun recreatePlayer() {
        playerRepository.recreatePlayer(playerView)
    }

    // Callback to restore saved data into memory
    override fun restoreSaveState(savedState: VDMSPlayerStateSnapshot) {
        // The snapshot must be cached before setPlayerId runs, because setPlayerId looks it up. In
        // the other order it would take the no-snapshot branch.
        playerStateCache.save(savedState.id, savedState)
        val playerId: String = savedState.id
        setPlayerId(playerId)
    }

    override fun bind(player: VDMSPlayer?) {
        // The base class binds first; the telemetry backlog is then forwarded to the new player.
        super.bind(player)

        player?.let {newPlayer ->
            // forward backlog to new instance
            videoAPITelemetryListener?.let { forwarder ->
                val pendingEvents = forwarder.pendingEvents
                // The player is set before the replay so later events bypass the queue. Queued
                // events are logged in arrival order and then cleared.
                forwarder.player = newPlayer
                for (event in pendingEvents) {
                    newPlayer.logEvent(event)
                }
                pendingEvents.clear()
            }
        }

        // Stored even when null, so getSaveState falls back to the cache and onAttachedToWindow
        // can register again. The audio manager is bound with the same value, null included.
        this.vdmsPlayer = player

        backgroundAudioPreferenceManager.bind(player)

        // Unbinding stops here and keeps the last playerId.
        player ?: return
        playerId = player.playerId
        playerView.playbackUseCase.startNotificationService(
            playerView.context, (vdmsPlayer?.playerId ?: playerId))

    }

    /**
     * The preload path needs all four conditions: allowPreload, no id, lists not yet loaded for
     * this view, and a non-empty list. For example, setMedia with [A, B] on an attached view
     * passes a null id, so with allowPreload true and nothing loaded it resolves A first.
     * Otherwise it loads directly.
     */
    fun register(playerView: PlayerView, playerId: String?, mediaItems: List<MediaItem<*, *, *, *, *, *>>) {
        // if preloading and haven't cached yet then call media item delegate to get media item.
        if (allowPreload && TextUtils.isEmpty(playerId) && !playerRepository.hasLoaded(playerView, mediaItems) && mediaItems.isNotEmpty()) {
            // Only the first item is resolved through its own delegate. The rest are joined back
            // in onPreloadedMediaItems.
            val mediaItem = mediaItems[0]
            // A new forwarder replaces any earlier one for this request, along with its queued
            // events.
            val telemetryListener = VideoApiTelemetryForwarder(mediaItem)
            videoAPITelemetryListener = telemetryListener
            mediaItemRequest = mediaItem.mediaItemDelegate.getMediaItem(telemetryListener, mediaItem,
                MediaItemsForwarder(playerView, this, playerId, mediaItems))
            // The repository preload starts while the request is still pending. The kept request
            // lets clearMedia or unregister cancel it.
            playerRepository.preload(playerView, playerId, mediaItems)
        } else {
            loadPlayer(playerView, playerId, mediaItems)
        }
    }

    // Called once the preload request has resolved the first media item; caches the resolved list and loads the player.
    internal fun onPreloadedMediaItems(
        mediaItems: List<MediaItem<*, *, *, *, *, *>>,
        playerView: PlayerView,
        playerId: String?,
        mediaItemList: List<MediaItem<*, *, *, *, *, *>>
    ) {
        // Puts the resolved items first and the requested tail after them. Requested [A, B, C]
        // answered with [A'] gives [A', B, C]. The cache key and the list passed to loadPlayer
        // stay the requested [A, B, C].
        val list = ArrayList<MediaItem<*, *, *, *, *, *>>(mediaItemList)
        if (mediaItems.size > 1) {
            list.addAll(mediaItems.subList(1, mediaItems.size))
        }
        playerRepository.cache(playerView, mediaItems, list)
        // The request has already answered, so it is dropped without cancel.
        mediaItemRequest = null
        loadPlayer(playerView, playerId, mediaItems)
    }

    /**
     * Unlike clearMedia, this keeps playerId and mediaItems so onAttachedToWindow can register
     * them again. It unregisters by the stored id, not the bound player's.
     */
    fun unregister() {
        playerRepository.unregister(playerView, playerId)
        cancelAndNullMediaItemRequest()
        destroyAndNullViewSettleListener()
    }

    private fun loadPlayer(
        playerView: PlayerView,
        playerId: String?,
        mediaItems: List<MediaItem<*, *, *, *, *, *>>
    ) {
        // Keeps at most one pending deferred load; a newer call replaces it.
        destroyAndNullViewSettleListener()
        if (registerDelay > 0) {
            // The repository preload starts now. The listener waits registerDelay before running
            // the callback, which carries the same view, id and items.
            val loadPlayerCallback = LoadPlayerSafeRunnable(
                playerView, this, playerId, mediaItems
            )
            playerRepository.preload(playerView, playerId, mediaItems)
            viewSettleListener = ViewSettleListener(playerView, registerDelay, loadPlayerCallback)
        } else {
            playerRepository.register(playerView, playerId, mediaItems)
        }
    }

    fun updateNetworkConnectionRule(type: NetworkAutoPlayConnectionRule.Type?) {
        // Does nothing without a rule, that is, for every use case other than VIDEO.
        if (networkAutoPlayConnectionRule != null) {
            networkAutoPlayConnectionRule?.updateRule(type)
        }
    }

    fun updateBackgroundAudioPreference(backgroundAudioPreference: BackgroundAudioPreference) {
        this.backgroundAudioPreference = backgroundAudioPreference
        backgroundAudioPreferenceManager.updateBackgroundAudioPreference(
            backgroundAudioPreference
        )
    }

    /**
     * For an AUDIO view there is no rule, so this yields AUTO_PLAY_NEVER.
     */
    val networkConnectionRuleType: NetworkAutoPlayConnectionRule.Type
        get() = networkAutoPlayConnectionRule?.getType() ?: defaultNetworkAutoPlayConnectionRuleType

    /**
     * @return true if it is okay to play video based on connection type rules. False otherwise.
     * If returned value is false that means do not play video until user has explicitly touched
     * the play controls.
     */
    fun getCanVideoPlayBasedOnNetworkRule(): Boolean {
        // return whether video can play, based on network connection type.
        return if (networkAutoPlayConnectionRule != null) networkAutoPlayConnectionRule!!.videoCanPlay() else false
    }

    /**
     * The rule is created and registered only when the spec is not Never and an activity exists.
     * Both other cases leave keepScreenOnRule null.
     */
    private fun initKeepScreenOnRule(
        keepScreenOnSpec: KeepScreenOnSpec,
        activity: Activity?
    ) {
        if (keepScreenOnSpec === KeepScreenOnSpec.Never) {
            keepScreenOnRule = null
            Log.v(TAG, "keepScreenOnRule = Never")
        } else if (activity == null) {
            keepScreenOnRule = null
            Log.v(TAG, "Not setting keepScreenOnRule because cannot find activity")
        } else {
            Log.v(
                TAG,
                "Registering keepScreenOnRule for Activity:$activity keepScreenOnSpec= $keepScreenOnSpec"
            )
            keepScreenOnRule =
                KeepScreenOnRule(activity, keepScreenOnSpec)
            registerRule(keepScreenOnRule)
        }
    }

    /**
     * Runs after the property initializers above it, so the attribute value replaces the NEVER
     * default of backgroundAudioPreference. The two vals without initializers are assigned here.
     */
    init {
        val context = playerView.context
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.PlayerView)
        val keepScreenOnSpec: KeepScreenOnSpec
        val networkAutoPlayConnectionRuleType: NetworkAutoPlayConnectionRule.Type
        try {
            // Each attribute integer indexes its enum's values(), so it must be a valid ordinal.
            // The defaults are KeepScreenOnSpec.default's ordinal and ordinal 0 for the other two.
            keepScreenOnSpec =
                keepScreenOnSpecAttrOverride ?: KeepScreenOnSpec.values()[attributes.getInteger(
                    R.styleable.PlayerView_keepScreenOn, KeepScreenOnSpec.default.ordinal
                )]
            networkAutoPlayConnectionRuleType = NetworkAutoPlayConnectionRule.Type.values()[attributes.getInteger(
                R.styleable.PlayerView_autoPlay, 0)]
            backgroundAudioPreference = BackgroundAudioPreference.values()[attributes.getInteger(
                R.styleable.PlayerView_backgroundAudio, 0)]
        } finally {
            // The finally block recycles the TypedArray even if an ordinal lookup throws.
            attributes.recycle()
        }

        backgroundAudioPreferenceManager = BackgroundAudioPreferenceManager(playerView.context)

        // autoPlayControls comes from the base behavior.
        networkAutoPlayConnectionRule = when (playerView.playbackUseCase) {
            PlaybackUseCase.VIDEO -> NetworkAutoPlayConnectionRule(autoPlayControls, networkAutoPlayConnectionRuleType)
            else -> null
        }

        // Rules are registered in this order: keep screen on, network auto play, scrubbing. The
        // network rule is passed even when it is null.
        initKeepScreenOnRule(keepScreenOnSpec, activity)
        registerRule(networkAutoPlayConnectionRule)
        registerRule(playerScrubRule)

    }

    /**
     * A bound player's live state wins. Otherwise a non-empty id is looked up in the cache, and
     * anything else gives null.
     */
    override fun getSaveState(): VDMSPlayerStateSnapshot? {
        if (vdmsPlayer != null) {
            return vdmsPlayer!!.playerState
        } else if (!TextUtils.isEmpty(playerId)) {
            return playerStateCache.get(playerId!!)
        }
        return null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        backgroundAudioPreferenceManager.onAttachedToWindow()

        // Registers again only when media exists but no player is bound. unregister first drops
        // any stale registration, request or settle listener.
        if (vdmsPlayer == null && mediaItems != null) {
            // reload/rewire up the player.
            unregister()
            register(
                playerView, playerId, mediaItems!!
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // VIDEO fully unregisters. AUDIO only cancels a deferred load, so playback registered for
        // this view survives detach.
        when (playerView.playbackUseCase) {
            PlaybackUseCase.VIDEO -> {
                backgroundAudioPreferenceManager.onDetachedFromWindow()
                unregister()
            }
            PlaybackUseCase.AUDIO -> {
                backgroundAudioPreferenceManager.onDetachedFromWindow()
                // This means that we should not unregister, instead only cancel scheduled preloads
                destroyAndNullViewSettleListener()
            }
            // A cast session is not tied to this view.
            PlaybackUseCase.CAST -> {}
        }
    }

    /**
     * Saves the id and identifier-only copies of the items under fixed keys. With no media the
     * saved list is empty.
     */
    override fun onSaveInstanceState(): Bundle {
        val bundle = Bundle()
        bundle.putString("CURRENT_PLAYER", playerId)
        val mediaItems = mediaItems
        val list = ArrayList<MediaItem<*, *, *, *, *, *>>()
        mediaItems?.forEach { media ->
            list.add(media.copyWithIdentifierOnly)
        }
        bundle.putParcelableArrayList("MEDIA_ITEMS", list)
        return bundle
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // The state must be the Bundle built by onSaveInstanceState. The restored list goes to the
        // view's setMediaSource, not straight to register.
        val bundle = state as Bundle
        playerId = bundle.getString("CURRENT_PLAYER", null)
        val list: ArrayList<MediaItem<*, *, *, *, *, *>>? = bundle.getParcelableArrayList("MEDIA_ITEMS")
        list?.let {
            playerView.setMediaSource(list)
        }
    }

    /**
     * Forwarding listener so that events can span the lifetime of different player instances as they get
     * created and destroyed. Look out for memory leaks if thinking of using WeakReferences here.
     */
    inner class VideoApiTelemetryForwarder(val mediaItem: MediaItem<*, *, *, *, *, *>?): VideoAPITelemetryListener<MediaItem<*, *, *, *, *, *>> {

        /**
         * Null until bind sets it; events arriving before then are queued.
         */
        var player: VDMSPlayer? = null
        val pendingEvents = ArrayList<VideoApiEvent>()

        override fun onVideoApiCalled(
            itemToKeepApiEventOpen: MediaItem<*, *, *, *, *, *>?,
            aRequestedUrl: String,
            networkLatency: Long,
            statusCode: Int,
            aResponseLength: String,
            rawString: String?
        ) {
            // Events are built only when the forwarder has an item. The itemToKeepApiEventOpen
            // argument is not used.
            mediaItem?.let {
                val event = VideoApiEvent(it)
                event.networkLatency = networkLatency
                event.requestUrl = aRequestedUrl
                event.statusCode = statusCode
                event.responseLength = aResponseLength
                event.rawString = rawString
                // With no player, logEvent is never called and the event is queued for bind to
                // replay.
                player?.logEvent(event)?:pendingEvents.add(event)
            }
        }

        override fun onVideoApiError(
            itemToKeepApiEventOpen: MediaItem<*, *, *, *, *, *>?,
            anErrorCode: String,
            someDetails: String,
            url: String
        ) {
            mediaItem?.let {
                val event = VideoApiEvent(it)
                event.requestUrl = url
                event.errorCode = anErrorCode
                event.setError(true)
                event.errorDetails = someDetails
                // Queued under the same rule as successful calls.
                player?.logEvent(event)?:pendingEvents.add(event)
            }
        }
    }

}

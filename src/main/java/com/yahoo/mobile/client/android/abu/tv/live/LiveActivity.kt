/*
 * Hosts a live video stream next to a live chat. The player starts on the stream's uuid. Once the
 * stream's width and height are known, from the launch video or from the player's first size
 * report, the chat fragment, its menus and a client status updater are set up. Those dimensions
 * set the stream orientation, and with the device orientation they pick the layout in
 * resetComponents: the player above or beside the chat, or the player filling the screen with a
 * tap-to-toggle clean mode. A finished-stream status and the player's completion event, arriving
 * in either order, together trigger onStreamFinished. A media session mirrors play and pause in
 * picture-in-picture, and sharing sends the video's link through a chooser that reports the chosen
 * app to a broadcast receiver.
 */
package com.yahoo.mobile.client.android.abu.tv.live

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.dratemex.mobile.client.android.player.ui.PlayerViewEventListener
import com.dratemex.mobile.client.android.player.ui.PopOutControlView
import com.dratemex.mobile.client.android.player.ui.UiTelemetryManager
import com.dratemex.mobile.client.android.player.ui.behaviors.NetworkAutoPlayConnectionRule
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.common.account.AccountHelper
import com.yahoo.mobile.client.android.abu.common.i13n.ShareAppReceiver
import com.yahoo.mobile.client.android.abu.common.i13n.SpaceIdUtils
import com.yahoo.mobile.client.android.abu.common.utils.FujiToastUtils
import com.yahoo.mobile.client.android.abu.common.utils.ToastType
import com.yahoo.mobile.client.android.abu.common.utils.setOrientationLandscape
import com.yahoo.mobile.client.android.abu.common.utils.setOrientationPortrait
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuButton
import com.yahoo.mobile.client.android.abu.common.view.menubutton.MenuData
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.common.video.VideoWrapper
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.GenericMenuData
import com.yahoo.mobile.client.android.abu.tv.common.view.menubutton.ShareMenuData
import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.ncp.model.NCPVideo
import com.yahoo.mobile.client.android.abu.tv.ncp.model.toVideo
import com.yahoo.mobile.client.android.abu.tv.ncp.repository.NcpVideoRepository
import com.yahoo.mobile.client.android.abu.tv.ncp.repository.NcpVideoRepositoryImpl
import com.yahoo.mobile.client.android.abu.video.playerview.AbuFullscreenToggleControlView
import com.yahoo.mobile.client.android.abu.video.playerview.AbuPlayerView
import com.yahoo.mobile.client.android.abu.video.playerview.AbuShareControlView
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerBehavior
import com.yahoo.mobile.client.android.abu.video.playerview.AbuVideoStreamPlayerController
import com.yahoo.mobile.client.android.livechat.core.LiveChat
import com.yahoo.mobile.client.android.livechat.core.model.firebase.ChatRoomInfo
import com.yahoo.mobile.client.android.livechat.ui.util.DisplayUtils
import com.yahoo.mobile.client.share.logging.Log
import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Listens for clicks on the chat container, which is clickable only in the full-screen layouts, so
 * that a tap there flips clean mode.
 */
class LiveActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Read when the activity is constructed, before onCreate forces night mode off. onPause
     * restores it, so the forced day theme does not leak to other screens.
     */
    private val originNightMode = delegate.localNightMode
    private var video: Video? = null
    private var title: String? = null
    /**
     * Set from the launch intent in onCreate before any other step. The player source, chat room
     * query, chat fragment and status updater all key on it.
     */
    private lateinit var uuid: String
    private lateinit var rootContainer: RelativeLayout
    private lateinit var outContainer: VideoWrapper
    private lateinit var actionBar: View
    private lateinit var chatPageContainer: FrameLayout
    private lateinit var playerView: AbuPlayerView
    private lateinit var videoStreamPlayerController: AbuVideoStreamPlayerController
    private lateinit var menuButton: MenuButton
    private lateinit var onBackPressedCallback: OnBackPressedCallback

    private var statusUpdater: ClientStatusUpdater? = null
    private var chatPageFragment: ChatPageFragment? = null
    private lateinit var popoutControlView: PopOutControlView
    private lateinit var mediaSessionCompat: MediaSessionCompat

    /**
     * Kept from onVideoSizeAvailable. They only feed the streamOrientation decision.
     */
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * True while the action bar is hidden and the chat view is shown in a full-screen layout. It
     * is reset to false whenever the split layout is applied.
     */
    private var isCleanMode = false
    /**
     * Set by resetComponents. It is true only when the player fills the screen, which is when
     * tapping the chat area may toggle clean mode.
     */
    private var enableCleanMode = false
    /**
     * Starts at -1 so that no orientation matches before onCreate reads the real one. After that,
     * onConfigurationChanged keeps it current.
     */
    private var currentOrientation = -1

    /**
     * Defaults to landscape until video dimensions are known. It must be final before initChat,
     * because both the fragment and the layout read it.
     */
    private var streamOrientation = IChatPageFragment.StreamOrientation.LANDSCAPE

    /**
     * Set once by the player's completion event, so that a finished-stream status arriving later
     * can run its action at once.
     */
    private var playerComplete = false

    /**
     * Cached the first time the hierarchy listener finds the toggle in the player view, so later
     * lookups skip findViewById.
     */
    internal var fullscreenToggleControl: AbuFullscreenToggleControlView? = null

    private var shareControlView: AbuShareControlView? = null
    private val ncpVideoRepository: NcpVideoRepository = NcpVideoRepositoryImpl()

    // Runs once the stream is reported complete and playback has ended
    internal var runnableOnPauseVideo: Runnable? = null

    /**
     * Builds the player's controller and wires its controls. Force autoplay switches the network
     * rule to always play, while the stream rule is disabled in every case. The method also hooks
     * the fullscreen toggle, the share button and a media session whose play and pause callbacks
     * drive the player and report the new state.
     */
    private fun initPlayerView(forceAutoPlay: Boolean) {
        videoStreamPlayerController = AbuVideoStreamPlayerController(lifecycle)
        videoStreamPlayerController.register(playerView)
        if (forceAutoPlay) {
            videoStreamPlayerController.isForceAutoPlay = true
            (playerView.playerViewBehavior as AbuVideoStreamPlayerBehavior).updateNetworkConnectionRule(NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS)
        }
        (playerView.playerViewBehavior as AbuVideoStreamPlayerBehavior).disableStreamRule()

        playerView.addPlayerViewEventListener(playerViewEventListener)
        // Each time the player view gains a child, the fullscreen toggle is looked up or taken
        // from the cache. Its state is synced to the current orientation, and it gets a listener
        // that requests the matching orientation.
        playerView.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) {
                getFullscreenToggle()?.also {
                    it.setFullscreenState(currentOrientation == Configuration.ORIENTATION_LANDSCAPE)
                    it.setOnToggleFullscreenListener { isFullscreen -> applyFullscreenOrientation(isFullscreen) }
                }
            }

            override fun onChildViewRemoved(parent: View, child: View) {
            }

            private fun getFullscreenToggle(): AbuFullscreenToggleControlView? {
                fullscreenToggleControl?.also {
                    return it
                }
                playerView.findViewById<AbuFullscreenToggleControlView?>(R.id.tv_vodstream_playerview_fullscreen_toggle)?.also {
                    fullscreenToggleControl = it
                    return it
                }
                return null
            }
        }.also {
            // The toggle the layout already holds gets its listener now, not only one added later.
            it.onChildViewAdded(playerView, playerView)
        })

        shareControlView = playerView.findViewById(R.id.abu_playerview_share_button)
        shareControlView?.setOnClickListener {
            onVideoShareClicked(video)
        }
        // The share button is hidden until a video is known. setVideo repeats this when the video
        // arrives later.
        shareControlView?.visibility = if (video == null) View.GONE else View.VISIBLE

        popoutControlView = playerView.findViewById(R.id.pop_out_control_view)
        // Media session for picture-in-picture playback controls
        mediaSessionCompat = MediaSessionCompat(this, TAG)
        mediaSessionCompat.setCallback(object : MediaSessionCompat.Callback() {
            override fun onPause() {
                super.onPause()
                pausePiPVideo()
                setMediaSessionState(PlaybackStateCompat.STATE_PAUSED)
            }

            override fun onPlay() {
                super.onPlay()
                playPiPVideo()
                setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
            }
        })
    }

    /**
     * Returns true, so the toggle does not update itself. The new state is applied when
     * onConfigurationChanged calls resetComponents and setFullscreenState.
     */
    private fun applyFullscreenOrientation(fullscreen: Boolean): Boolean {
        if (fullscreen) {
            setOrientationLandscape(this)
        } else {
            setOrientationPortrait(this)
        }
        return true //consume event. We'll update UI after activity layout is changed.
    }

    /**
     * Starts status updates for this uuid. Because the player size callback checks statusUpdater
     * for null, setting it here also stops chat and updater setup from running a second time.
     */
    private fun initStatusUpdater(context: Context, uuid: String) {
        statusUpdater = ClientStatusUpdater.getInstance(context, uuid)
        statusUpdater?.setListener(statusListener)
        statusUpdater?.start()
    }

    // The back callback is only used to exit fullscreen
    private fun isOnBackPressedCallbackEnable(): Boolean {
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE
    }

    private fun setupOnBackPressedCallback() {
        val enabled = isOnBackPressedCallbackEnable()
        // Enabled only in landscape, so in portrait the back press falls through to the default
        // behaviour and finishes the activity. onConfigurationChanged keeps the flag in step with
        // rotation.
        onBackPressedCallback = object : OnBackPressedCallback(enabled) {
            override fun handleOnBackPressed() {
                // Leave fullscreen instead of finishing the activity
                if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setOrientationPortrait(this@LiveActivity)
                }
            }
        }
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    /**
     * Swaps the region's news host for its TV host wherever it appears in the link. A link without
     * the news host is returned unchanged.
     */
    private fun convertToTvLink(url: String): String {
        return url.replace(DOMAIN_HOST_NEWS, DOMAIN_HOST_TV)
    }

    /**
     * Builds two menus that share one optional share entry, which is left out while no video is
     * known. The chat fragment's menu adds a clean mode item and the action bar's menu button adds
     * a text mode item. Both items route to onMenuItemClickListener and so to toggleCleanMode. The
     * method is called again from onVideoLoaded so that sharing appears after a late fetch.
     */
    private fun enableMenu(video: Video?) {
        // Share entry, only when the video is known
        val shareData: ShareMenuData? =
            if (video != null) {
                ShareMenuData(
                    getString(R.string.tv_video_menu_share),
                    R.id.common_menu_share,
                    video.title,
                    convertToTvLink(video.link),
                    SpaceIdUtils.spaceIdGroup.spaceIdTvLivechat,
                    hashMapOf()
                )
            } else {
                null
            }
        // Update chat's menu
        val cleanModeMenuList: MutableList<MenuData> = mutableListOf()
        if (shareData != null) {
            cleanModeMenuList.add(shareData)
        }
        val cleanMode = GenericMenuData(
            getString(R.string.tv_menu_clean_mode),
            R.id.tv_menu_clean_mode
        ).apply {
            itemClickListener = onMenuItemClickListener
        }
        cleanModeMenuList.add(cleanMode)
        chatPageFragment?.enableMenu(cleanModeMenuList)
        // Update live streaming bar
        val textModeMenuList: MutableList<MenuData> = mutableListOf()
        if (shareData != null) {
            textModeMenuList.add(shareData)
        }
        val textMode = GenericMenuData(
            getString(R.string.tv_menu_text_mode),
            R.id.tv_menu_text_mode
        ).apply {
            itemClickListener = onMenuItemClickListener
        }
        textModeMenuList.add(textMode)
        menuButton.bind(textModeMenuList, window.decorView)
    }

    /**
     * Fetches metadata for the uuid and converts each item with toVideo. A null list or an empty
     * list throws inside the try, so the user sees the same error toast as for a failed request,
     * and the action is not called.
     */
    private fun fetchVideo(uuid: String, action: (video: Video) -> Unit) {
        val deffered = lifecycleScope.async {
            ncpVideoRepository.fetchVideoMeta(listOf(uuid)) {
                convertToVideo(it)
            }
        }
        lifecycleScope.launch {
            try {
                val list = deffered.await()
                // Only the first entry is used, because exactly one uuid was requested.
                val video = list!![0]
                action(video)
            } catch (e: Exception) {
                FujiToastUtils.showErrorMessage()
            }
        }
    }

    private fun convertToVideo(video: NCPVideo): Video {
        return video.toVideo()
    }

    /**
     * The fragment is created and committed before resetComponents, because resetComponents ends
     * in toggleCleanMode, which returns early without a fragment.
     */
    private fun initChat() {
        chatPageFragment = try {
            val chatPageFragment = createChatPageFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.chat_page, chatPageFragment)
                .commit()
            chatPageFragment
        } catch (e: IllegalStateException) {
            // If the transaction is refused with IllegalStateException, the screen runs without
            // chat. toggleCleanMode and the fragment menu then do nothing, but the layout and the
            // action bar menu are still set.
            null
        }
        // Lay out player and chat for the current orientation.
        resetComponents(resources.configuration.orientation)
        // Update chat menu
        enableMenu(video)
    }

    /**
     * Passes the current streamOrientation and title. This is why onVideoSizeAvailable and the
     * title assignment must run before initChat.
     */
    private fun createChatPageFragment(): ChatPageFragment {
        return ChatPageFragment.newInstance(uuid, streamOrientation, IChatPageFragment.ChatMode.MODE_USER).apply {
            setVideoTitle(title)
        }
    }

    /**
     * A missing chat room ends the screen. The isDestroyed check avoids calling finish on an
     * activity that has already been torn down when the callback arrives.
     */
    private fun checkChatRoom() {
        LiveChat.getInstance().queryInfo(uuid, object : LiveChat.ValueCallBack<ChatRoomInfo> {
            override fun onGetValue(value: ChatRoomInfo) {
                Log.i(TAG, "got chat room")
            }

            override fun getError() {
                Log.i(TAG, "no chat room")
                if (isDestroyed) return
                finish()
            }
        })
    }

    /**
     * Clears the source and sets the same uuid again, which reloads the stream from scratch. It is
     * used once the live stream has finished.
     */
    internal fun resetPlayer() {
        playerView.clearMediaSource()
        setPlayerViewMediaSource(uuid)
    }

    /**
     * Sizes reported after setup are ignored, because the statusUpdater check lets only the first
     * report through, and only when onCreate did not already set up from the launch video's
     * dimensions.
     */
    private val playerViewEventListener = object : PlayerViewEventListener {
        override fun onPlayerSizeAvailable(height: Long, width: Long) {
            if (statusUpdater != null) return
            // The player reports height before width, and here they are swapped into width and
            // height order.
            this@LiveActivity.onVideoSizeAvailable(width.toInt(), height.toInt())
            initChat()

            initStatusUpdater(applicationContext, uuid)
        }

        // Runs a pending finished-stream action if the status arrived first. Otherwise it records
        // completion for statusListener to act on.
        override fun onPlayComplete() {
            runnableOnPauseVideo?.run()
            runnableOnPauseVideo = null
            playerComplete = true
        }
    }

    /**
     * Publishes the state with an unknown position and speed 0. It always advertises play, pause
     * and play/pause, so the picture-in-picture controls stay available in both states.
     */
    private fun setMediaSessionState(state: Int) {
        val stateBuilder = PlaybackStateCompat.Builder()
            .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
            .setActions(PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_PAUSE)
        mediaSessionCompat.setPlaybackState(stateBuilder.build())
    }

    private fun pausePiPVideo() {
        val player = playerView.player
        player?.also {
            it.pause()
            uiTelemetryManager.logPlayPauseTap(player, false)
        }
    }

    /**
     * A player that has reached its end is first rewound to 0, so play restarts instead of doing
     * nothing.
     */
    private fun playPiPVideo() {
        val player = playerView.player
        player?.also {
            if (it.engineState.inCompleteState()) {
                it.seek(0)
            }
            it.play()
            uiTelemetryManager.logPlayPauseTap(player, true)
        }
    }

    private fun logScreenView() {
    }

    private fun getShareAppReceiverClazz(): Class<*> {
        return ShareAppReceiver::class.java
    }

    /**
     * The media item is identified by the uuid alone, with a fixed experience name.
     */
    private fun setPlayerViewMediaSource(uuid: String) {
        val builder = SapiMediaItemIdentifier.builder()
            .id(uuid)
        val mediaItemIdentifier = builder.build()

        val sapiMediaItem = SapiMediaItem().also { mi ->
            mi.setMediaItemIdentifier(mediaItemIdentifier)
            mi.setExperienceName("feed-content")
        }

        playerView.setMediaSource(sapiMediaItem)
    }

    /**
     * The clean mode item and the text mode item do the same thing. Any other item returns false,
     * so its own handling, such as share, applies.
     */
    private val onMenuItemClickListener = MenuItem.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.tv_menu_clean_mode, R.id.tv_menu_text_mode -> {
                toggleCleanMode()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the forced day theme applies when the activity is first
        // created.
        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        super.onCreate(savedInstanceState)
        intent.getStringExtra(KEY_UUID) ?: finish()
        setContentView(R.layout.tv_activity_live_video)

        // Read again as non-null for the rest of setup.
        uuid = intent.getStringExtra(KEY_UUID)!!
        setVideo(intent.getParcelableExtra(KEY_VIDEO))

        rootContainer = findViewById(R.id.root_container)
        outContainer = findViewById(R.id.out_container)
        actionBar = findViewById(R.id.action_bar)
        menuButton = actionBar.findViewById(R.id.menu_button)
        playerView = findViewById(R.id.simple_arrowplayer_view)
        chatPageContainer = findViewById(R.id.chat_page)
        chatPageContainer.setOnClickListener(this@LiveActivity)
        // Read before initPlayerView and setupOnBackPressedCallback, which both use it.
        currentOrientation = resources.configuration.orientation

        initPlayerView(intent.getBooleanExtra(KEY_FORCE_AUTOPLAY, false))

        setPlayerViewMediaSource(uuid)

        checkChatRoom()

        // There are three paths. With no video, it is fetched and chat waits for the player's size
        // report. With a video of zero width, the title is kept and chat likewise waits for the
        // player. With a video that has a width, the orientation, chat and status updater are set
        // up at once.
        val v = video
        if (v == null || v.width == 0) {
            if (null == video) {
                fetchVideo(uuid) {
                    onVideoLoaded(it)
                }
            } else {
                // At this point the fragment does not exist yet. The stored title reaches it
                // through createChatPageFragment.
                title = video?.title
                chatPageFragment?.setVideoTitle(title)
            }
        } else {
            title = v.title
            onVideoSizeAvailable(v.width, v.height)
            initChat()

            initStatusUpdater(applicationContext, uuid)
        }

        // Registered last, after currentOrientation is known, so the initial enabled flag is
        // right.
        setupOnBackPressedCallback()
    }

    /**
     * If chat already exists, it gets the title and a menu that now includes share. Otherwise the
     * stored title and video are used when initChat runs.
     */
    private fun onVideoLoaded(video: Video) {
        setVideo(video)
        title = video.title
        chatPageFragment?.setVideoTitle(title)
        enableMenu(this.video)
    }

    /**
     * Detaches the player listener, the media session callback and the status listener, and stops
     * the updater.
     */
    override fun onDestroy() {
        super.onDestroy()
        playerView.removePlayerViewEventListener(playerViewEventListener)
        mediaSessionCompat.setCallback(null)
        mediaSessionCompat.release()
        statusUpdater?.setListener(null)
        statusUpdater?.stop()
    }

    override fun onPause() {
        super.onPause()
        delegate.localNightMode = originNightMode
    }

    /**
     * Whenever the mode changes, the state is reported as playing. The session is active only
     * inside picture-in-picture, and chat is hidden there.
     */
    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        setMediaSessionState(PlaybackStateCompat.STATE_PLAYING)
        mediaSessionCompat.isActive = isInPictureInPictureMode
        chatPageContainer.visibility = if (isInPictureInPictureMode) View.GONE else View.VISIBLE
    }

    /**
     * Forces the day theme again, undoing the restore done in onPause.
     */
    override fun onResume() {
        super.onResume()
        logScreenView()

        delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Acts only on a real orientation change, so other configuration changes keep the layout
        // and clean mode state.
        if (currentOrientation != newConfig.orientation) {
            currentOrientation = newConfig.orientation
            resetComponents(newConfig.orientation)
            onBackPressedCallback.isEnabled = isOnBackPressedCallbackEnable()
        }
    }

    /**
     * Picks one of four layouts from the stream orientation and the device orientation. When both
     * match, the player fills the screen and clean mode is allowed. Otherwise the player is sized
     * to 16:9 and chat is placed below it or to its right. The method ends by syncing the
     * fullscreen toggle and calling toggleCleanMode to apply the matching visibility.
     */
    private fun resetComponents(orientation: Int) {
        val outContainerParams = outContainer.layoutParams
        // Both placement rules are cleared first, so a rule from an earlier layout never survives
        // a rotation.
        val chatPageParams = (chatPageContainer.layoutParams as RelativeLayout.LayoutParams).apply {
            removeRule(RelativeLayout.BELOW)
            removeRule(RelativeLayout.RIGHT_OF)
        }
        enableCleanMode = false
        if (streamOrientation == IChatPageFragment.StreamOrientation.LANDSCAPE) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                outContainerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                outContainerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
                enableCleanMode = true
            } else {
                outContainerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                // The height is 9/16 of the display width, rounded. For example, a 1080 px width
                // gives 1080 × 9 / 16 = 607.5, plus 0.5, which truncates to 608.
                outContainerParams.height = (DisplayUtils.getDisplayWidthPixels(this) * 9.0f / 16 + 0.5f).toInt()
                chatPageParams.addRule(RelativeLayout.BELOW, R.id.out_container)
            }
        } else {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The width is 9/16 of the display height, rounded the same way, so a portrait
                // stream keeps a 9:16 box beside the chat.
                outContainerParams.width = (DisplayUtils.getDisplayHeightPixels(this) * 9.0f / 16 + 0.5f).toInt()
                outContainerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
                chatPageParams.addRule(RelativeLayout.RIGHT_OF, R.id.out_container)
            } else {
                outContainerParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                outContainerParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
                enableCleanMode = true
            }
        }
        // The wrapper is told the requested size as well as given the new layout params.
        outContainer.setRequestSize(outContainerParams.width, outContainerParams.height)
        outContainer.layoutParams = outContainerParams
        chatPageContainer.layoutParams = chatPageParams
        chatPageContainer.setPadding(0, 0, 0, 0)
        // Only a full-screen layout lets taps on the chat area reach onClick.
        chatPageContainer.isClickable = enableCleanMode
        fullscreenToggleControl?.apply {
            setFullscreenState(orientation == Configuration.ORIENTATION_LANDSCAPE)
        }
        // Coming from the split layout, isCleanMode is false, so this call turns it true and the
        // full-screen view starts with the action bar hidden. In the split layout, the call resets
        // clean mode and shows the controls.
        toggleCleanMode()
    }

    private val uiTelemetryManager = UiTelemetryManager()

    private val statusListener = object : ConnectionStatusUpdater.Listener {

        override fun onConnectionCreated(data: Bundle) {}

        override fun onStatusUpdate(status: Int) {
            Log.d(TAG, "onStatusUpdate status = $status")

            // 11: the live stream has completed
            if (status == 11) {
                // The finish action is stored in every case, so the player's completion event can
                // run it if playback is still going.
                runnableOnPauseVideo = Runnable {
                    onStreamFinished()
                }

                // If playback already completed, the action runs at once and is cleared, so it
                // cannot run twice.
                if (playerComplete) {
                    runnableOnPauseVideo?.run()
                    runnableOnPauseVideo = null
                }
            }
        }
    }

    private fun onStreamFinished() {
        val message = getString(R.string.tv_live_finish)
        FujiToastUtils.showMessage(message, ToastType.INFO)
        // Chat input is disabled after the stream ends, and the player is reloaded.
        chatPageFragment?.enableInputs(false)
        resetPlayer()
    }

    /**
     * A stream wider than it is tall counts as landscape. For example, 1920×1080 gives 1.78, which
     * is landscape, while 720×1280 gives 0.56, which is portrait. A square stream gives exactly 1,
     * which is not above 1, so it is portrait. A zero width or zero height falls back to
     * landscape.
     */
    private fun onVideoSizeAvailable(width: Int, height: Int) {
        videoWidth = width
        videoHeight = height
        streamOrientation = if (videoHeight == 0 || videoWidth == 0) {
            IChatPageFragment.StreamOrientation.LANDSCAPE
        } else {
            if (videoWidth.toFloat() / videoHeight > 1) IChatPageFragment.StreamOrientation.LANDSCAPE else IChatPageFragment.StreamOrientation.PORTRAIT
        }
    }

    private fun onMembershipShareLoginPopupReturned(resultCode: Int) {
        if (resultCode == Activity.RESULT_OK) {
            // Display sign-in page.
            AccountHelper.getInstance().requestLogIn(this)
        } else {
            // user not sign-in but back from sign-in page.
            onVideoShareClicked(video)
        }
    }

    /**
     * The shared text is the title, a newline and the encoded TV link. Nothing is shared while the
     * video is unknown.
     */
    private fun onVideoShareClicked(video: Video?) {
        if (video == null) return

        val title = video.title
        val message = StringBuilder(title)
            .append("\n")
            .append(ShareLinkUtil.encodeUrl(convertToTvLink(video.link))).toString()

        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, title)
        intent.putExtra(Intent.EXTRA_TEXT, message)

        // The broadcast targets this package's ShareAppReceiver. Its extras carry the screen's
        // title, the video uuid and the space id, so the receiver can log which app was picked.
        val sh = Intent(applicationContext, getShareAppReceiverClazz())
        sh.action = "soc_share"
        sh.setPackage(packageName)
        val data = hashMapOf<String, Any?>().also {
            it["title"] = this@LiveActivity.title
            it["pstaid"] = video.uuid
        }
        val parameterBundle = Bundle()
        parameterBundle.putSerializable("parameters", data)
        sh.putExtras(parameterBundle)
        sh.putExtra("SPACE_ID", SpaceIdUtils.spaceIdGroup.spaceIdTvLivechat)
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent and replaces its
        // extras on each share. FLAG_MUTABLE lets the system add the chosen component when it
        // sends the intent.
        val pi = PendingIntent.getBroadcast(
            applicationContext,
            0,
            sh,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        startActivity(
            Intent.createChooser(
                intent,
                getString(R.string.common_share_chooser_title),
                pi.intentSender
            )
        )
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.chat_page -> toggleCleanMode()
            else -> {
            }
        }
    }

    /**
     * The method does nothing until the chat fragment exists. In a full-screen layout, each call
     * hides the controls and flips clean mode: when clean mode is on, the action bar is hidden and
     * chat is shown, and when it is off, the action bar is shown and chat is hidden. In a split
     * layout, it resets clean mode, shows the controls and hides the action bar, leaving chat
     * visible.
     */
    private fun toggleCleanMode() {
        val fragment = chatPageFragment ?: return
        val chatPageFragmentView: View? = fragment.view
        var chatPageFragmentVisibility = View.VISIBLE
        if (enableCleanMode) {
            playerView.hideControls()
            isCleanMode = !isCleanMode
            if (!isCleanMode) {
                actionBar.visibility = View.VISIBLE
                chatPageFragmentVisibility = View.GONE
            } else {
                actionBar.visibility = View.GONE
            }
        } else {
            isCleanMode = false
            playerView.showControls(false)
            actionBar.visibility = View.GONE
        }
        chatPageFragmentView?.visibility = chatPageFragmentVisibility
    }

    /**
     * Keeps the share button's visibility in step with whether a video is known.
     */
    private fun setVideo(video: Video?) {
        this.video = video
        shareControlView?.visibility = if (video == null) View.GONE else View.VISIBLE
    }

    companion object {
        private const val TAG = "LiveActivity"

        // The share button's click handler in the static form the merged player/ui ViewClickDispatcher calls.
        fun onShareButtonClicked(activity: LiveActivity, view: View) = activity.onVideoShareClicked(activity.video)

        const val KEY_UUID = "key_uuid"
        const val KEY_VIDEO = "key_video"
        const val KEY_DATA = "key_data"
        private const val KEY_FORCE_AUTOPLAY = "key_auto_play"

        /**
         * Lowercasing uses Locale.ROOT, so the host does not change with the device language.
         */
        private val DOMAIN_HOST_NEWS = "${CommonModule.app.region.name.lowercase(Locale.ROOT)}.news.example"
        private val DOMAIN_HOST_TV = "${CommonModule.app.region.name.lowercase(Locale.ROOT)}.tv.example"

        /**
         * Carries only the uuid, so onCreate fetches the video's metadata and waits for the player
         * to report its size.
         */
        fun getLaunchIntent(context: Context?, uuid: String): Intent {
            return Intent(context, LiveActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(KEY_UUID, uuid)
            }
        }

        fun launch(context: Context, video: Video, flags: Int = 0, forceAutoPlay: Boolean = false) {
            val intent = Intent(context, LiveActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra(KEY_UUID, video.uuid)
                putExtra(KEY_VIDEO, video)
                putExtra(KEY_FORCE_AUTOPLAY, forceAutoPlay)
                // A non-zero flags value replaces the new-task and clear-top flags added above,
                // instead of being combined with them.
                if (flags != 0) {
                    setFlags(flags)
                }
            }
            context.startActivity(intent)
        }
    }
}

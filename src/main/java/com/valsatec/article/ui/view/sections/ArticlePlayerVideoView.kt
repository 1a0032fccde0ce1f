/*
 * Shows one video player as a section of a video article and sends taps to a picture-in-picture
 * dock, to the host's action listener, or to a full-screen lightbox activity. Each setting of the
 * experience type inflates only one of two layouts (inline or regular), and every view reference
 * is taken from that one layout. The init block wires listeners and an autoplay rule from the
 * default config, but bind must run before taps or docking have a video to act on, since it sets
 * the config, uuid and media source. Player callbacks update shared state: volume drives subtitle
 * visibility, reported video size updates aspectRatio for docking, and impressionReported with
 * lastDockTimeMillis gate automatic docking while scrolling.
 */
package com.valsatec.article.ui.view.sections

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.dratemex.mobile.client.android.player.MediaTrack
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.ui.PlayerViewEventListener
import com.dratemex.mobile.client.android.player.ui.behaviors.BasicPlayerViewBehavior
import com.dratemex.mobile.client.android.player.ui.behaviors.NetworkAutoPlayConnectionRule
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItem
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemIdentifier
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemInstrumentation
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.ArticleViewConfig
import com.valsatec.article.ui.config.FeatureConfig
import com.valsatec.article.ui.config.VideoConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkVideoPlayerViewBinding
import com.valsatec.article.ui.databinding.ArticleUiSdkVideoPlayerViewInlineBinding
import com.valsatec.article.ui.enums.ArticleType
import com.valsatec.article.ui.enums.VideoExperienceType
import com.valsatec.article.ui.extensions.toVisibleOrGone
import com.valsatec.article.ui.interfaces.IArticleActionListener
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.DeviceUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ViewTrackingHelper
import com.valsatec.article.ui.utils.ViewUtils
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.android.yvideosdk.api.data.InputOptions
import com.yahoo.mobile.client.android.yvideosdk.ui.extension.LightBoxActivity
import java.lang.ref.WeakReference

@SuppressLint("ViewConstructor")
class ArticlePlayerVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    private val experienceType: VideoExperienceType = VideoExperienceType.CUSTOM,
    private val articlePlayerId: String? = null,
    private val featureConfig: FeatureConfig
) : ArticleSectionView(context, attrs), PlayerViewEventListener, View.OnClickListener {
    /**
     * Holds defaults until bind replaces it with the article's config, so the autoplay rule built
     * in init reads these defaults.
     */
    private var videoConfig = VideoConfig()
    /**
     * Stays false until the base class reports an impression; automatic docking is refused until
     * then.
     */
    protected var impressionReported = false
    /**
     * Starts at zero, so the first automatic dock is never held back by the one-second delay.
     */
    protected var lastDockTimeMillis = 0L
    /**
     * -1 means no volume is known yet; it lies outside every branch of updateSubtitleVisibility,
     * so subtitle visibility is left as it is.
     */
    private var volume = -1f

    /**
     * Both bindings are lazy and every access is guarded by the experience type, so only the
     * matching layout is inflated into this view.
     */
    private val inlineBinding by lazy {
        ArticleUiSdkVideoPlayerViewInlineBinding.inflate(LayoutInflater.from(context), this)
    }
    private val regularBinding by lazy {
        ArticleUiSdkVideoPlayerViewBinding.inflate(LayoutInflater.from(context), this)
    }
    private val player: VDMSPlayer?
        get() = playerView.player
    /**
     * Must stay declared after the lazy bindings, because this initializer reads them while the
     * object is being built.
     */
    private val playerView = if (experienceType == VideoExperienceType.INLINE) {
        inlineBinding.articleUiSdkPlayerView
    } else {
        regularBinding.articleUiSdkPlayerView
    }
    private val subtitleView = if (experienceType == VideoExperienceType.INLINE) {
        inlineBinding.articleUiSdkSubtitleView
    } else {
        regularBinding.articleUiSdkSubtitleView
    }
    private val visibilityTracker = ViewTrackingHelper()
    /**
     * Defaults to 16:9 until onSizeAvailable reports the real video size; it is passed on when a
     * CUSTOM video is docked.
     */
    internal var aspectRatio = 16f / 9f
    val playerId: String?
        get() = playerView.playerId

    init {
        val playOrb = if (experienceType == VideoExperienceType.INLINE) {
            inlineBinding.playOrbControlView
        } else {
            regularBinding.playOrbControlView
        }
        playerView.addPlayerViewEventListener(this)

        // The base class content is read here; getNetworkAutoPlayType skips the prestige check
        // when it is null.
        val content = content
        val behavior = BasicPlayerViewBehavior(playerView, attrs)
        behavior.updateNetworkConnectionRule(getNetworkAutoPlayType(content))
        behavior.updateScrollVisibilityRule(0f)
        playerView.playerViewBehavior = behavior

        // Inline players get no click handling, and only CUSTOM players react to taps on the play
        // orb.
        if (experienceType != VideoExperienceType.INLINE) {
            playerView.setOnClickListener(this)
            regularBinding.articleUiSdkPictureInPicture.setOnClickListener(this)
        }
        if (experienceType == VideoExperienceType.CUSTOM) {
            playOrb.setOnClickListener(this)
        }
    }

    /**
     * Worked case: with sportsRedesignEnabled and prestige content the result is AUTO_PLAY_NEVER
     * whatever the config says; otherwise AUTO_PLAY_ALWAYS and AUTO_PLAY_WIFI pass through and any
     * other configured type becomes AUTO_PLAY_NEVER.
     */
    protected fun getNetworkAutoPlayType(content: ArticleContent?): NetworkAutoPlayConnectionRule.Type {
        return if (featureConfig.sportsRedesignEnabled && content != null && ViewUtils.isContentPrestige(content)) {
            NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_NEVER
        } else {
            when (videoConfig.autoPlay) {
                NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS -> NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS
                NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_WIFI -> NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_WIFI
                else -> NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_NEVER
            }
        }
    }

    override fun bind(
        content: ArticleContent,
        articleViewConfig: ArticleViewConfig,
        articleActionListener: WeakReference<IArticleActionListener>?,
        fragment: Fragment?,
        sectionIndex: Int?
    ) {
        super.bind(content, articleViewConfig, articleActionListener, fragment, sectionIndex)

        // Non-video content or a blank video uuid hides the section and returns before any player
        // setup.
        if (ArticleType.VIDEO != content.type || content.videoUuid.isNullOrBlank()) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE

        /* assign the configs */
        this.videoConfig = articleViewConfig.featureConfig.videoConfig
        this.uuid = content.videoUuid

        playerView.setInitializeMuted(videoConfig.muteVideo)
        // Starting muted records volume 0, so captions found before any audio callback make
        // subtitles visible.
        if (videoConfig.muteVideo) {
            volume = 0f
        }
        (playerView.playerViewBehavior as? BasicPlayerViewBehavior)
            ?.updateNetworkConnectionRule(getNetworkAutoPlayType(content))
        playerView.setCachePolicy(2)

        /* pass the lifecycle owner for onPause/onResume handling */
        playerView.setVisibilityFragment(fragment)
        // Tells the player at once that the fragment is resumed; onResume and onPause keep it in
        // step afterwards.
        playerView.fragmentResumed()

        /* build the mediaItem and assign to the player */
        val mediaItem = SapiMediaItem().also {
            it.mediaItemIdentifier = SapiMediaItemIdentifier.builder()
                .id(uuid)
                .build()
            it.mediaItemInstrumentation = SapiMediaItemInstrumentation(
                customParameters = ArticleTrackingUtils.createVSDKAdditionalParams(
                    articleUuid = content.uuid,
                    itemType = StringUtils.reportedType(content),
                    additionalTrackingParams = this.articleViewConfig?.additionalTrackingParams ?: emptyMap()
                )
            )
            it.experienceName = videoConfig.experienceName
            it.customOptionsMap = videoConfig.customOptionsMap
        }

        playerView.setMediaSource(mediaItem)

        // A blank or null player id leaves the player's own id in place.
        articlePlayerId?.let { playerId ->
            if (playerId.isNotBlank()) {
                playerView.setPlayerId(playerId)
            }
        }

        /* give the player a 16x9 height based on the screen width */
        val targetAspectRatio: Float = 16f / 9f
        // Height follows the screen width, not the view width: a 1080 px wide screen gives 1080 /
        // 1.7778 = 607.5, truncated to 607 px.
        playerView.layoutParams = playerView.layoutParams.apply {
            this.height = (playerView.resources.displayMetrics.widthPixels / targetAspectRatio).toInt()
        }

        val pipEnabled = DeviceUtils.isPictureInPictureEnabled(context) && videoConfig.pictureInPictureEnabled
        if (experienceType != VideoExperienceType.INLINE) {
            // The button shows only when both the device and the config allow picture-in-picture,
            // and only for LIGHT_BOX or CUSTOM players.
            regularBinding.articleUiSdkPictureInPicture.toVisibleOrGone(pipEnabled && (experienceType == VideoExperienceType.LIGHT_BOX || experienceType == VideoExperienceType.CUSTOM))
        }
    }

    override fun onResume() {
        playerView.fragmentResumed()
    }

    override fun onPause() {
        playerView.fragmentPaused()
    }

    override fun onClick(view: View?) {
        // The picture-in-picture button docks; any other registered view (player view, play orb)
        // logs a click and opens the video.
        if (view?.id == R.id.article_ui_sdk_picture_in_picture) {
            dockVideo()
        } else { /* the rest of the view click launches lightbox/vsdk player */
            content?.let { content ->
                ArticleTrackingUtils.logArticleVideoClick(
                    content.uuid,
                    StringUtils.reportedType(content),
                    StringUtils.reportedContentType(content),
                    content.requestId,
                    articleViewConfig?.additionalTrackingParams
                )
                when (experienceType) {
                    VideoExperienceType.LIGHT_BOX -> launchLightBox(content.videoUuid, false)
                    VideoExperienceType.CUSTOM -> {
                        // A null or cleared listener, or one that does not return true, counts as
                        // not consumed, so the lightbox opens without autoplay.
                        val consumed = articleActionListener?.get()?.let { actionListener ->
                            actionListener.onVideoClicked(content, context, playerView) == true
                        } ?: false

                        if (!consumed) {
                            launchLightBox(content.videoUuid, false)
                        }
                    }
                    else -> { }
                }
            }
        }
    }

    /**
     * LIGHT_BOX opens the lightbox and autoplays only when no other player is already in
     * picture-in-picture; CUSTOM hands docking to the listener with the current aspectRatio.
     * Nothing happens before content is bound.
     */
    protected fun dockVideo() {
        content?.let { content ->
            when (experienceType) {
                VideoExperienceType.LIGHT_BOX -> {
                    val isAnotherPlayerInPiP = playerView.playerViewBehavior?.isAnyPlayerViewInPiP() ?: false
                    launchLightBox(content.videoUuid, !isAnotherPlayerInPiP)
                }
                VideoExperienceType.CUSTOM -> {
                    articleActionListener?.get()?.onVideoDocked(content, context, playerView, null, aspectRatio)
                }
                else -> { /* no-op, we shouldn't get here */ }
            }
        }
    }

    /**
     * The lightbox always gets the AUTO_PLAY_ALWAYS network rule and this view's current player
     * id, whatever the article's autoplay config is.
     */
    protected fun launchLightBox(videoUuid: String?, shouldAutoPlay: Boolean) {
        val options = InputOptions.builder()
            .videoUUid(videoUuid)
            .experienceName(videoConfig.experienceName)
            .customOptions(videoConfig.customOptionsMap)
            .build()

        val intent = LightBoxActivity.create(
            context,
            NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS,
            options,
            playerId,
            shouldAutoPlay
        )

        context.startActivity(intent)
    }

    /**
     * Uses the same screen-width formula as bind, so after rotation the height matches the new
     * width.
     */
    override fun onOrientationChanged() {
        // resize the video player on orientation changes
        playerView.layoutParams = playerView.layoutParams.apply {
            val targetAspectRatio: Float = 16f / 9f
            this.height = (resources.displayMetrics.widthPixels / targetAspectRatio).toInt()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base teardown so player events stop reaching this view.
        playerView.removePlayerViewEventListener(this)
    }

    override fun onReportImpression() {
        super.onReportImpression()
        impressionReported = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        visibilityTracker.startVisibilityTracking(this)
    }
    override fun onDetachedFromWindow() {
        // Tracking stops before the base detach, mirroring the start after the base attach.
        visibilityTracker.stopVisibilityTracking()
        super.onDetachedFromWindow()
    }

    override fun onCaptionTracksDetection(captionTrackList: List<MediaTrack>?) {
        super.onCaptionTracksDetection(captionTrackList)
        // Uses the first caption track; a null or empty list passes null to the player.
        val language = captionTrackList?.firstOrNull()
        player?.updateWithMediaTrack(language)
        updateSubtitleVisibility()
    }

    override fun onAudioChanged(currentPositionMS: Long, oldVolume: Float, newVolume: Float) {
        super.onAudioChanged(currentPositionMS, oldVolume, newVolume)
        volume = newVolume
        updateSubtitleVisibility()
    }

    /**
     * Volume 0 shows subtitles and any volume from 0.0001 to 1 hides them; the initial -1 and
     * values just above 0 leave them unchanged.
     */
    private fun updateSubtitleVisibility() {
        if (volume == 0f) {
            subtitleView.visibility = View.VISIBLE
        } else if (volume in volumeRange) {
            subtitleView.visibility = View.INVISIBLE
        }
    }

    override fun onScreenVisibilityChange(currentVisibilityPercent: Float, isScrollingDown: Boolean) {
        super.onScreenVisibilityChange(currentVisibilityPercent, isScrollingDown)
        when (experienceType) {
            VideoExperienceType.LIGHT_BOX,
            VideoExperienceType.CUSTOM -> {
                val curTime = System.currentTimeMillis()
                val deltaTime = curTime - lastDockTimeMillis
                // Same device and config check that decides whether the dock button is shown in
                // bind.
                val pipSupported = DeviceUtils.isPictureInPictureEnabled(context) && videoConfig.pictureInPictureEnabled
                val pipConfigEnabled = videoConfig.videoDockingEnabled
                val isPlaying = player?.engineState?.inPlayingState() ?: false
                // Worked case: scrolling down at 30% visible, playing, unmuted, impression
                // reported and 1500 ms since the last dock satisfies every check; at 60% visible,
                // or 800 ms after a dock, nothing happens.
                if (deltaTime > PIP_VIDEO_DELAY_MILLIS &&
                    impressionReported &&
                    pipSupported &&
                    pipConfigEnabled &&
                    isScrollingDown &&
                    currentVisibilityPercent in 0f..PIP_VIDEO_VISIBILITY_THRESHOLD &&
                    isPlaying &&
                    !playerView.isMuted
                ) {
                    // Avoids a second picture-in-picture player; lastDockTimeMillis moves only
                    // when a dock really happens.
                    if (playerView.playerViewBehavior?.isAnyPlayerViewInPiP() != true) {
                        lastDockTimeMillis = curTime
                        dockVideo()
                    }
                }
            }
            else -> { /* no-op, other video experience types do not support PiP */ }
        }
    }

    override fun onSizeAvailable(height: Long, width: Long) {
        super.onSizeAvailable(height, width)
        // A 1280 by 720 video gives 1.7778, which replaces the 16:9 default.
        aspectRatio = width.toFloat() / height.toFloat()
    }

    companion object {
        /**
         * Starts at 0.0001 rather than 0, so exact silence is handled by the separate zero check.
         */
        private val volumeRange = 0.0001f..1f
        private const val PIP_VIDEO_DELAY_MILLIS = 1000L
        /**
         * Inclusive upper bound of the 0..49 visibility percent range that allows automatic
         * docking.
         */
        private const val PIP_VIDEO_VISIBILITY_THRESHOLD = 49f
    }
}

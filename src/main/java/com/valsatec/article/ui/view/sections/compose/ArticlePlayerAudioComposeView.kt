/*
 * Shows an article's first audio item in an audio player hosted in a Compose view, and reports
 * playback progress and visibility. The init block builds a single media item from the audio id,
 * AudioConfig and tracking params, hands it to the player, and puts the player into the Compose
 * host. The lifecycle callbacks drive the player. onResume looks up the sound-wave bars and the
 * remaining-time label and hides them, and onEvent shows them again once a PLAYING telemetry event
 * arrives, so a resume has to come before that event. The reported flag limits the audio-view log
 * to one entry for each time the view becomes fully visible.
 */
package com.valsatec.article.ui.view.sections.compose

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.allViews
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType
import com.dratemex.mobile.client.android.analytics.events.player.VideoProgressEvent
import com.dratemex.mobile.client.android.mediaitemprovider.data.specs.MediaItemSpecs
import com.dratemex.mobile.client.android.player.ui.PlayerViewEventListener
import com.dratemex.mobile.client.android.player.ui.audio.AudioPlayerView
import com.dratemex.mobile.client.android.player.ui.audio.AudioRemainingTimeView
import com.dratemex.mobile.client.android.player.ui.audio.SoundWaveBarLayout
import com.dratemex.mobile.client.android.player.ui.behaviors.BasicPlayerViewBehavior
import com.dratemex.mobile.client.android.sapiMediaItemProvider.data.SapiMediaItemInstrumentation
import com.dratemex.mobile.client.android.sapiMediaItemProvider.spec.SapiMediaItemSpec
import com.dratemex.mobile.client.android.sapiMediaItemProvider.spec.UUIDSpec
import com.valsatec.article.ui.R
import com.valsatec.article.ui.config.AudioConfig
import com.valsatec.article.ui.databinding.ArticleUiSdkAudioComposeBinding
import com.valsatec.article.ui.tracking.ArticleTrackingUtils
import com.valsatec.article.ui.utils.StringUtils
import com.valsatec.article.ui.utils.ThemeUtils
import com.valsatec.article.ui.utils.ViewTrackingHelper
import com.valsatec.article.ui.view.sections.ArticleSectionView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.dratemex.mobile.client.android.player.ui.R as PlayerUiR
import com.yahoo.mobile.client.android.libs.yapps.R as YappsR

/**
 * The constructor requires an ArticleContent, so the view cannot be built with only the standard
 * view constructors that lint checks for.
 */
@SuppressLint("ViewConstructor")
class ArticlePlayerAudioComposeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    content: ArticleContent,
    articlePlayerId: String? = null
) : ArticleSectionView(context, attrs, defStyleAttr), PlayerViewEventListener {
    private val playerView: AudioPlayerView
    private val binding: ArticleUiSdkAudioComposeBinding
    private val viewTrackingHelperLazy: Lazy<ViewTrackingHelper>
    /**
     * Set to true once the audio view is logged at full visibility, and cleared when visibility
     * drops below 1 percent, so the next full view logs again.
     */
    var reported = false
    /**
     * Assigned only in onResume; onEvent checks isInitialized, so a PLAYING event that arrives
     * before the first resume leaves the bars untouched.
     */
    private lateinit var soundWaveBars: Sequence<View>
    /**
     * Stays null until onResume finds the label, and also stays null if the found view is not an
     * AudioRemainingTimeView.
     */
    private var remainingTimeView: AudioRemainingTimeView? = null

    /**
     * The helper is created on first access, which happens in onAttachedToWindow.
     */
    private val viewTrackingHelper: ViewTrackingHelper
        get() = viewTrackingHelperLazy.value

    /**
     * This reads back the player's own id, which init replaces only when a non-blank
     * articlePlayerId is passed in.
     */
    val playerId: String?
        get() = playerView.playerId

    init {
        playerView = AudioPlayerView(context)
        binding = ArticleUiSdkAudioComposeBinding.inflate(LayoutInflater.from(context), this)
        viewTrackingHelperLazy = lazy { ViewTrackingHelper() }
        val audioConfig = AudioConfig()
        // Only the first audio is used. If there is no audio or its id is blank, the player gets
        // no behavior, media source or Compose content.
        val article = content.audios.firstOrNull()
        if (article != null && article.id.isNotBlank()) {
            playerView.setPlayerViewBehavior(BasicPlayerViewBehavior(playerView, attrs))
            playerView.cachePolicy = 2
            val experienceName = audioConfig.experienceName
            val customOptions = audioConfig.customOptions
            val uuidSpec = UUIDSpec(article.id, true)
            val cuuid = content.uuid
            val vcontent = StringUtils.reportedType(content)
            // Falls back to an empty map when there is no config or it has no additional params.
            val additionalAudioParams =
                articleViewConfig?.additionalTrackingParams ?: emptyMap()
            val telemetry = ArticleTrackingUtils.createVSDKAdditionalParams(
                cuuid,
                vcontent,
                additionalAudioParams
            )
            val instrumentation = SapiMediaItemInstrumentation(additionalParams = telemetry)
            val item =
                SapiMediaItemSpec(
                    contextId = experienceName,
                    customOptions = customOptions,
                    uuidSpec = uuidSpec,
                    instrumentation = instrumentation
                )
            // The list holds one item, so the player has exactly one media item.
            playerView.mediaSource = MediaItemSpecs(listOf(item)).toMediaItems()
            if (!articlePlayerId.isNullOrBlank()) {
                playerView.playerId = articlePlayerId
            }

            val composeView = binding.audioPlayerComposeView

            // The composition is disposed when the view tree's lifecycle owner is destroyed, not
            // when the view is detached.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            composeView.setContent {
                AudioViewComposable(playerView)
            }
        }
    }

    @Composable
    internal fun AudioViewComposable(view: View) {
        // The start and end padding share one dimension, and top and bottom each have their own
        // spacing.
        val modifierEndStart = dimensionResource(R.dimen.article_ui_sdk_start_end_margin)
        val modifierTop = dimensionResource(R.dimen.article_ui_sdk_audio_player_top_spacing)
        val modifierBottom = dimensionResource(R.dimen.article_ui_sdk_audio_player_bottom_spacing)

        // Registers this view for telemetry callbacks; onDestroy removes it.
        playerView.addPlayerViewEventListener(this)
        AndroidView(
            modifier = Modifier
                .padding(
                    start = modifierEndStart,
                    end = modifierEndStart,
                    top = modifierTop,
                    bottom = modifierBottom
                ),
            factory = { context ->
                val layout = ConstraintLayout(context)
                // the player view may still be attached to a previous container
                (view.parent as ViewGroup?)?.removeView(view)
                layout.addView(view)
                layout
            }
        )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTrackingHelper.startVisibilityTracking(this)
    }

    override fun onDetachedFromWindow() {
        viewTrackingHelper.stopVisibilityTracking()
        super.onDetachedFromWindow()
    }

    /**
     * Unregisters first so that no telemetry reaches onEvent during teardown, then pauses
     * playback.
     */
    override fun onDestroy() {
        playerView.removePlayerViewEventListener(this)
        playerView.pause()
        super.onDestroy()
    }

    override fun onEvent(event: TelemetryEvent?) {
        super.onEvent(event)
        // Without content, both the PLAYING styling and the progress reporting are skipped.
        val content = content ?: return
        if (event != null) {
            if (TelemetryEventType.fromString(event.type()) == TelemetryEventType.PLAYING) {
                if (::soundWaveBars.isInitialized) {
                    soundWaveBars.forEach { view ->
                        view.visibility = View.VISIBLE
                    }
                    // Replaces the near-transparent color set in onResume with the text color for
                    // the current day or night theme.
                    remainingTimeView?.setTextColor(
                        if (ThemeUtils.isNightMode(context)) {
                            ContextCompat.getColor(
                                context,
                                PlayerUiR.color.color_text_dark_mode
                            )
                        } else {
                            ContextCompat.getColor(
                                context,
                                PlayerUiR.color.color_text_light_mode
                            )
                        }
                    )
                }
            }

            if (TelemetryEventType.fromString(event.type()) == TelemetryEventType.VIDEO_PROGRESS) {
                (event as? VideoProgressEvent)?.let { e ->
                    val duration = e.durationMs
                    // Guards against dividing by a zero or unknown duration.
                    if (duration > 0) {
                        // For example, 45000 ms played of a 180000 ms duration gives 45000 /
                        // 180000 * 100 = 25.
                        val progress =
                            (e.currentPositionMs.toFloat() / duration * 100).toInt()
                        // Values outside 0..100 are dropped, for example when the reported
                        // position is past the duration.
                        if (progress in 0..100) {
                            articleActionListener?.get()
                                ?.onAudioProgressChanged(progress, content, context)
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Playback stops before the player is told that its host was paused.
        playerView.pause()
        playerView.fragmentPaused()
    }

    override fun onResume() {
        super.onResume()
        playerView.fragmentResumed()
        // Looked up again on each resume. allViews includes the bar layout itself as well as its
        // children, and the property is set to an empty sequence if the layout is not found.
        soundWaveBars =
            (playerView.findViewById<View>(PlayerUiR.id.soundwave_bars) as? SoundWaveBarLayout)?.allViews
                ?: emptySequence()
        soundWaveBars.forEach { view ->
            view.visibility = View.GONE
        }
        remainingTimeView =
            playerView.findViewById<View>(PlayerUiR.id.remaining_time) as? AudioRemainingTimeView
        // The label stays near-transparent until the first PLAYING event sets its real color.
        remainingTimeView?.setTextColor(
            resources.getColor(
                YappsR.color.almost_fully_transparent_background
            )
        )
        binding.audioPlayerComposeView.disposeComposition()
    }

    override fun onScreenVisibilityChange(visibilityPercent: Float, scrollingDown: Boolean) {
        super.onScreenVisibilityChange(visibilityPercent, scrollingDown)
        // toInt truncates, so 99.9 becomes 99 and does not count; only exactly 100 logs the view.
        if (visibilityPercent.toInt() == 100 && !reported) {
            content?.let { articleContent ->
                ArticleTrackingUtils.logAudioView(
                    articleContent.uuid,
                    articleContent.requestId,
                    StringUtils.reportedType(articleContent),
                    StringUtils.reportedContentType(articleContent),
                    articleViewConfig?.additionalTrackingParams
                )
                // Set inside the content block, so if there is no content the view stays
                // unreported and is checked again on the next visibility change.
                reported = true
            }
        }
        // Below 1 percent visible, the view counts as gone, which allows a fresh log on the next
        // full view.
        if (visibilityPercent < 1 && reported) {
            reported = false
        }
    }
}

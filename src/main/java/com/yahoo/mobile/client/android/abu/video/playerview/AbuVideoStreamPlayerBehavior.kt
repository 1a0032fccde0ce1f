package com.yahoo.mobile.client.android.abu.video.playerview

import android.content.res.Configuration
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.PosterControlView
import com.dratemex.mobile.client.android.player.ui.behaviors.ActivityLifecycleRule
import com.dratemex.mobile.client.android.player.ui.behaviors.AudioManagingRule
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior
import com.dratemex.mobile.client.android.player.ui.behaviors.BaseAutoManagedPlayerViewBehavior
import com.dratemex.mobile.client.android.player.ui.behaviors.CastPlaybackRule
import com.dratemex.mobile.client.android.player.ui.behaviors.FragmentLifecycleRule
import com.dratemex.mobile.client.android.player.ui.behaviors.KeepScreenOnSpec
import com.dratemex.mobile.client.android.player.ui.util.ActivityUtil
import com.dratemex.mobile.client.android.player.ui.util.MediaItemInteractionUtil
import com.yahoo.mobile.client.android.abu.common.utils.findChild
import com.yahoo.mobile.client.android.abu.common.utils.isVisibleEnough
import com.yahoo.mobile.client.android.abu.video.VideoSettings
import com.yahoo.mobile.client.share.logging.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Auto-managed player behavior for [AbuPlayerView]s in a stream. Besides the activity, audio focus,
 * cast and (optional) fragment lifecycle rules, it only lets the highest, visible enough player play.
 */
class AbuVideoStreamPlayerBehavior @JvmOverloads constructor(
    playerView: PlayerView,
    attrs: AttributeSet?,
    fragmentRef: WeakReference<Fragment>? = null
) : BaseAutoManagedPlayerViewBehavior(
    playerView,
    attrs,
    fragmentRef,
    KeepScreenOnSpec.WhenPlaying,
    ActivityUtil.scanForActivity(playerView.context)
) {

    private var fragmentLifecycleRule: FragmentLifecycleRule? = null
    private var onBindListener: OnBindListener? = null

    private val videoStreamRule : AbuVideoStreamRule

    init {
        // Throws IllegalStateException at construction for any other PlayerView type.
        check(playerView is AbuPlayerView) { "PlayerView is not AbuPlayerView" }
        registerRule(
            ActivityLifecycleRule(
                autoPlayControls,
                backgroundAudioPreferenceManager,
            )
        )

        registerRule(
            AudioManagingRule(
                autoPlayControls,
                playerView.playbackUseCase,
                playerView.context,
            )
        )

        videoStreamRule = AbuVideoStreamRule(autoPlayControls = autoPlayControls)

        registerRule(videoStreamRule)
        registerRule(CastPlaybackRule(autoPlayControls, playerView.context))
        // Applies the current network connection type once at construction.
        VideoSettings.getNetworkConnectionType()
            .let { updateNetworkConnectionRule(it) }
    }

    override fun bind(aVdmsPlayer: VDMSPlayer?) {
        super.bind(aVdmsPlayer)

        // The listener is only notified for AbuPlayerView instances.
        val pl = playerView as? AbuPlayerView ?: return

        onBindListener?.onBindPlayer(pl)
    }

    /**
     * The other rules keep running. setCanPlay and setScreenTopY still write to the rule, and
     * setCanPlay still plays or pauses directly.
     */
    fun disableStreamRule() {
        unregisterRule(videoStreamRule)
    }

    override fun setFragmentRef(fragmentRef: WeakReference<Fragment>?) {
        // unregister old rule (if any).
        fragmentLifecycleRule?.let { unregisterRule(it) }
        if (fragmentRef == null) {
            super.setFragmentRef(null)
        } else {
            // register new rule.
            val rule =
                FragmentLifecycleRule(
                    fragmentRef,
                    autoPlayControls,
                    backgroundAudioPreferenceManager
                )
            // The rule is kept so the next call can unregister it.
            fragmentLifecycleRule = rule
            super.setFragmentRef(fragmentRef)
            registerRule(rule)
        }
    }

    /**
     * If debug flag is turned on, the debug info will be attached to all the logs
     */
    fun getDebugInfo(): String? = videoStreamRule.debugInfo

    fun setDebugInfo(s: String) {
        videoStreamRule.debugInfo = s
    }

    /**
     * Allows or blocks playback of this player; the player is played or paused right away.
     */
    internal fun setCanPlay(canPlay: Boolean) {
        videoStreamRule.canPlay = canPlay
    }

    /**
     * Top Y coordinate of the screen. Players located above it are treated as out of screen.
     */
    internal fun setScreenTopY(screenTopY: Int) {
        videoStreamRule.screenTopY = screenTopY
    }

    /**
     * For tracking and coordinating players.
     * @param pool A pool of references to all player views on the current feed.
     * @param onBindListener called every time the player is bound.
     */
    internal fun setup(
        pool: PlayerViewWeakReferencePool,
        onBindListener: OnBindListener? = null
    ) {
        // Must be called before the view attaches, since attaching adds the view to this pool.
        videoStreamRule.playerViewPool = pool
        this.onBindListener = onBindListener
    }

    interface OnBindListener {
        /**
         * @param playerView the player view that was bound
         */
        fun onBindPlayer(playerView: AbuPlayerView)
    }

    /**
     * This rule pauses and plays the player based on the [canPlay] flag, whether the user paused it,
     * and the visibility and location of the player, rechecked (and once more after a short delay)
     * on every scroll and layout change.
     *
     * @param autoPlayControls controls used to play and pause the player.
     */
    class AbuVideoStreamRule(private val autoPlayControls: AutoManagedPlayerViewBehavior.AutoPlayControls) :
        AutoManagedPlayerViewBehavior.Rule,
        ViewTreeObserver.OnScrollChangedListener,
        ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Whether this player is allowed to play. Setting it plays or pauses the player right away.
         */
        internal var canPlay: Boolean = true
            set(value) {
                // The value is stored before play or pause is requested. Setting true requests
                // play even if this player is not the highest visible one.
                field = value
                if (value) {
                    log { "canPlay TRUE" }
                    autoPlayControls.play()
                } else {
                    log { "canPlay FALSE" }
                    autoPlayControls.pause()
                }
            }

        internal var debugInfo : String? = null

        private var playerView: PlayerView? = null

        private val tempRect = Rect()
        private val tempScreenLocation = IntArray(2)

        private var updateInternalJob : Job? = null

        // Coroutine scope for the delayed final check
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * Holds references to the attached [PlayerView] instances.
         */
        internal var playerViewPool: PlayerViewWeakReferencePool? = null

        /**
         * Top Y coordinate of the screen
         */
        internal var screenTopY = 0

        /**
         * This rule needs nothing from the player itself.
         */
        override fun bind(player: VDMSPlayer?) {
        }

        override fun onViewAttachedToWindow(playerView: PlayerView) {
            if (playerView !is AbuPlayerView) error("PlayerView is not AbuPlayerView")
            this.playerView = playerView
            addToPool(playerView)
            playerView.viewTreeObserver.addOnScrollChangedListener(this)
            playerView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        override fun onViewDetachedFromWindow(playerView: PlayerView) {
            // A pending delayed check would otherwise run after detach. With playerView null it
            // would then pause through autoPlayControls.
            updateInternalJob?.cancel()
            // Removes the stored view, which is the one added on attach.
            this.playerView?.let { removeFromPool(it) }
            this.playerView = null
            playerView.viewTreeObserver.removeOnScrollChangedListener(this)
            playerView.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // clear the poster of the detached player
            (playerView.findChild { it is PosterControlView } as? PosterControlView)
                ?.apply { setPosterUrl(null) }
        }

        override fun onGlobalLayout() {
            // Checks right away, then once more 200 ms after the last event. Each call cancels the
            // previous pending check, so a burst of scroll or layout events ends in a single
            // delayed check.
            sendFinalCheck()
            updateInternal()
        }

        override fun onScrollChanged() {
            sendFinalCheck()
            updateInternal()
        }

        override fun videoCanPlay(): Boolean {
            // Used by the behavior to decide whether playback may start. The user-pause state is
            // not part of it.
            return canPlay && isVerticallyHighestAndVisibleEnough()
        }

        private fun sendFinalCheck(){
            updateInternalJob?.cancel()
            // Runs on the main dispatcher, so the delayed check touches views on the main thread.
            // The SupervisorJob keeps one failed check from cancelling the scope.
            updateInternalJob = scope.launch {
                delay(DEFAULT_FINAL_CHECK_DELAY_IN_MS)
                updateInternal()
            }
        }

        private fun updateInternal() {
            // A player the user paused is kept paused on scroll and layout checks. videoCanPlay
            // below does not consider the user pause.
            if (canPlay && !isUserPaused() && isVerticallyHighestAndVisibleEnough()) {
                autoPlayControls.play()
            } else {
                autoPlayControls.pause()
            }
        }

        private fun isUserPaused(): Boolean {
            // No player, or no current media item, counts as not user-paused.
            return playerView?.player?.currentMediaItem?.let{ MediaItemInteractionUtil.isUserPaused(it) } ?: false
        }

        /**
         * The view must be at least 90% visible both horizontally and vertically.
         */
        private fun isVisibleEnough(view: PlayerView) = view.isVisibleEnough(
            tempRect,
            VISIBLE_ENOUGH_PERCENTAGE,
            VISIBLE_ENOUGH_PERCENTAGE
        )

        private fun isVerticallyHighestAndVisibleEnough(): Boolean {
            // exit early (?: return false will exit from parent function.)
            val currentView = playerView ?: kotlin.run {
                log { "found no PlayerView!" }
                return false
            }
            val currentViewTop = currentView.getScreenLocationY()
            // A player whose top is above screenTopY never plays, whatever the orientation.
            if (currentViewTop < screenTopY) {
                log { "out of screen $currentViewTop < $screenTopY" }
                return false
            }
            // only check if another player is visible enough to play IN PORTRAIT!!!
            if (currentView.resources.configuration.orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
                if (!isVisibleEnough(currentView)) {
                    log { "not visible enough" }
                    return false
                }
                // Throws if setup was never called. addToPool enforces the same rule on attach.
                val iterator = requireNotNull(playerViewPool).iterator()
                while (iterator.hasNext()) {
                    // Pool entries are weak references. A collected view returns null and is
                    // skipped.
                    iterator.next().get()?.let playerIteration@{ otherPlayerView ->
                        if (otherPlayerView === currentView) return@playerIteration
                        // The other player counts as above and on screen when its top lies in
                        // [screenTopY, currentViewTop). For example, with screenTopY = 100,
                        // another top at 300 and this top at 800, this player yields if the other
                        // is visible enough. Ties at the same top do not block either player.
                        val otherPlayerMinHeight = screenTopY
                        val otherPlayerMaxHeight = otherPlayerView.getScreenLocationY()
                        // another visible player on screen above this one
                        if (otherPlayerMinHeight <= otherPlayerMaxHeight && otherPlayerMaxHeight < currentViewTop) {
                            if (!isVisibleEnough(otherPlayerView)) return@playerIteration
                            // The cast and getDebugInfo run only when debug is on, because log
                            // evaluates its lambda lazily.
                            log { "others playing ---> ${(otherPlayerView.playerViewBehavior as AbuVideoStreamPlayerBehavior).getDebugInfo()}" }
                            return false
                        }
                    }
                }
            }
            return true
        }

        /**
         * Helper function to print logs. If debug is turned on, add [debugInfo] to the log.
         */
        private fun log(getDebugMessage:() -> String){
            // The message lambda is only invoked when debug is set, so building it costs nothing
            // otherwise.
            if(debug){
                Log.d(TAG, "[$debugInfo] ${getDebugMessage()}")
            }
        }

        /**
         * @param view to add to frequently checked pool.
         */
        private fun addToPool(view: PlayerView) {
            requireNotNull(playerViewPool) { "AbuVideoStreamPlayerBehavior.setup was not called" }.add(
                view
            )
        }

        /**
         * @param view to remove from pool.
         */
        private fun removeFromPool(view: PlayerView) {
            requireNotNull(playerViewPool).remove(view)
        }

        private fun PlayerView.getScreenLocationY(): Int {
            // Reuses the shared array, so index 1 (screen Y) is read before any other call
            // overwrites it.
            getLocationOnScreen(tempScreenLocation)
            return tempScreenLocation[1]
        }

        companion object {
            var debug = false

            private const val TAG = "AbuVideoStreamRule"

            // min visible fraction of the player, used for both axes
            private const val VISIBLE_ENOUGH_PERCENTAGE = 0.9f

            private const val DEFAULT_FINAL_CHECK_DELAY_IN_MS = 200L
        }
    }
}

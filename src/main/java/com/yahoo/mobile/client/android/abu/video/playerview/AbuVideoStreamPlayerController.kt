/*
 * Keeps every pooled player view in step with shared playback state (mute, whether play is
 * allowed, the screen top offset and the hosting fragment) and reacts to two lifecycles. Setting a
 * property stores it and pushes it to each view or behavior that is still alive. register() gives
 * a new view's behavior the current values and attaches the audio listener. The host lifecycle
 * drives the network autoplay rule on resume and teardown on destroy. A separate observer on the
 * fragment forwards its resume and pause to the views.
 */
package com.yahoo.mobile.client.android.abu.video.playerview

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dratemex.mobile.client.android.player.ui.PlayerViewEventListener
import com.dratemex.mobile.client.android.player.ui.behaviors.NetworkAutoPlayConnectionRule
import com.yahoo.mobile.client.android.abu.common.CommonModule
import com.yahoo.mobile.client.android.abu.video.VideoSettings
import java.lang.ref.WeakReference

class AbuVideoStreamPlayerController(
    lifecycle: Lifecycle,
    private val playerViewPool: PlayerViewWeakReferencePool = PlayerViewWeakReferencePool(),
    private val context: Context = CommonModule.application
) : LifecycleEventObserver {

    /**
     * Observing starts at construction, so the controller receives events from the lifecycle's
     * current state onward.
     */
    init {
        lifecycle.addObserver(this)
    }

    /**
     * Entries whose view has been collected, or whose behavior is null or of another type, are
     * skipped without error.
     */
    private fun forEachAbuPlayerViewBehavior(action: AbuVideoStreamPlayerBehavior.() -> Unit) {
        playerViewPool.iterator().forEach {
            it.get()?.playerViewBehavior?.let {
                if (it is AbuVideoStreamPlayerBehavior) {
                    it.action()
                }
            }
        }
    }

    private fun forEachAbuPlayerView(action: AbuPlayerView.() -> Unit) {
        playerViewPool.iterator().forEach {
            (it.get() as? AbuPlayerView)?.let(action)
        }
    }

    /**
     * One shared instance is added to each registered view, so any view's volume change updates
     * the mute state for all of them.
     */
    private val audioLevelListener = object : PlayerViewEventListener {
        override fun onAudioChanged(currentPositionMs: Long, voluemBegin: Float, volumeEnd: Float) {
            super.onAudioChanged(currentPositionMs, voluemBegin, volumeEnd)
            val listener = this
            // The listener is detached from all views while the new mute state is applied
            forEachAbuPlayerView { removePlayerViewEventListener(listener) }
            // For example, a volumeEnd of 0.0005 is below 0.001, so every view is muted; a
            // volumeEnd of 0.5 unmutes them all at volume 1.0.
            isMuted = volumeEnd < AUDIO_LEVEL_MUTE_THRESHOLD
            forEachAbuPlayerView { addPlayerViewEventListener(listener) }
        }
    }

    /**
     * Unmuting always restores full volume (1.0) rather than any earlier level.
     */
    var isMuted: Boolean = false
        set(value) {
            field = value
            forEachAbuPlayerView {
                if (value) {
                    setMuted()
                } else {
                    setVolume(1.0f)
                }
            }
        }

    var isForceAutoPlay = false

    var canPlay: Boolean = true
        set(value) {
            field = value
            forEachAbuPlayerViewBehavior {
                setCanPlay(value)
            }
        }

    var screenTopY: Int = 0
        set(value) {
            field = value
            forEachAbuPlayerViewBehavior {
                setScreenTopY(value)
            }
        }

    /**
     * Only a weak reference is held, so the controller does not keep the fragment alive.
     */
    var fragmentRef: WeakReference<Fragment>? = null
        set(value) {
            // The observer is detached from the old fragment first, so that fragment stops
            // forwarding resume and pause to the views.
            field?.get()?.lifecycle?.removeObserver(fragmentLifecycleObserver)
            field = value
            forEachAbuPlayerViewBehavior {
                setFragmentRef(value)
            }
            value?.get()?.lifecycle?.addObserver(fragmentLifecycleObserver)
        }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
            }
            Lifecycle.Event.ON_START -> {
            }
            Lifecycle.Event.ON_RESUME -> {
                // Forcing autoplay overrides the user's network setting; otherwise VideoSettings
                // decides, for example whether autoplay is allowed only on some connections.
                val type = if (isForceAutoPlay) {
                    NetworkAutoPlayConnectionRule.Type.AUTO_PLAY_ALWAYS
                } else {
                    VideoSettings.getNetworkConnectionType()
                }

                // Autoplay is paused, given the new rule and then played again, so each behavior
                // re-evaluates playback under the current rule.
                forEachAbuPlayerViewBehavior {
                    autoPlayControls.pause()
                    updateNetworkConnectionRule(type)
                    autoPlayControls.play()
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
            }
            Lifecycle.Event.ON_STOP -> {
            }
            Lifecycle.Event.ON_DESTROY -> {
                // The listener is removed before the pool is cleared, because clearing first would
                // leave no views to detach it from.
                forEachAbuPlayerView {
                    removePlayerViewEventListener(audioLevelListener)
                }
                playerViewPool.clear()
            }
            Lifecycle.Event.ON_ANY -> {
            }
        }
    }

    fun register(playerView: AbuPlayerView) {
        // Precondition: the view's behavior must be an AbuVideoStreamPlayerBehavior, or this cast
        // throws.
        with(playerView.playerViewBehavior as AbuVideoStreamPlayerBehavior) {
            setCanPlay(this@AbuVideoStreamPlayerController.canPlay)
            setScreenTopY(this@AbuVideoStreamPlayerController.screenTopY)

            val fragRef = this@AbuVideoStreamPlayerController.fragmentRef
            if (fragRef != null) {
                setFragmentRef(fragRef)

                // If the fragment has been collected, the state is null and no resume is
                // signalled.
                val state = fragRef.get()?.lifecycle?.currentState
                if (state?.isAtLeast(Lifecycle.State.RESUMED) == true) {
                    playerView.fragmentResumed()
                }
            }

            // The bind callback re-applies mute whenever a player binds, so newly bound players
            // follow the shared mute state.
            setup(playerViewPool, object : AbuVideoStreamPlayerBehavior.OnBindListener {
                override fun onBindPlayer(playerView: AbuPlayerView) {
                    if (this@AbuVideoStreamPlayerController.isMuted) {
                        playerView.setMuted()
                    }
                }
            })
        }

        playerView.addPlayerViewEventListener(audioLevelListener)
    }

    private var fragmentLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            forEachAbuPlayerView {
                fragmentResumed()
            }
        }

        override fun onPause(owner: LifecycleOwner) {
            forEachAbuPlayerView {
                fragmentPaused()
            }
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }
    }

    companion object {
        private const val AUDIO_LEVEL_MUTE_THRESHOLD = 0.001f
    }
}

/*
 * Tracks the host fragment's resume and pause callbacks, driving play and pause through the
 * auto-play controls. It answers videoCanPlay from the stored state together with the fragment's
 * current visibility. The state starts as UNKNOWN, so playback is refused until the first resume.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.util.Log
import androidx.fragment.app.Fragment
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.ui.PlayerView
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.AutoPlayControls
import com.dratemex.mobile.client.android.player.ui.behaviors.AutoManagedPlayerViewBehavior.Rule
import java.lang.ref.WeakReference

class FragmentLifecycleRule(
        val fragmentRef: WeakReference<Fragment>,
        val autoPlayControls: AutoPlayControls,
        val backgroundAudioPreferenceManager: BackgroundAudioPreferenceManager)
    : Rule {

    /**
     * Changed only by fragmentResumed and fragmentPaused; a pause with background audio enabled
     * leaves it unchanged.
     */
    private var fragmentState = FragmentState.UNKNOWN

    override fun fragmentResumed() {
        log("fragmentResumed")
        fragmentState = FragmentState.RESUMED
        autoPlayControls.play()
    }

    override fun fragmentPaused() {
        log("fragmentPaused")
        // With background audio enabled, the pause is ignored, so the state keeps its last value
        // (for example RESUMED) and playback goes on.
        if (!backgroundAudioPreferenceManager.isBackgroundAudioEnabled) {
            fragmentState = FragmentState.PAUSED
            autoPlayControls.pause()
        }
    }

    override fun bind(player: VDMSPlayer?) {
    }

    override fun videoCanPlay(): Boolean {

        return when (fragmentState) {
            FragmentState.UNKNOWN -> {
                log("videoCanPlay...false as unknown.")
                false
            }
            FragmentState.PAUSED -> {
                log("videoCanPlay...false as paused.")
                false
            }
            FragmentState.RESUMED -> {
                val fragment = fragmentRef.get()
                // The fragment is held weakly, so once it is collected this yields false even in
                // the RESUMED state.
                val canPlay = fragment != null && fragment.isVisible && fragment.userVisibleHint
                log("videoCanPlay...$canPlay as resumed.")
                canPlay
            }
        }
    }

    override fun onViewAttachedToWindow(playerView: PlayerView?) {
    }

    override fun onViewDetachedFromWindow(playerView: PlayerView?) {
    }

    private fun log(message: String) {
        val fragment = fragmentRef.get()
        // A cleared reference makes the safe call give null, which string concatenation renders as
        // "null : fragmentPaused".
        val str = fragment?.toString() + " : " + message
        Log.v(TAG, str)
    }

    enum class FragmentState {
        PAUSED,
        RESUMED,
        UNKNOWN
    }

    companion object {
        val TAG: String = "FragmentLifecycleRule"
    }
}

/*
 * Drives the window's keep-screen-on flag as a player view rule. WhenPlaying follows the bound
 * player's playback events, Always follows the view's attachment, and Never only ever clears the
 * flag, on detach.
 */
package com.dratemex.mobile.client.android.player.ui.behaviors

import android.app.Activity
import android.view.WindowManager
import com.dratemex.mobile.client.android.player.VDMSPlayer
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener
import com.dratemex.mobile.client.android.player.ui.PlayerView

/**
 * Keeps the activity's screen on as the spec says: Always while the view is attached,
 * WhenPlaying while the bound player plays. It never blocks playback.
 */
class KeepScreenOnRule(private val activity: Activity, private val spec: KeepScreenOnSpec) : AutoManagedPlayerViewBehavior.Rule {
    private var player: VDMSPlayer? = null

    private val playbackListener = object : PlaybackEventListener {
        override fun onPlaying() = keepScreenOn(true)

        override fun onPaused() = keepScreenOn(false)

        override fun onPlayComplete() = keepScreenOn(false)
    }

    override fun bind(player: VDMSPlayer?) {
        // Unhooks the previous player first, so rebinding or binding null leaves no listener on
        // the old player.
        this.player?.removePlaybackEventListener(playbackListener)
        this.player = player
        if (spec == KeepScreenOnSpec.WhenPlaying) {
            player?.addPlaybackEventListener(playbackListener)
            // Matches the flag to the new player's current state instead of waiting for its next
            // event; a null player or engine state gives false and clears it.
            keepScreenOn(player?.engineState?.inPlayingState() == true)
        }
    }

    override fun onViewAttachedToWindow(playerView: PlayerView) {
        if (spec == KeepScreenOnSpec.Always) keepScreenOn(true)
    }

    override fun onViewDetachedFromWindow(playerView: PlayerView) {
        // Clears in every mode, so a view that leaves the window never keeps the screen on.
        keepScreenOn(false)
    }

    override fun videoCanPlay(): Boolean = true

    private fun keepScreenOn(on: Boolean) {
        if (on) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

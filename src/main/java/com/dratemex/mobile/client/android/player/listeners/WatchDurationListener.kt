package com.dratemex.mobile.client.android.player.listeners

import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * Adds up how long content has been watched, from the play-time ticks of the player: each tick
 * adds the time since the previous one when the play head moved forward by a normal step.
 * Seeks (jumps back, or further than [MAX_STEP_MS]) and ads add nothing.
 */
class WatchDurationListener(private val player: VDMSPlayer) : PlaybackPlayTimeChangedListener {
    var durationWatchedMs: Long = 0L
        private set
    private var lastPlayTimeMs: Long = -1L

    override fun onPlayTimeChanged(playTimeMs: Long, durationMs: Long) {
        if (player.isPlayingAd) {
            lastPlayTimeMs = -1L
            return
        }
        val step = playTimeMs - lastPlayTimeMs
        if (lastPlayTimeMs >= 0 && step in 1..MAX_STEP_MS) {
            durationWatchedMs += step
        }
        lastPlayTimeMs = playTimeMs
    }

    companion object {
        const val MAX_STEP_MS = 2_000L
    }
}

package com.dratemex.mobile.client.android.player

import com.dratemex.mobile.client.android.analytics.events.player.VideoProgressEvent
import com.dratemex.mobile.client.android.player.listeners.PlaybackPlayTimeChangedListener
import com.dratemex.mobile.client.android.player.util.Clock

/**
 * Driven by the player's media clock: on each tick it reports the player's position and
 * duration to the play-time listener and the player's telemetry, while content or an ad is playing.
 */
class PlaybackClock(private val player: VDMSPlayer, private var playerConfig: PlayerConfig) : Clock.ClockEventListener {

    private var playTimeListener: PlaybackPlayTimeChangedListener? = null

    fun setPlaybackPlayTimeChangedListener(listener: PlaybackPlayTimeChangedListener?) {
        playTimeListener = listener
    }

    fun updatePlayerConfig(playerConfig: PlayerConfig) {
        this.playerConfig = playerConfig
    }

    override fun onTick() {
        if (!player.engineState.inPlayingState()) return
        playTimeListener?.onPlayTimeChanged(player.currentPositionMs, player.durationMs)
        player.logEvent(VideoProgressEvent(player.currentPositionMs, player.durationMs))
    }
}

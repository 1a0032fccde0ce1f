package com.dratemex.mobile.client.android.player.listeners

import android.os.SystemClock
import com.dratemex.mobile.client.android.log.BreadcrumbWithTag
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * Measures the start delay of a player: from the first play request to the first frame of
 * playback, and leaves it as a breadcrumb.
 */
class PlayBackStartDelayListener(private val player: VDMSPlayer) : PlaybackEventListener {
    private var requestedAtMs = -1L
    var startDelayMs = -1L
        private set

    override fun onPlayRequest() {
        if (requestedAtMs < 0) {
            requestedAtMs = SystemClock.elapsedRealtime()
        }
    }

    override fun onPlaybackBegun() {
        if (requestedAtMs >= 0 && startDelayMs < 0) {
            startDelayMs = SystemClock.elapsedRealtime() - requestedAtMs
            TinyLoggerBase.logBreadcrumbWithTag(
                BreadcrumbWithTag("PlayBackStartDelay", "playerId=${player.playerId} startDelayMs=$startDelayMs")
            )
        }
    }
}

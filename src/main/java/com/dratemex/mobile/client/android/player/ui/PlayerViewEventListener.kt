package com.dratemex.mobile.client.android.player.ui

import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.player.listeners.ClosedCaptionsEventListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener

/**
 * What a [PlayerView] reports about the player bound to it: its playback events, its telemetry,
 * the caption tracks found and the size of the video it plays.
 */
interface PlayerViewEventListener : PlaybackEventListener, TelemetryListener, ClosedCaptionsEventListener {
    override fun onEvent(event: TelemetryEvent?) {}

    fun onPlayerSizeAvailable(height: Long, width: Long) {}
}

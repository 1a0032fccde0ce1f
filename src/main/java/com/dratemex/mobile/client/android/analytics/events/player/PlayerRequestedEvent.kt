package com.dratemex.mobile.client.android.analytics.events.player

/**
 * A player was created, at elapsedRealtimeMs (SystemClock.elapsedRealtime).
 */
class PlayerRequestedEvent(val elapsedRealtimeMs: Long) : TelemetryEvent() {
    override fun type(): String = "PLAYER_REQUESTED"
}

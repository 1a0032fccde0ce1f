package com.dratemex.mobile.client.android.analytics.events.player

/**
 * Playback of the player was requested (by the user or the app).
 */
class PlayRequestedEvent : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.PLAY_REQUESTED.name
}

package com.dratemex.mobile.client.android.analytics.events.player

/**
 * A pause of the player was requested (by the user or the app).
 */
class PauseRequestedEvent : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.PAUSE_REQUESTED.name
}

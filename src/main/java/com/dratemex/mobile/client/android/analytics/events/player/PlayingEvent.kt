package com.dratemex.mobile.client.android.analytics.events.player

/** The player plays (at the start and at each resume). */
class PlayingEvent : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.PLAYING.name
}

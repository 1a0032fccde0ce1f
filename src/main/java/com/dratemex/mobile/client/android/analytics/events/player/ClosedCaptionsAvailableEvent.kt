package com.dratemex.mobile.client.android.analytics.events.player

/** Whether the playing item has closed captions. */
class ClosedCaptionsAvailableEvent(val isAvailable: Boolean) : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.CLOSED_CAPTIONS_AVAILABLE.name
}

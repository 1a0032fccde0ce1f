package com.dratemex.mobile.client.android.analytics.events.player

/** Ad measurement was turned off for the player: its measurement sessions end. */
class OMDisabledEvent : TelemetryEvent() {

    override fun type(): String = TelemetryEventType.OM_DISABLED.name

    override fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }
}

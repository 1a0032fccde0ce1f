/*
 * Telemetry event carrying the elapsed-realtime moment a player was released. Its override passes
 * `this` with its own type, so the collector's most specific overload is chosen.
 */
package com.dratemex.mobile.client.android.analytics.events.player

/**
 * The player was released, at elapsedRealtimeMs (SystemClock.elapsedRealtime).
 */
class PlayerReleasedEvent(val elapsedRealtimeMs: Long) : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.PLAYER_RELEASED.name

    override fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }
}

package com.dratemex.mobile.client.android.analytics.events.player

/**
 * An event a player logs to its telemetry listeners. [type] names it (a [TelemetryEventType] or
 * UI event type string); [processTelemetryEvent] hands it to the collector's method for its kind.
 */
abstract class TelemetryEvent {
    abstract fun type(): String

    open fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }

    override fun toString(): String = "${javaClass.simpleName}(type=${type()})"
}

package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.analytics.PlayerSession

/**
 * An event a player logs to its telemetry listeners. [type] names it (a [TelemetryEventType] or
 * UI event type string); [processTelemetryEvent] hands it to the collector's method for its kind.
 */
abstract class TelemetryEvent {
    abstract fun type(): String

    /** The session of the player that logged the event: set as the event passes its decorator. */
    lateinit var playerSession: PlayerSession

    /** Whether the player was playing an ad when it logged the event. */
    var playingAd: Boolean = false

    fun isPlayingAd(): Boolean = playingAd

    open fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }

    override fun toString(): String = "${javaClass.simpleName}(type=${type()})"
}

/*
 * Keeps the listeners in a copy-on-write set: one listener added twice is held once, and each
 * dispatch walks a snapshot, so a listener may add or remove listeners during onEvent.
 */
package com.dratemex.mobile.client.android.analytics

import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Sends each telemetry event of a player to every listener added to it.
 */
class TelemetryEventBroadcaster : TelemetryListener {
    val telemetries: MutableSet<TelemetryListener> = CopyOnWriteArraySet()

    fun addTelemetryListener(listener: TelemetryListener) {
        telemetries.add(listener)
    }

    fun removeTelemetryListener(listener: TelemetryListener) {
        telemetries.remove(listener)
    }

    override fun onEvent(event: TelemetryEvent) {
        telemetries.forEach { it.onEvent(event) }
    }

    fun destroy() {
        // Drops every listener; later events reach no one until listeners are added again.
        telemetries.clear()
    }
}

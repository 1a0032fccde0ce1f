package com.dratemex.mobile.client.android.analytics.events.playerui

import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent

/**
 * A tap or gesture on the player's UI, with the play position it happened at and what the
 * gesture changed ([params]).
 */
open class UiTelemetryEvent(
    val uiEventType: UiEventType,
    val positionMs: Long,
    val params: Map<String, Any?> = emptyMap()
) : TelemetryEvent() {
    override fun type(): String = uiEventType.toString()

    override fun toString(): String = "UiTelemetryEvent(type=$uiEventType, positionMs=$positionMs, params=$params)"
}

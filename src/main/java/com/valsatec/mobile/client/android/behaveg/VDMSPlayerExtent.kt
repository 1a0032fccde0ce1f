package com.valsatec.mobile.client.android.behaveg

import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * The extent of one player: it lives exactly as long as the player. Made when the player is
 * created, it attaches to the player's telemetry and lets go of the player when the player is
 * released, so nothing the extent holds outlives the player.
 */
class VDMSPlayerExtent(player: VDMSPlayer) : TelemetryListener {
    var player: VDMSPlayer? = player
        private set

    init {
        player.addTelemetryListener(this)
    }

    override fun onEvent(event: TelemetryEvent) {
        if (event.type() == TelemetryEventType.PLAYER_RELEASED.name) {
            player?.removeTelemetryListener(this)
            player = null
        }
    }
}

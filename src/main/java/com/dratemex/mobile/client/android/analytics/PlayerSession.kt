package com.dratemex.mobile.client.android.analytics

import java.util.UUID

/**
 * The session of one player: every event the player logs carries it, so analytics can tell the
 * events of one player from another's. Lives as long as the player's telemetry decorator.
 */
class PlayerSession {
    val playerSessionId: String = UUID.randomUUID().toString()
}

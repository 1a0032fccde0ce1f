package com.dratemex.mobile.client.android.analytics.events.player

/**
 * The player went from sound to mute or back; positionSec is the play head in whole seconds.
 */
class MuteChangeEvent(val isMuted: Boolean, val positionSec: Long) : TelemetryEvent() {
    override fun type(): String = "MUTE_CHANGE"
}

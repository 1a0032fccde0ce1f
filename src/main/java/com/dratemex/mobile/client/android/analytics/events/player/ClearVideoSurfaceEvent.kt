package com.dratemex.mobile.client.android.analytics.events.player

/**
 * The player stopped drawing into its video surface.
 */
class ClearVideoSurfaceEvent : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.CLEAR_VIDEO_SURFACE.name
}

package com.dratemex.mobile.client.android.analytics.events.player

/** Where the playing item is: logged on each tick of the player's clock while it plays. */
class VideoProgressEvent(val currentPositionMs: Long, val durationMs: Long) : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.VIDEO_PROGRESS.name
}

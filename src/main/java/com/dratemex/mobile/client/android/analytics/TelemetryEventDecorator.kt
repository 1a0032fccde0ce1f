package com.dratemex.mobile.client.android.analytics

import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.log.BreadcrumbWithTag

/**
 * Sits in front of a player's [TelemetryEventBroadcaster]: keeps the video session the events
 * belong to (count and last event type) and passes every event on. Kept in a player's saved
 * state, so a restored player continues the same session.
 */
class TelemetryEventDecorator(private var broadcaster: TelemetryEventBroadcaster) : TelemetryListener {

    class VideoSession {
        var isAutoplay: Boolean = false
        var eventCount: Int = 0
        var lastEventType: String? = null
    }

    var videoSession = VideoSession()
        private set

    val breadcrumbWithTag: BreadcrumbWithTag
        get() = BreadcrumbWithTag(TAG, "events=${videoSession.eventCount} last=${videoSession.lastEventType}")

    fun setTelemetryEventBroadcaster(broadcaster: TelemetryEventBroadcaster) {
        this.broadcaster = broadcaster
    }

    override fun onEvent(event: TelemetryEvent) {
        videoSession.eventCount++
        videoSession.lastEventType = event.type()
        broadcaster.onEvent(event)
    }

    /**
     * Starts a new session; the autoplay setting is kept.
     */
    fun clear() {
        videoSession = VideoSession().also { it.isAutoplay = videoSession.isAutoplay }
    }

    companion object {
        private const val TAG = "TelemetryEventDecorator"
    }
}

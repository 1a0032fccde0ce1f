package com.dratemex.mobile.client.android.analytics

import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType
import com.dratemex.mobile.client.android.log.BreadcrumbWithTag

/**
 * Sits in front of a player's [TelemetryEventBroadcaster]: keeps the video session the events
 * belong to (count, last event type, error state) and the player's session, and passes every event on. Kept in a player's saved
 * state, so a restored player continues the same session.
 */
class TelemetryEventDecorator(private var broadcaster: TelemetryEventBroadcaster) : TelemetryListener {

    class VideoSession {
        var isAutoplay: Boolean = false
        var eventCount: Int = 0
        var lastEventType: String? = null
        var isError: Boolean = false
    }

    val playerSession = PlayerSession()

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
        event.playerSession = playerSession
        broadcaster.onEvent(event)
        // Marked after the listeners had the event, so they see whether it is the session's first error.
        if (event.type() == TelemetryEventType.VIDEO_ERROR.name) {
            videoSession.isError = true
        }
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

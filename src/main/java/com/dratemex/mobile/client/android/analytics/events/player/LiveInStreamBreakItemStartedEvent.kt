/*
 * Telemetry event for the start of a live stream's announced ad, carrying the ad's duration and
 * the player volume. It also carries the break item and the media item.
 */
package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.LiveInStreamBreakItem

/** An announced ad of a live stream starts playing: its measurement session starts. */
class LiveInStreamBreakItemStartedEvent(
    mediaItem: MediaItem<*, *, *, *, *, *>?,
    liveInStreamBreakItem: LiveInStreamBreakItem,
    val durationMs: Long,
    val volume: Float
) : AbstractLiveInStreamBreakItemEvent(mediaItem, liveInStreamBreakItem) {

    override fun type(): String = TelemetryEventType.LIVE_IN_STREAM_BREAK_ITEM_STARTED.name

    /**
     * Overridden so `this` has this class's static type, letting overload resolution pick the
     * collector's most specific method for it.
     */
    override fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }
}

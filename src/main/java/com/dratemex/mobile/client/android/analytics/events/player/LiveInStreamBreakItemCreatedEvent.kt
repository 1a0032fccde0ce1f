package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.LiveInStreamBreakItem

/** A live stream announced an ad (its event message arrived): its measurement session can be made ready. */
class LiveInStreamBreakItemCreatedEvent(
    mediaItem: MediaItem<*, *, *, *, *, *>?,
    liveInStreamBreakItem: LiveInStreamBreakItem
) : AbstractLiveInStreamBreakItemEvent(mediaItem, liveInStreamBreakItem) {

    override fun type(): String = TelemetryEventType.LIVE_IN_STREAM_BREAK_ITEM_CREATED.name

    override fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }
}

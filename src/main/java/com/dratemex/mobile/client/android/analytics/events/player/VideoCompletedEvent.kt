package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/** The player's item played to its end. */
class VideoCompletedEvent(mediaItem: MediaItem<*, *, *, *, *, *>?) : TelemetryEventWithMediaItem(mediaItem) {
    override fun type(): String = TelemetryEventType.VIDEO_COMPLETED.name
}

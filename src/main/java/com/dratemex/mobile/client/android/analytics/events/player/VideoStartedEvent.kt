package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/** Playback of the player's item began (its first playing moment since the item was loaded). */
class VideoStartedEvent(mediaItem: MediaItem<*, *, *, *, *, *>?) : TelemetryEventWithMediaItem(mediaItem) {
    override fun type(): String = TelemetryEventType.VIDEO_STARTED.name
}

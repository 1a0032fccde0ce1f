package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * A telemetry event about a media item: the item the player had when it logged the event.
 */
abstract class TelemetryEventWithMediaItem(val mediaItem: MediaItem<*, *, *, *, *, *>?) : TelemetryEvent() {
    override fun toString(): String = "${javaClass.simpleName}(type=${type()}, mediaItem=$mediaItem)"
}

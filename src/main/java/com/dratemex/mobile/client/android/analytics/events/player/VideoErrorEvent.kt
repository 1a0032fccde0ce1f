package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.analytics.TelemetryEventDecorator
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * The player failed: errorCode is the SDK error code (see ErrorCode), errorString its message.
 * videoSession is the session the error belongs to; it is marked as in error only after this
 * event has reached the listeners, so they can tell a first error from a repeated one.
 */
class VideoErrorEvent(
    mediaItem: MediaItem<*, *, *, *, *, *>?,
    val errorCode: String,
    val errorString: String,
    val videoSession: TelemetryEventDecorator.VideoSession
) : TelemetryEventWithMediaItem(mediaItem) {
    override fun type(): String = TelemetryEventType.VIDEO_ERROR.name
}

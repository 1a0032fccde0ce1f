package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * A call to the video API for an item: the request, its latency and status, or its error.
 */
class VideoApiEvent(val mediaItem: MediaItem<*, *, *, *, *, *>) : TelemetryEvent() {
    var networkLatency: Long = 0L
    var requestUrl: String? = null
    var statusCode: Int = 0
    var responseLength: String? = null
    var rawString: String? = null
    var errorCode: String? = null
    var errorDetails: String? = null
    var isError: Boolean = false
        private set

    fun setError(error: Boolean) {
        isError = error
    }

    override fun type(): String = TelemetryEventType.VIDEO_API.name
}

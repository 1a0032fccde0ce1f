package com.dratemex.mobile.client.android.analytics.events.player

/**
 * The annotation web view of a video was created; cue listeners are told the active cue again.
 */
class VideoAnnotationWebViewCreatedEvent : TelemetryEvent() {
    override fun type(): String = "VIDEO_ANNOTATION_WEBVIEW_CREATED"
}

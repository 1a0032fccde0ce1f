package com.dratemex.mobile.client.android.analytics.events.player

/**
 * The ads loader handed playback back to the content after an ad.
 */
class ImaContentResumeTelemetryEvent : TelemetryEvent() {
    override fun type(): String = "IMA_CONTENT_RESUME"
}

package com.yahoo.mobile.client.android

import com.dratemex.mobile.client.android.analytics.TelemetryListener
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventType
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEventWithMediaItem
import com.yahoo.mobile.client.android.yvideosdk.analytics.SnoopyManager

/**
 * The video SDK's playback analytics: a beacon for each start, completion and error of a video
 * the player reports, with the video's id and the player's session. [eventTag] tells these beacons
 * from the other kinds.
 */
open class OathVideoAnalytics(
    private val config: OathVideoAnalyticsConfig,
    private val eventTag: String?,
    private val snoopyManager: SnoopyManager,
) : TelemetryListener {

    override fun onEvent(event: TelemetryEvent) {
        when (TelemetryEventType.fromString(event.type())) {
            TelemetryEventType.VIDEO_STARTED,
            TelemetryEventType.VIDEO_COMPLETED,
            TelemetryEventType.VIDEO_ERROR -> snoopyManager.logEvent(
                SnoopyManager.ParamBuilder.newInstance()
                    .withParam(SnoopyManager.Params.EVENT_TAG_KEY, eventTag ?: DEFAULT_EVENT_TAG)
                    .withParam(SnoopyManager.Params.SITE, config.appName)
                    .withParam(SnoopyManager.Params.EVENT_TYPE, event.type())
                    .withParam(SnoopyManager.Params.MEDIA_ID, (event as? TelemetryEventWithMediaItem)?.mediaItem?.mediaItemIdentifier?.id)
                    .withParam(SnoopyManager.Params.SESSION, event.playerSession.playerSessionId)
            )
            else -> Unit
        }
    }

    private companion object {
        const val DEFAULT_EVENT_TAG = "V"
    }
}

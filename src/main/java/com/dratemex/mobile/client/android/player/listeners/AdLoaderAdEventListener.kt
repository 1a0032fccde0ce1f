package com.dratemex.mobile.client.android.player.listeners

import com.google.ads.interactivemedia.v3.api.AdEvent
import com.dratemex.mobile.client.android.analytics.events.player.ImaContentResumeTelemetryEvent
import com.dratemex.mobile.client.android.log.BreadcrumbWithTag
import com.dratemex.mobile.client.android.log.TinyLoggerBase
import com.dratemex.mobile.client.android.player.VDMSPlayer

/**
 * The ads loader's event listener: keeps the last ad event, leaves each one as a breadcrumb of
 * the player, and logs an ImaContentResumeTelemetryEvent when content resumes after an ad.
 */
class AdLoaderAdEventListener(private val player: VDMSPlayer) : AdEvent.AdEventListener {
    var lastEventType: AdEvent.AdEventType? = null
        private set

    override fun onAdEvent(event: AdEvent) {
        lastEventType = event.type
        if (event.type == AdEvent.AdEventType.CONTENT_RESUME_REQUESTED) {
            player.logEvent(ImaContentResumeTelemetryEvent())
        }
        if (event.type != AdEvent.AdEventType.AD_PROGRESS) {
            TinyLoggerBase.logBreadcrumbWithTag(BreadcrumbWithTag("AdEvent", "playerId=${player.playerId} ${event.type}"))
        }
    }
}

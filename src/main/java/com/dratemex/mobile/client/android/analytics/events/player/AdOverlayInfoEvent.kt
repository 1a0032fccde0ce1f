package com.dratemex.mobile.client.android.analytics.events.player

import android.view.View

/**
 * The views of a player view that lie over the video on purpose (ad controls and the like), so
 * that ad measurement does not count them as hiding the ad.
 */
class AdOverlayInfoEvent(val adOverlayInfos: List<AdOverlayInfoYahoo>) : TelemetryEvent() {

    /** Why a view lies over the video. */
    enum class Purpose {
        PURPOSE_CONTROLS
    }

    /** One view over the video, why it is there and a short free-text reason. */
    class AdOverlayInfoYahoo(val view: View, val purpose: Purpose, val detailedReason: String?)

    override fun type(): String = TelemetryEventType.AD_OVERLAY_INFO.name

    override fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }
}

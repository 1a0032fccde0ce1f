package com.dratemex.mobile.client.android.analytics.events.player

import android.view.View

/** The player is shown in another view (or none): ad measurement watches that view from now on. */
class ContainerViewChangedEvent(val view: View?) : TelemetryEvent() {

    override fun type(): String = TelemetryEventType.CONTAINER_VIEW_CHANGED.name

    override fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }
}

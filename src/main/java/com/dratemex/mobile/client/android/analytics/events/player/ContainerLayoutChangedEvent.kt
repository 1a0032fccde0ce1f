package com.dratemex.mobile.client.android.analytics.events.player

/** The player's view changed its layout: full screen or not, and its size in pixels. */
class ContainerLayoutChangedEvent(val isFullScreen: Boolean, val width: Int, val height: Int) : TelemetryEvent() {

    override fun type(): String = TelemetryEventType.CONTAINER_LAYOUT_CHANGED.name

    override fun processTelemetryEvent(analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }
}

package com.dratemex.mobile.client.android.analytics.events.player

import android.view.View

/**
 * The player got new surfaces: the view holding them (if any), the device size and the surface
 * size, in pixels.
 */
class SurfaceChangedEvent(
    val view: View?,
    val deviceWidth: Int,
    val deviceHeight: Int,
    val surfaceWidth: Int,
    val surfaceHeight: Int
) : TelemetryEvent() {
    override fun type(): String = "SURFACE_CHANGED"
}

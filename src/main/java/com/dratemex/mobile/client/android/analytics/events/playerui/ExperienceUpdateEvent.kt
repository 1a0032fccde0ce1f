/*
 * Telemetry event carrying three optional experience strings, all null by default; it hands itself
 * to an AnalyticsCollector for processing and reports its type as the experience-update UI event
 * type.
 */
package com.dratemex.mobile.client.android.analytics.events.playerui

import com.dratemex.mobile.client.android.analytics.events.player.AnalyticsCollector
import com.dratemex.mobile.client.android.analytics.events.player.TelemetryEvent

data class ExperienceUpdateEvent(
    val experienceMode: String? = null,
    val experienceName: String? = null,
    val experienceType: String? = null) :
    TelemetryEvent() {

    /**
     * Each constant pairs with a mode string, but experienceMode is a plain String, so the event
     * does not check it against these.
     */
    enum class ExperienceMode(val mode: String) {
        LIGHT_BOX_EXP_MODE("lightbox_mode"),
        FULL_SCREEN_EXP_MODE("fullscreen"),
        WINDOWED_EXP_MODE("windowed"),
        PIP_EXP_MODE("picture_in_picture"),
        POPOUT_EXP_MODE("popout"),
        CHROMECAST_EXP_MODE("chromecast")
    }

    override fun processTelemetryEvent(
        analyticsCollector: AnalyticsCollector) {
        analyticsCollector.processTelemetryEvent(this)
    }

    override fun type(): String = UiEventType.EXPERIENCE_UPDATE.toString()

}

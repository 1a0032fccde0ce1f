package com.dratemex.mobile.client.android.analytics.events.player

/** Whether the user has captions turned on in the system settings. */
class ClosedCaptionSettingEvent(val isEnabled: Boolean) : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.CLOSED_CAPTION_SETTING.name
}

package com.dratemex.mobile.client.android.analytics.events.player

/** An ad "more info" control was bound to the player. */
class MoreInfoViewCreatedEvent : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.MORE_INFO_VIEW_CREATED.name
}

package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/** The user tapped an ad's "more info" button, during this item and ad. */
class AdMoreInfoButtonTapEvent(val mediaItem: MediaItem<*, *, *, *, *, *>?, val breakItem: BreakItem?) : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.AD_MORE_INFO_BUTTON_TAP.name
}

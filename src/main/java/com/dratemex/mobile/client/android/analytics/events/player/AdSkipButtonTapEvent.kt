package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/** The user skipped an ad; the item and ad the player reports after the skip. */
class AdSkipButtonTapEvent(val mediaItem: MediaItem<*, *, *, *, *, *>?, val breakItem: BreakItem?) : TelemetryEvent() {
    override fun type(): String = TelemetryEventType.AD_SKIP_BUTTON_TAP.name
}

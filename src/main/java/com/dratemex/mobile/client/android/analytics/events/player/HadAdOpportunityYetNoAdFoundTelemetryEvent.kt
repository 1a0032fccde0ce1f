package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

/**
 * The item had a pre-roll break but the ad server answered "no ad".
 */
class HadAdOpportunityYetNoAdFoundTelemetryEvent(
    val mediaItem: MediaItem<*, *, *, *, *, *>,
    val breakItem: BreakItem
) : TelemetryEvent() {
    override fun type(): String = "NO_AD_FOUND"
}

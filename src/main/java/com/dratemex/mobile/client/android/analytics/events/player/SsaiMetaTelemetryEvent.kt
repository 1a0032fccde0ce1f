package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.LiveInStreamBreakItem

/**
 * Whether a stitched-in (server-side inserted) ad was measured: verificationLoaded is 1 when its
 * measurement session loaded, 0 when the ad named no verification scripts.
 */
class SsaiMetaTelemetryEvent(
    mediaItem: MediaItem<*, *, *, *, *, *>?,
    val liveInStreamBreakItem: LiveInStreamBreakItem,
    val verificationLoaded: Int
) : TelemetryEventWithMediaItem(mediaItem) {
    override fun type(): String = TelemetryEventType.SSAI_META.name
}

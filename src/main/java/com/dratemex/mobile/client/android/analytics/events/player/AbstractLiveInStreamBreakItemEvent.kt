package com.dratemex.mobile.client.android.analytics.events.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.OMCustomReferenceData
import com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream.LiveInStreamBreakItem

/**
 * An event about an ad of a live stream; its measurement session is tagged with the content item
 * and the ad's measurement id.
 */
abstract class AbstractLiveInStreamBreakItemEvent(
    mediaItem: MediaItem<*, *, *, *, *, *>?,
    val liveInStreamBreakItem: LiveInStreamBreakItem
) : TelemetryEventWithMediaItem(mediaItem) {

    val omCustomReferenceData: OMCustomReferenceData
        get() = OMCustomReferenceData(mediaItem?.mediaItemIdentifier?.id, liveInStreamBreakItem.omAdId)
}

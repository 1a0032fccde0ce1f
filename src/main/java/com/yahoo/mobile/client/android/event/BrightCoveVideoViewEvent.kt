package com.yahoo.mobile.client.android.event

import com.yahoo.mobile.client.android.network.BrightCoveNetworkModule

/**
 * A Brightcove video view: the item's Brightcove parameters, sent with the item's data
 * collection token in the headers.
 */
class BrightCoveVideoViewEvent(
    private val networkModule: BrightCoveNetworkModule,
    private val params: Map<String, String>,
    private val headers: Map<String, String>
) {
    fun process() {
        networkModule.sendBeacon(params + (EVENT to VIDEO_VIEW), headers)
    }

    private companion object {
        const val EVENT = "event"
        const val VIDEO_VIEW = "video_view"
    }
}

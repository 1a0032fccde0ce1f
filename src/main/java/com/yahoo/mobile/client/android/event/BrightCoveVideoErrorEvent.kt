package com.yahoo.mobile.client.android.event

import com.yahoo.mobile.client.android.network.BrightCoveNetworkModule

/**
 * A Brightcove playback error: the item's Brightcove parameters and the error code.
 */
class BrightCoveVideoErrorEvent(
    private val networkModule: BrightCoveNetworkModule,
    private val params: MutableMap<String, String>
) {
    fun process() {
        networkModule.sendBeacon(params + (EVENT to ERROR), emptyMap())
    }

    private companion object {
        const val EVENT = "event"
        const val ERROR = "error"
    }
}

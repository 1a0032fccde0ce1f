package com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream

/**
 * An ad stitched into a live stream, announced by an event message of the stream: its id (the
 * message's) and the verification scripts its VAST response names, which ad measurement runs.
 */
abstract class AbstractLiveInStreamBreakItem(val id: String) {

    var vastInfos: List<VastInfo> = emptyList()
        private set

    fun updateVastInfos(vastInfos: List<VastInfo>) {
        this.vastInfos = vastInfos
    }
}

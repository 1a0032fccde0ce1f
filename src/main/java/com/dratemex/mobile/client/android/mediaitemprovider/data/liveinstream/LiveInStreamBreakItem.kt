package com.dratemex.mobile.client.android.mediaitemprovider.data.liveinstream

/**
 * A live stream's ad as ad measurement sees it: omAdId keys its measurement session, from the
 * moment its event message arrives until the ad starts.
 */
class LiveInStreamBreakItem(id: String, val omAdId: String) : AbstractLiveInStreamBreakItem(id) {
    override fun toString(): String = "LiveInStreamBreakItem(id=$id, omAdId=$omAdId, vastInfos=${vastInfos.size})"
}

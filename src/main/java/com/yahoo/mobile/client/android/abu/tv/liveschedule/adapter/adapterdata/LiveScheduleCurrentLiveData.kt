/*
 * Row for the video that is live now, holding its id, titles, image and view count.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.LiveScheduleAdapter
import com.yahoo.mobile.client.android.abu.tv.model.Image

data class LiveScheduleCurrentLiveData(
        val videoId: String,
        val programTitle: String,
        val videoTitle: String,
        val videoImage: Image,
        val viewNumber: Int) : LiveScheduleAdapterData() {
    /**
     * This fixed value makes the adapter create a CurrentLiveViewHolder for this row.
     */
    override val type: LiveScheduleAdapter.ViewType
        get() = LiveScheduleAdapter.ViewType.CURRENT_LIVE_ITEM
}

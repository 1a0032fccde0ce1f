/*
 * Row for an upcoming program. It holds titles, an image, and a start date and time split into
 * five integer fields.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.LiveScheduleAdapter
import com.yahoo.mobile.client.android.abu.tv.model.Image

/**
 * All five date and time fields are 0 when the schedule string could not be parsed.
 */
data class LiveScheduleScheduledData(
        val programTitle: String,
        val videoTitle: String,
        val startDateYear: Int,
        val startDateMonth: Int,
        val startDateDayOfMonth: Int,
        val startTimeHour: Int,
        val startTimeMinute: Int,
        val videoImage: Image
) : LiveScheduleAdapterData() {
    override val type: LiveScheduleAdapter.ViewType
        get() = LiveScheduleAdapter.ViewType.SCHEDULED_LIVE_ITEM
}

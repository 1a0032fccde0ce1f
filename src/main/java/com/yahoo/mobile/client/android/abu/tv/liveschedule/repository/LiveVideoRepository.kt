/*
 * Declares the suspending contract for loading the list of live schedules.
 */
package com.yahoo.mobile.client.android.abu.tv.liveschedule.repository

import com.yahoo.mobile.client.android.abu.tv.liveschedule.model.LiveSchedule

internal interface LiveVideoRepository {
    suspend fun fetchLiveSchedule(): List<LiveSchedule>
}

/*
 * Builds a scheduled row from a ProgramVideo by reading numbers from fixed character positions of
 * scheduledTime.
 */
@file:JvmName("LiveScheduleScheduledDataKt")

package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.liveschedule.model.ProgramVideo

fun ProgramVideo.toLiveScheduleScheduledData(programTitle: String): LiveScheduleScheduledData {
    return try {
        // Reads the year from characters 0–3, the month from 4–5, the day from 6–7, the hour from
        // 9–10 and the minute from 12–13. Characters 8 and 11 are skipped and never checked.
        val year = Integer.parseInt(scheduledTime.substring(0, 4))
        val month = Integer.parseInt(scheduledTime.substring(4, 6))
        val dayOfMonth = Integer.parseInt(scheduledTime.substring(6, 8))
        val hour = Integer.parseInt(scheduledTime.substring(9, 11))
        val minute = Integer.parseInt(scheduledTime.substring(12, 14))
        LiveScheduleScheduledData(programTitle, title, year, month, dayOfMonth, hour, minute, mainImage)
    } catch (ex: Exception) {
        LiveScheduleScheduledData(programTitle, title, 0, 0, 0, 0, 0, mainImage)
    }
}

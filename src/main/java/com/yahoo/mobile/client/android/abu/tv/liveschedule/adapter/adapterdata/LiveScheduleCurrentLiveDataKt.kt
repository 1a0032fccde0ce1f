/*
 * Builds a current live row from a ProgramVideo, using uuid as the video id and viewCount as the
 * view number.
 */
@file:JvmName("LiveScheduleCurrentLiveDataKt")

package com.yahoo.mobile.client.android.abu.tv.liveschedule.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.liveschedule.model.ProgramVideo

fun ProgramVideo.toLiveScheduleCurrentLiveData(programTitle: String): LiveScheduleCurrentLiveData {
    return LiveScheduleCurrentLiveData(uuid, programTitle, title, mainImage, viewCount)
}

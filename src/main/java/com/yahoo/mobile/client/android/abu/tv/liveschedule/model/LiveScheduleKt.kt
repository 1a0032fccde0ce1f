/*
 * Converts a live-schedule JSON object into model objects, going from the schedule to its
 * programs, then each program's videos, then each video's main image. Each level reads required
 * keys with org.json getters, which throw JSONException when a key is missing or has the wrong
 * type, so one bad entry fails the whole parse.
 */
@file:JvmName("LiveScheduleKt")

package com.yahoo.mobile.client.android.abu.tv.liveschedule.model

import com.yahoo.mobile.client.android.abu.common.utils.map
import com.yahoo.mobile.client.android.abu.tv.model.Image
import com.yahoo.mobile.client.android.abu.tv.model.ImageResolution
import org.json.JSONArray
import org.json.JSONObject

/**
 * Only the size and resolutions come from JSON; the first two Image fields are left empty.
 */
fun JSONObject.toImage(): Image {
    return Image(
            "",
            "",
            getInt("originalWidth"),
            getInt("originalHeight"),
            getJSONArray("resolutions").toImageResolutionList()
    )
}

/**
 * Each resolution entry must carry url, width, height and tag.
 */
fun JSONArray.toImageResolutionList(): List<ImageResolution> {
    return map {
        ImageResolution(
                it.getString("url"),
                it.getInt("width"),
                it.getInt("height"),
                it.getString("tag"))
    }
}

/**
 * Public entry point; the program list goes through the private converters below.
 */
fun JSONObject.toLiveSchedule(): LiveSchedule {
    return LiveSchedule(
            getString("todayDate"),
            getString("scheduleDate"),
            getJSONArray("programList").toProgramList()
    )
}

private fun JSONArray.toProgramList(): List<Program> {
    return map {
        it.toProgram()
    }
}

private fun JSONObject.toProgram(): Program {
    return Program(
            getString("title"),
            getString("uuid"),
            getJSONArray("videos").toVideoList()
    )
}

private fun JSONArray.toVideoList(): List<ProgramVideo> {
    return map {
        it.toVideo()
    }
}

private fun JSONObject.toVideo(): ProgramVideo {
    return ProgramVideo(
            getString("scheduledTime"),
            getString("uuid"),
            getString("title"),
            getJSONObject("mainImage").toImage(),
            getInt("viewCount"),
            // a video counts as live only when its state is exactly "live"
            getString("liveState") == "live"
    )
}

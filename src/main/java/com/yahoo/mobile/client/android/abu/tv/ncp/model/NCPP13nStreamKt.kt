/*
 * Turns a JSON response into an NCPP13nStream by descending through "data" and then
 * "videoPersonalization", reading the "loadMoreUuids" strings and the "videos" objects from there.
 */
@file:JvmName("NCPP13nStreamKt")

package com.yahoo.mobile.client.android.abu.tv.ncp.model

import com.yahoo.mobile.client.android.abu.common.utils.mapSafely
import com.yahoo.mobile.client.android.abu.common.utils.mapStringItemSafely
import org.json.JSONObject

fun JSONObject.toNCPP13nStream(): NCPP13nStream {
    // getJSONObject and getJSONArray throw JSONException when a key is missing, so any absent
    // level fails the whole parse instead of yielding empty lists.
    return getJSONObject("data")
        .getJSONObject("videoPersonalization")
        .let { videoPersonalization ->
            NCPP13nStream(
                loadMoreUuidList = videoPersonalization
                    .getJSONArray("loadMoreUuids")
                    .let { it.mapStringItemSafely(::identityString) },
                videoList = videoPersonalization
                    .getJSONArray("videos")
                    .let { it.mapSafely(::parseVideo) }
            )
        }
}

/**
 * Wraps toNCPVideo as a plain function so mapSafely can take it by reference.
 */
private fun parseVideo(json: JSONObject): NCPVideo = json.toNCPVideo()

/**
 * Keeps each UUID string unchanged.
 */
private fun identityString(s: String): String = s

/*
 * Holds a video's viewer and view counts as a parcelable value and builds one from JSON, reading
 * each missing field as zero.
 */
package com.yahoo.mobile.client.android.abu.tv.common.concurrentviewer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
public data class VideoViewerCount(
    val viewerCount: Long,
    val viewCount: Long
) : Parcelable

public fun JSONObject.toVideoViewerCount(): VideoViewerCount {
    return VideoViewerCount(
        viewerCount = optLong("viewerCount", 0L),
        viewCount = optLong("viewCount", 0L)
    )
}

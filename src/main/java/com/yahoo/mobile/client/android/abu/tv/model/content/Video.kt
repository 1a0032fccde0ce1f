/*
 * Parcelable video content item that fills in the ContentBase fields and adds playback,
 * view-count, size and channel details.
 */
package com.yahoo.mobile.client.android.abu.tv.model.content

import android.os.Parcelable

import com.yahoo.mobile.client.android.abu.tv.model.Image
import com.yahoo.mobile.client.android.abu.tv.ncp.model.ABUChannel

import kotlinx.parcelize.Parcelize

/**
 * Every property has a default, so Video() yields an empty cavideo item with a null image and zero
 * counts.
 */
@Parcelize
data class Video(
    override val uuid: String = "",
    override val type: String = VideoType.CAVIDEO.fieldValue,
    override val title: String = "",
    override val link: String = "",
    override val publishedAt: Long = 0,
    override val publisher: String = "",
    override val image: Image? = null,
    val summary: String? = null,
    val liveState: String? = null,
    val viewCount: Int = 0,
    val duration: Long = 0,
    val provider: String? = null,
    val channel: ABUChannel? = null,
    val width: Int = 0,
    val height: Int = 0
) : ContentBase(), Parcelable {
    enum class VideoType(val fieldValue: String) {
        CAVIDEO("cavideo"),
        LIVE("live"),
        LIVE_UPCOMING("live-upcoming"),
        LIVE_DISCONNECT("disconnect"),
        LIVE_REPLAY("replay"),
        /**
         * LIVE_PRE and LIVE_SCHEDULED share "pre", so that string alone maps to either constant.
         */
        LIVE_PRE("pre"),
        LIVE_SCHEDULED("pre"),
        SPONSORED("sponsored"),
        OUTLINK("outlink");
    }

    /**
     * Integer live codes, with -1 meaning no live state.
     */
    enum class LiveState(val fieldValue: Int) {
        NONE(-1),
        UPCOMING(0),
        LIVE(1);
    }

    /**
     * Compares the liveState string with "live"; for example, "replay" or null gives false.
     */
    val isLive: Boolean
        get() = liveState == VideoType.LIVE.fieldValue
}

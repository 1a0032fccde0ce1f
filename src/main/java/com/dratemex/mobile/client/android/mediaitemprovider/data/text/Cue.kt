package com.dratemex.mobile.client.android.mediaitemprovider.data.text

/**
 * A timed marker in a media item's timeline. A cue without duration is hit within a window of
 * [zeroDurationHitSizeMS] around its start.
 */
open class Cue @JvmOverloads constructor(
    val id: String,
    val startTimeMS: Long,
    val durationMS: Long,
    val cueIndex: Int = -1
) {
    /** The ad this cue overlays (ad cues only). */
    var adMetadata: AdMetadata? = null

    open val isZeroDuration: Boolean
        get() = durationMS <= 0L

    open fun zeroDurationHitSizeMS(): Long = ZERO_DURATION_HIT_SIZE_MS

    companion object {
        const val ZERO_DURATION_HIT_SIZE_MS = 1000L
    }
}

package com.dratemex.mobile.client.android.player.cue

import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue

/**
 * A cue read from an HLS manifest's EXT-X-DATERANGE tag. Its end can move when a later manifest
 * gives the range an END-DATE, so it keeps its end time and zero-duration flag itself.
 */
data class HLSManifestExtXDateRangeCue(
    val cueId: String,
    val _startTimeMS: Long,
    val endTimeMS: Long,
    override val isZeroDuration: Boolean = endTimeMS <= _startTimeMS,
    val index: Int = -1
) : Cue(cueId, _startTimeMS, endTimeMS - _startTimeMS, index)

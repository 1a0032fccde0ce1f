package com.dratemex.mobile.client.android.player.cue

import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue

/**
 * What analytics get with a cue enter or exit: how many enters so far, the play head at the
 * enter or exit, the entered or exited cue index, and the item's cues.
 */
data class CueAnalyticsInformation(
    val enterCount: Int,
    val enterPositionMs: Int,
    val exitPositionMs: Int,
    val enterCueIndex: Int,
    val exitCueIndex: Int,
    val cues: List<Cue>
)

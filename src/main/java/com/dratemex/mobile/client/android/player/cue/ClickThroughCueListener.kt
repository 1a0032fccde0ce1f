package com.dratemex.mobile.client.android.player.cue

import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue

/**
 * Receives cues added while the item plays (a mid-roll cue from a click-through).
 */
interface ClickThroughCueListener {
    fun onMidrollCue(cue: Cue)
}

package com.dratemex.mobile.client.android.player.listeners

import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue

/** Passes on only the cues that carry ad metadata (ad overlays); other cues are dropped. */
class AdMetadataCueListenerAdapter(private val listener: CueListener) : CueListener {

    override fun onCueEnter(cues: List<Cue>, arriveMs: Long, cueIndex: Int) {
        val adCues = cues.filter { it.adMetadata != null }
        if (adCues.isNotEmpty()) listener.onCueEnter(adCues, arriveMs, cueIndex)
    }

    override fun onCueExit(cues: List<Cue>, cueIndex: Int) {
        val adCues = cues.filter { it.adMetadata != null }
        if (adCues.isNotEmpty()) listener.onCueExit(adCues, cueIndex)
    }
}

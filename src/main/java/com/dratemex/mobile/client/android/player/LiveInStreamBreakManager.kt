package com.dratemex.mobile.client.android.player

import com.dratemex.mobile.client.android.mediaitemprovider.data.BreakItem
import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue
import com.dratemex.mobile.client.android.player.listeners.CueListener
import com.dratemex.mobile.client.android.player.listeners.PlaybackEventListener

/**
 * Ad breaks stitched into a live stream: a cue of the stream whose id is the id of one of the
 * current item's break items starts that break (content type 2); its exit returns to content
 * (type 0). The playback listener is told each change.
 */
class LiveInStreamBreakManager(private val player: VDMSPlayer) : CueListener {

    var liveInStreamBreakItem: BreakItem? = null
        private set
    val isPlayingAd: Boolean
        get() = liveInStreamBreakItem != null
    private var playbackEventListener: PlaybackEventListener? = null

    /** The scheme prefixes of live break cue ids (with ad verification; preplay); the id follows the prefix. */
    var uplynkOmsdkAdScheme: String? = null
    var uplynkPreplayAdScheme: String? = null

    init {
        player.addCueListener(this)
    }

    fun setPlaybackEventListener(listener: PlaybackEventListener?) {
        playbackEventListener = listener
    }

    override fun onCueEnter(cues: List<Cue>, arriveMs: Long, cueIndex: Int) {
        val breakItem = cues.firstNotNullOfOrNull { findBreakItem(breakId(it.id)) } ?: return
        liveInStreamBreakItem = breakItem
        playbackEventListener?.onContentChanged(2, player.currentMediaItem, breakItem)
    }

    override fun onCueExit(cues: List<Cue>, cueIndex: Int) {
        val current = liveInStreamBreakItem ?: return
        if (cues.any { breakId(it.id) == current.id }) {
            liveInStreamBreakItem = null
            playbackEventListener?.onContentChanged(0, player.currentMediaItem, null)
        }
    }

    /** The break id of a cue id: the id without its scheme prefix, when it has one. */
    private fun breakId(cueId: String): String {
        for (scheme in listOfNotNull(uplynkOmsdkAdScheme, uplynkPreplayAdScheme)) {
            if (scheme.isNotEmpty() && cueId.startsWith(scheme)) return cueId.substring(scheme.length)
        }
        return cueId
    }

    private fun findBreakItem(id: String): BreakItem? {
        val breaks = player.currentMediaItem?.breaks ?: return null
        for (adBreak in breaks) {
            (adBreak as? com.dratemex.mobile.client.android.mediaitemprovider.data.Break)
                ?.breakItems?.firstOrNull { it.id == id }?.let { return it }
        }
        return null
    }
}

package com.dratemex.mobile.client.android.player.cue

import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.extractor.metadata.id3.Id3Frame
import com.dratemex.mobile.client.android.mediaitemprovider.data.text.Cue

/**
 * Turns the ID3 frames of the stream (timed metadata in live HLS) into cues: each frame enters as
 * a zero-duration cue at the play head, with the frame id as the cue id.
 */
class Id3CueManager(private val player: Player) : AbstractCueManager() {

    private val metadataListener = object : Player.Listener {
        override fun onMetadata(metadata: Metadata) {
            val cues = ArrayList<Cue>()
            for (i in 0 until metadata.length()) {
                val entry = metadata.get(i)
                if (entry is Id3Frame) {
                    cues.add(Cue(entry.id, player.currentPosition, 0L))
                }
            }
            if (cues.isNotEmpty()) {
                cueListener.onCueEnter(cues, player.currentPosition, -1)
            }
        }
    }

    init {
        player.addListener(metadataListener)
    }

    override fun destroy() {
        player.removeListener(metadataListener)
        super.destroy()
    }
}

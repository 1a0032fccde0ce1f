package com.dratemex.mobile.client.android.player

import com.dratemex.mobile.client.android.player.listeners.MultiAudioLanguageListener
import com.dratemex.mobile.client.android.player.listeners.MultiAudioTrackListener
import java.util.SortedSet
import java.util.TreeSet

/**
 * Turns the player's audio tracks into audio languages: when tracks are available, the distinct
 * languages (sorted) and the selected track's language go to the language listeners, provided
 * there is more than one language.
 */
class MultiAudioLanguageListenerAdapter(val player: VDMSPlayer) : MultiAudioTrackListener {
    val listenerBase = MultiAudioLanguageListener.Base()
    var audioLanguages: SortedSet<String> = TreeSet()
        private set
    var currentAudioLanguage: String? = null
        private set

    init {
        player.addMultiAudioTrackListener(this)
    }

    override fun onMultiAudioTrackAvailable() {
        val tracks = player.audioTracks ?: return
        audioLanguages = tracks.mapNotNullTo(TreeSet()) { it.language }
        currentAudioLanguage = tracks.firstOrNull { it.isSelected }?.language
        if (audioLanguages.size > 1) {
            listenerBase.onMultiAudioLanguageAvailable(audioLanguages, currentAudioLanguage)
        }
    }
}

package com.dratemex.mobile.client.android.mediaitemprovider.utils

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem
import java.util.WeakHashMap

/**
 * What the nonce request of a media item carries, kept per item: the nonce itself and the mute
 * and autoplay state the player had when the item played.
 */
object MediaItemPalUtil {

    private class PalState {
        var nonce: String? = null
        var muted = false
        var autoPlay = false
    }

    private val states = WeakHashMap<MediaItem<*, *, *, *, *, *>, PalState>()

    private fun of(item: MediaItem<*, *, *, *, *, *>): PalState =
        synchronized(states) { states.getOrPut(item) { PalState() } }

    fun setNonceValue(item: MediaItem<*, *, *, *, *, *>, nonce: String?) {
        of(item).nonce = nonce
    }

    fun hasNonceValue(item: MediaItem<*, *, *, *, *, *>): Boolean = !getNonceValue(item).isNullOrEmpty()

    fun getNonceValue(item: MediaItem<*, *, *, *, *, *>): String? = synchronized(states) { states[item]?.nonce }

    fun setMuteState(item: MediaItem<*, *, *, *, *, *>, muted: Boolean) {
        of(item).muted = muted
    }

    fun isMuted(item: MediaItem<*, *, *, *, *, *>): Boolean = synchronized(states) { states[item]?.muted ?: false }

    fun setAutoPlayState(item: MediaItem<*, *, *, *, *, *>, autoPlay: Boolean) {
        of(item).autoPlay = autoPlay
    }
}

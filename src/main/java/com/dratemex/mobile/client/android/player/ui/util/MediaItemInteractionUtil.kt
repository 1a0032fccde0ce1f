package com.dratemex.mobile.client.android.player.ui.util

import com.dratemex.mobile.client.android.mediaitemprovider.data.MediaItem

import java.util.WeakHashMap

/**
 * Remembers what the user did with each media item (paused it, muted or unmuted it) and what the
 * player found (closed captions), for as long as the item is in use.
 */
object MediaItemInteractionUtil {

    private class Interaction {
        var userPaused = false
        var userMuted: Boolean? = null
        var closedCaptions = false
        var userError = false
        var pauseOverride = false
    }

    private val interactions = WeakHashMap<MediaItem<*, *, *, *, *, *>, Interaction>()

    private fun of(item: MediaItem<*, *, *, *, *, *>): Interaction =
        synchronized(interactions) { interactions.getOrPut(item) { Interaction() } }

    private fun peek(item: MediaItem<*, *, *, *, *, *>?): Interaction? =
        item?.let { synchronized(interactions) { interactions[it] } }

    @JvmStatic
    fun setUserPaused(item: MediaItem<*, *, *, *, *, *>, paused: Boolean) {
        of(item).userPaused = paused
    }

    @JvmStatic
    fun isUserPaused(item: MediaItem<*, *, *, *, *, *>?): Boolean = peek(item)?.userPaused ?: false

    @JvmStatic
    fun setUserMuted(item: MediaItem<*, *, *, *, *, *>, muted: Boolean) {
        of(item).userMuted = muted
    }

    @JvmStatic
    fun isUserMuted(item: MediaItem<*, *, *, *, *, *>?): Boolean = peek(item)?.userMuted ?: false

    /** Whether the user muted or unmuted this item at all. */
    @JvmStatic
    fun hasUserMuteInteraction(item: MediaItem<*, *, *, *, *, *>?): Boolean = peek(item)?.userMuted != null

    @JvmStatic
    fun setClosedCaptions(item: MediaItem<*, *, *, *, *, *>, available: Boolean) {
        of(item).closedCaptions = available
    }

    @JvmStatic
    fun isClosedCaptionsAvailable(item: MediaItem<*, *, *, *, *, *>?): Boolean = peek(item)?.closedCaptions ?: false

    @JvmStatic
    fun isUserError(item: MediaItem<*, *, *, *, *, *>?): Boolean = peek(item)?.userError ?: false

    @JvmStatic
    fun isPauseOverride(item: MediaItem<*, *, *, *, *, *>?): Boolean = peek(item)?.pauseOverride ?: false
}

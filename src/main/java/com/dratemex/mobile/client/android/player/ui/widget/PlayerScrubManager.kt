/*
 * Fans scrub events out by player: listeners register per player, and the seek bar's three calls
 * reach every listener registered for that player. Registration and lookup hold the lock, but
 * delivery runs outside it over the copy-on-write set, so a listener may add or remove listeners
 * during delivery without breaking the loop. Use the one instance from getInstance.
 */
package com.dratemex.mobile.client.android.player.ui.widget

import com.dratemex.mobile.client.android.player.VDMSPlayer
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Tells everyone interested in a player (rules, controls) when the user scrubs its seek bar:
 * the seek bar reports start, progress and end for its player, each listener of that player
 * receives them.
 */
class PlayerScrubManager private constructor() {

    interface PlayerScrubListener {
        fun onScrubStart(currentPositionMs: Long, scrubbingStartPositionMs: Long)

        fun onScrubProgress(toPositionMs: Long, fromPositionMs: Long)

        fun onScrubEnd(currentPositionMs: Long, scrubbingEndPositionMs: Long)
    }

    /**
     * Weak keys let a player no longer held elsewhere drop out along with its set; listeners stay
     * held until removed.
     */
    private val listeners = WeakHashMap<VDMSPlayer, CopyOnWriteArraySet<PlayerScrubListener>>()

    @Synchronized
    fun addListener(player: VDMSPlayer, listener: PlayerScrubListener) {
        // The set is created with a player's first listener; adding the same listener twice keeps
        // it once.
        listeners.getOrPut(player) { CopyOnWriteArraySet() }.add(listener)
    }

    @Synchronized
    fun removeListener(player: VDMSPlayer, listener: PlayerScrubListener) {
        listeners[player]?.remove(listener)
    }

    /**
     * A null or unknown player gets an empty set, so the on* calls do nothing for it.
     */
    @Synchronized
    private fun listenersOf(player: VDMSPlayer?): Set<PlayerScrubListener> =
        player?.let { listeners[it] } ?: emptySet()

    fun onScrubStart(player: VDMSPlayer?, currentPositionMs: Long, scrubbingStartPositionMs: Long) =
        listenersOf(player).forEach { it.onScrubStart(currentPositionMs, scrubbingStartPositionMs) }

    fun onScrubProgress(player: VDMSPlayer?, toPositionMs: Long, fromPositionMs: Long) =
        listenersOf(player).forEach { it.onScrubProgress(toPositionMs, fromPositionMs) }

    fun onScrubEnd(player: VDMSPlayer?, currentPositionMs: Long, scrubbingEndPositionMs: Long) =
        listenersOf(player).forEach { it.onScrubEnd(currentPositionMs, scrubbingEndPositionMs) }

    companion object {
        private val INSTANCE = PlayerScrubManager()

        @JvmStatic
        fun getInstance(): PlayerScrubManager = INSTANCE
    }
}

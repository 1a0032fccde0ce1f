/*
 * Holds weak references to player views, so the pool never keeps a view alive. add() refuses a
 * view that is already present (compared by identity) and returns false. iterator() returns the
 * raw references, whose get() is null once a view has been collected.
 */
package com.yahoo.mobile.client.android.abu.video.playerview

import com.dratemex.mobile.client.android.player.ui.PlayerView
import java.lang.ref.WeakReference

class PlayerViewWeakReferencePool {

    private val list: MutableList<WeakReference<PlayerView>> = ArrayList()

    internal fun add(playerView: PlayerView): Boolean {
        if (list.none { it.get() === playerView }) {
            list.add(WeakReference(playerView))
            return true
        }
        return false
    }

    internal fun remove(playerView: PlayerView): Boolean {
        // Returns true if at least one entry referring to this exact view was removed.
        return list.removeAll {
            it.get() === playerView
        }
    }

    fun clear() {
        list.clear()
    }

    internal fun iterator(): Iterator<WeakReference<PlayerView>> {
        return list.iterator()
    }
}

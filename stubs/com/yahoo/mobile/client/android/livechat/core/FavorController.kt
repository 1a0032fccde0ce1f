// Stand-in for the live-chat library's room "like" counter (the library is not served by any
// registry): the counts live in this process; every started controller of a room hears each like.
package com.yahoo.mobile.client.android.livechat.core

import com.yahoo.mobile.client.android.livechat.core.model.firebase.Favor
import java.util.concurrent.CopyOnWriteArraySet

class FavorController(private val roomId: String) : DataObserver<Favor>() {

    /**
     * Publishes the room's current count at once, then every change until stop.
     */
    fun start() {
        started.getOrPut(roomId) { CopyOnWriteArraySet() }.add(this)
        publish(Favor(counts[roomId] ?: 0L))
    }

    fun stop() {
        started[roomId]?.remove(this)
    }

    fun sendLike() {
        val favor = synchronized(counts) {
            Favor((counts[roomId] ?: 0L) + 1).also { counts[roomId] = it.favorCount }
        }
        started[roomId]?.forEach { it.publish(favor) }
    }

    private companion object {
        val counts = HashMap<String, Long>()
        val started = HashMap<String, CopyOnWriteArraySet<FavorController>>()
    }
}

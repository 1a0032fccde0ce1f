// Stand-in for the live-chat library's PK ("player against player") cheer counter (the library is
// not served by any registry): the two sides' tallies live in this process; every started
// controller of a room hears each cheer.
package com.yahoo.mobile.client.android.livechat.core

import com.yahoo.mobile.client.android.livechat.core.model.firebase.PkCheers
import java.util.concurrent.CopyOnWriteArraySet

class PkCheersController(private val roomId: String) : DataObserver<PkCheers>() {

    fun start() {
        started.getOrPut(roomId) { CopyOnWriteArraySet() }.add(this)
        publish(current())
    }

    fun stop() {
        started[roomId]?.remove(this)
    }

    fun abort() {
        stop()
        setDataUpdateListener(null)
    }

    /**
     * One cheer for a side (0 or 1).
     */
    fun cheer(side: Int) {
        val cheers = synchronized(tallies) {
            tallies.getOrPut(roomId) { LongArray(2) }.also { it[side]++ }.copyOf()
        }
        started[roomId]?.forEach { it.publish(PkCheers(roomId, cheers)) }
    }

    private fun current(): PkCheers = synchronized(tallies) {
        PkCheers(roomId, tallies[roomId]?.copyOf() ?: LongArray(2))
    }

    private companion object {
        val tallies = HashMap<String, LongArray>()
        val started = HashMap<String, CopyOnWriteArraySet<PkCheersController>>()
    }
}

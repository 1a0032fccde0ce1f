// Stand-in for the live-status service's client (see ConnectionStatusUpdater): one updater per
// stream uuid in this process; it sends nothing and receives no status.
package com.yahoo.mobile.client.android.abu.tv.live

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class ClientStatusUpdater private constructor(uuid: String) : ConnectionStatusUpdater(uuid) {

    /** The updater is dropped from the per-uuid table, so a later getInstance opens a new one. */
    override fun stop() {
        super.stop()
        updaters.remove(uuid, this)
    }

    companion object {
        private val updaters = ConcurrentHashMap<String, ClientStatusUpdater>()

        @JvmStatic
        fun getInstance(context: Context, uuid: String): ClientStatusUpdater =
            updaters.getOrPut(uuid) { ClientStatusUpdater(uuid) }
    }
}

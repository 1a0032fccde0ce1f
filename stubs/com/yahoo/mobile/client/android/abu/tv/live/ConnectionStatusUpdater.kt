// Stand-in for the live-status service's client (the connection over which a live stream's server
// tells its watchers the stream's status; 11 = the live stream has completed). There is no such
// server here: a connection is made in this process only and no status ever arrives over it.
package com.yahoo.mobile.client.android.abu.tv.live

import android.os.Bundle

/**
 * A connection to the live-status service for one stream: while started, it tells its listener
 * that the connection is made, then each status the service sends.
 */
abstract class ConnectionStatusUpdater(val uuid: String) {

    interface Listener {
        fun onConnectionCreated(data: Bundle)

        fun onStatusUpdate(status: Int)
    }

    @Volatile
    private var listener: Listener? = null

    @Volatile
    var isStarted = false
        private set

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Opens the connection; the listener is told it is made (data: the stream's uuid). */
    open fun start() {
        if (isStarted) return
        isStarted = true
        listener?.onConnectionCreated(Bundle().apply { putString(KEY_UUID, uuid) })
    }

    /** Closes the connection. */
    open fun stop() {
        isStarted = false
    }

    companion object {
        const val KEY_UUID = "uuid"
    }
}

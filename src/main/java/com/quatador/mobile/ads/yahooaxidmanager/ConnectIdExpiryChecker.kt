/*
 * Sets a user extent's refreshDue to whether now has reached refreshTimestamp, using the current
 * event's timestamp or else the global clock.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk
import behaviorgraph.Graph

internal class ConnectIdExpiryChecker(private val graph: Graph,
                             private val connectIdUserExtent: ConnectIdUserExtent) : ExtentThunk<ConnectIdUserExtent> {

    override fun invoke(incomingExtent: ConnectIdUserExtent) {
        fun checkExpiration() {
            fun now() = graph.currentEvent?.timestamp ?: Global.getInstance().now()
            // For example, refreshTimestamp 5000 and now 5000 give true, while now 4999 gives
            // false.
            val due = now() >= connectIdUserExtent.refreshTimestamp.value
            connectIdUserExtent.refreshDue.update(due)
        }
        checkExpiration()
    }
}

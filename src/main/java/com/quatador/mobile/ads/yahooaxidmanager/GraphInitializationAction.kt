/*
 * Adds the global extent and the LiveIntent, LiveRamp and ConnectId extents to the behavior graph
 * in one action.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import androidx.browser.trusted.f
import behaviorgraph.Thunk

class GraphInitializationAction(private val global: Global) : Thunk {
    override fun invoke() {
        global.also { g ->
            g.globalExtent.addToGraph()
            // Once this event is done, the one-second timer ticks (f: Global.schedulePeriodicTimer).
            g.globalExtent.sideEffect(null, f())

            // Each provider extent is given the global extent's lifetime before it is added, so
            // they share one lifetime.
            g.globalExtent.unifyLifetime(g.liveIntentExtent)
            g.liveIntentExtent.addToGraph()

            g.globalExtent.unifyLifetime(g.liveRampExtent)
            g.liveRampExtent.addToGraph()

            g.globalExtent.unifyLifetime(g.connectIdExtent)
            g.connectIdExtent.addToGraph()
        }
    }
}

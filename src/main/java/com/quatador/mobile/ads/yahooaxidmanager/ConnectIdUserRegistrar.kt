/*
 * After the cache loads, ensures the current consent record's guid has a ConnectIdUserExtent and
 * points currentUserExtent at it. If none matches, a new extent is created as a child lifetime of
 * connectIdExtent and added to the graph. Nothing changes when there is no consent record or guid.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk
import behaviorgraph.Graph

class ConnectIdUserRegistrar(private val graph: Graph,
                             private val connectIdExtent: ConnectIdExtent,
                             private val globalExtent: GlobalExtent) : ExtentThunk<ConnectIdExtent> {

    override fun invoke(incomingExtent: ConnectIdExtent) {
        fun updateExtentRegistry() {
            if (!connectIdExtent.cacheLoaded.value) return

            connectIdExtent.userExtents.apply {
                val consentRecord = globalExtent.currentUserConsentRecord.value
                val guid = consentRecord?.guid ?: return

                var extents = value
                // Extents are created only for guids not yet listed, so each guid appears once.
                if (extents.none { it.guid == guid }) {
                    val newExtent = ConnectIdUserExtent(graph, guid).apply {
                        connectIdExtent.addChildLifetime(this)
                        addToGraph()
                    }
                    extents = extents.plus(newExtent)
                }

                // The guid is guaranteed present by the step above, so this lookup finds an
                // extent.
                connectIdExtent.currentUserExtent.update(extents.firstOrNull { it.guid == guid })
                update(extents)
            }
        }
        updateExtentRegistry()
    }

}

package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk
import behaviorgraph.Graph

/**
 * Keeps one LiveRamp user extent per signed-in guid (added to the graph under the LiveRamp
 * extent's lifetime) and points currentUser at the current consent record's guid.
 */
class LiveRampSyncThunk(
    private val extent: LiveRampExtent,
    private val globalExtent: GlobalExtent,
    private val graph: Graph,
) : ExtentThunk<LiveRampExtent> {
    override fun invoke(invokedExtent: LiveRampExtent) {
        if (!extent.cachedIdSetsChecked.value) return
        val guid = globalExtent.currentUserConsentRecord.value?.guid ?: return
        var users = extent.users.value
        if (users.none { it.guid == guid }) {
            val user = LiveRampUserExtent(graph, guid).apply {
                extent.addChildLifetime(this)
                addToGraph()
            }
            users = users + user
        }
        extent.currentUser.update(users.firstOrNull { it.guid == guid })
        extent.users.update(users)
    }
}

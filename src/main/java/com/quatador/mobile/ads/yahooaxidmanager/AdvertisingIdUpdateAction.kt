/*
 * Records the finished advertising-ID fetch, its ID and its limited-tracking flag in the global
 * extent.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.Thunk

class AdvertisingIdUpdateAction(
    private val global: Global,
    private val aaid: String?,
    private val limitedAdTracking: Boolean?
) : Thunk {
    override fun invoke() {
        global.globalExtent.aaidFetchComplete.update(true)
        global.globalExtent.aaid.update(aaid)
        // A null flag from the fetch is stored as false.
        global.globalExtent.isLimitedAdTrackingEnabled.update(limitedAdTracking ?: false)
    }
}

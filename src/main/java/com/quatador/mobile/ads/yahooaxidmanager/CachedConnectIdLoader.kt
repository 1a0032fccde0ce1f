/*
 * Loads the cached connect ID collection from shared preferences into connectIdExtent, but only
 * once the SDK is initialized and connect ID is enabled. The stored JSON is parsed, and parse
 * failures are logged to analytics. Entries that have already expired are dropped before the
 * result is published as cachedCollection. Every path past the guards sets cacheLoaded to true, so
 * the load runs at most once, and the merger and registrar wait on that flag.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk
import behaviorgraph.Graph
import com.quatador.mobile.ads.yahooaxidmanager.event.ConnectCachedIdParsingFailure
import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectIdCollection
import com.quatador.mobile.ads.yahooaxidmanager.utils.GsonUtils.fromJson

class CachedConnectIdLoader(
    private val graph: Graph,
    private val connectIdExtent: ConnectIdExtent,
    private val globalExtent: GlobalExtent
) : ExtentThunk<ConnectIdExtent> {

    override fun invoke(incomingExtent: ConnectIdExtent) {
        fun loadCachedConnectId() {
            if (!globalExtent.sdkInitialized.value) return
            if (!connectIdExtent.enabled.value) return
            // Once loaded, later invocations stop here, even if nothing was stored or the stored
            // text failed to parse.
            if (connectIdExtent.cacheLoaded.value) return

            fun storageKey() = "com.yahoo.axidManager.cid"
            val connectIdStr = Global.getInstance().sharedPreferences?.getString(storageKey(), null)
            if (connectIdStr == null) {
                connectIdExtent.cacheLoaded.update(true)
                return
            }

            val (collection, e) = connectIdStr.fromJson<ConnectIdCollection>(ConnectIdCollection::class.java)
            if (collection == null) {
                Global.getInstance().analytics.logEvent(ConnectCachedIdParsingFailure(connectIdStr,e))
                connectIdExtent.cacheLoaded.update(true)
                return
            }

            // Make sure we aren't storing any ids that have since expired
            val now = graph.currentEvent?.timestamp ?: Global.getInstance().now()
            // Entries are kept when expiration is at least now, so an id expiring exactly at now
            // survives; the copy into a HashMap gives ids a mutable map again.
            collection.ids = collection.ids.filter {
                it.value.expiration >= now
            }.let {
                HashMap(it)
            }

            fun prime() {
                connectIdExtent.cachedCollection.update(collection)
                connectIdExtent.cacheLoaded.update(true)
            }
            prime()
        }
        loadCachedConnectId()
    }
}

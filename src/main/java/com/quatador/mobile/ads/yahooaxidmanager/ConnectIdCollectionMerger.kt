/*
 * Rebuilds the live connect ID collection whenever cacheLoaded is true. On the event where the
 * cache just loaded, it starts from the cached collection. Otherwise it starts from a copy of the
 * current collection. It then overlays each user extent's id and persists the result through a
 * side effect.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk
import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectIdCollection

class ConnectIdCollectionMerger(private val connectIdExtent: ConnectIdExtent,
                                private val globalExtent: GlobalExtent) : ExtentThunk<ConnectIdExtent> {

    override fun invoke(incomingExtent: ConnectIdExtent) {
        fun mergeConnectIdCollections() {
            val cacheLoaded = connectIdExtent.cacheLoaded
            if (!cacheLoaded.value) return

            connectIdExtent.collection.apply {
                val collection = if (cacheLoaded.justUpdated) {
                    connectIdExtent.cachedCollection.value ?: ConnectIdCollection(HashMap())
                } else {
                    // The copy keeps the previous value's map from being changed in place.
                    ConnectIdCollection(ids = value?.ids?.let { HashMap(it) } ?: HashMap())
                }
                // A user extent's non-null id overwrites any cached entry with the same guid; null
                // ids leave existing entries untouched.
                connectIdExtent.userExtents.value.forEach { extent ->
                    extent.id.value?.let { collection.ids[extent.guid] = it }
                }
                update(collection)
                // Storing is scheduled only in events where the collection resource reports an
                // update.
                if (justUpdated) {
                    // Run side effect only when we have something to save
                    connectIdExtent.sideEffect { store(globalExtent, connectIdExtent) }
                }
            }
        }
        mergeConnectIdCollections()
    }
}

package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.Extent
import behaviorgraph.Graph
import com.google.gson.Gson
import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectIdCollection
import kotlin.random.Random

/**
 * The ConnectID side of the identity graph: whether the feature is on (the SDK's and the remote
 * config's switches), the ids kept on the device (loaded once, then merged with each user's live
 * id and stored again), one user extent per signed-in guid and which of them is current, and the
 * control bucket and retry settings.
 */
open class ConnectIdExtent(graph: Graph, globalExtent: GlobalExtent) : Extent<ConnectIdExtent>(graph) {
    companion object {
        const val CONNECT_ID_COLLECTION_KEY = "com.yahoo.axidManager.cid"
        const val DEFAULT_CONNECT_ID_CONTROL_BUCKET_SIZE = 0.02

        /** Seconds to wait before each retry of a failed request. */
        val DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS: List<Double> = listOf(10.0, 60.0, 300.0, 1800.0)
    }

    val featureEnabledSdkConfig = state(false)
    val featureEnabledRemoteConfig = state(true)
    val featureEnabled = state(false)

    /** The same state as featureEnabled. */
    val enabled get() = featureEnabled

    val cacheLoaded = state(false)

    /** The same state as cacheLoaded. */
    val cachedIdChecked get() = cacheLoaded

    val cachedCollection = state<ConnectIdCollection?>(null)

    /** The same state as cachedCollection. */
    val cachedIds get() = cachedCollection

    val collection = state<ConnectIdCollection?>(null)

    internal val userExtents = state<List<ConnectIdUserExtent>>(listOf())
    internal val currentUserExtent = state<ConnectIdUserExtent?>(null)

    /** The same state as currentUserExtent. */
    internal val currentUser get() = currentUserExtent

    val controlBucketSize = state(DEFAULT_CONNECT_ID_CONTROL_BUCKET_SIZE)
    val retryTimes = state(DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS)

    init {
        // The feature needs both the SDK's and the remote config's switch.
        behavior()
            .supplies(featureEnabled)
            .demands(featureEnabledSdkConfig, featureEnabledRemoteConfig)
            .runs { featureEnabled.update(featureEnabledSdkConfig.value && featureEnabledRemoteConfig.value) }

        behavior()
            .supplies(cacheLoaded, cachedCollection)
            .demands(didAdd, globalExtent.sdkInitialized, featureEnabled)
            .runs(CachedConnectIdLoader(graph, this, globalExtent))

        behavior()
            .supplies(userExtents, currentUserExtent)
            .demands(cacheLoaded, globalExtent.currentUserConsentRecord)
            .runs(ConnectIdUserRegistrar(graph, this, globalExtent))

        // Re-linked whenever the user list changes, so each user's id is demanded.
        behavior()
            .supplies(collection)
            .demands(cacheLoaded, cachedCollection, userExtents)
            .dynamicDemands(listOf(userExtents)) { extent, demands -> extent.userExtents.value.forEach { demands.add(it.id) } }
            .runs(ConnectIdCollectionMerger(this, globalExtent))
    }

    /** Returns a value in [0, 1); open so the bucketing draw can be replaced. */
    open fun bucketAssignmentRandomNumber(): Double = Random.nextDouble()
}

/** Keeps the merged ConnectIDs on the device, when the current consent allows local storage. */
internal fun store(globalExtent: GlobalExtent, connectIdExtent: ConnectIdExtent) {
    val collection = connectIdExtent.collection.value ?: return
    if (globalExtent.currentUserConsentRecord.value?.isLocalStorageAccessAllowed != true) return
    Global.getInstance().sharedPreferences?.edit()
        ?.putString(ConnectIdExtent.CONNECT_ID_COLLECTION_KEY, Gson().toJson(collection))
        ?.apply()
}

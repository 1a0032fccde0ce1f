/*
 * Holds the graph states for one id-resolution feature and wires four behaviors that derive them.
 * featureEnabled is derived from the SDK and remote config flags. Once the SDK is initialized and
 * this extent has been added, a cache behavior fills cachedIdSets and sets cachedIdSetsChecked.
 * Both the user sync and the merge into idSets depend on that check, so neither acts on cache
 * results before it has run.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.Extent
import behaviorgraph.Graph

import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSetCollection
import com.quatador.mobile.ads.yahooaxidmanager.utils.LiveRampUtils

import kotlin.random.Random

open class LiveRampExtent(graph: Graph, globalExtent: GlobalExtent): Extent<LiveRampExtent>(graph) {
    companion object {
        const val LIVE_RAMP_ID_SETS_KEY = "com.yahoo.axidManager.lr"
        val TAG = LiveRampExtent::class.java.simpleName
    }

    val idSets = state<LiveRampIdSetCollection?>(null)
    val cachedIdSetsChecked = state(false)
    val cachedIdSets = state<LiveRampIdSetCollection?>(null)

    val users = state<List<LiveRampUserExtent>>(listOf())
    val currentUser = state<LiveRampUserExtent?>(null)

    val featureEnabledSdkConfig = state(false)
    val featureEnabledRemoteConfig = state(true)
    val featureEnabled = state(false)

    // should we drop existing Envelopes and fetch new when Consent resurfaces?
    // disabled by default
    val dropEnvelopesOnConsentRefresh = state(false)
    // one day in milliseconds
    val noConsentExpirationTime = state(86400000L)
    val envelopesUnavailableExpirationTime = state(86400000L)
    val envelopesUnavailableStatusCodes = state(LiveRampUtils.DEFAULT_ENVELOPES_UNAVAILABLE_STATUS_CODES)
    // two weeks in milliseconds
    val envelopesExpirationTime = state(1209600000L)
    val controlRampIdBucketSizePercent = state(0.02)
    val controlPairIdBucketSizePercent = state(0.02)
    val retryTimes = state(LiveRampUtils.DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS)

    init {
        behavior()
            .supplies(featureEnabled)
            .demands(featureEnabledRemoteConfig, featureEnabledSdkConfig)
            .runs(LiveRampFeatureThunk(this))

        // order() on envelopesExpirationTime makes it an ordering-only demand, so a change to it
        // alone does not rerun the cache load.
        behavior()
            .supplies(cachedIdSetsChecked, cachedIdSets)
            .demands(
                didAdd,
                globalExtent.sdkInitialized,
                featureEnabled,
                envelopesExpirationTime.order()
            )
            .runs(LiveRampCacheThunk(globalExtent, this, graph))

        behavior()
            .supplies(users, currentUser)
            .demands(globalExtent.currentUserConsentRecord, cachedIdSetsChecked)
            .runs(LiveRampSyncThunk(this, globalExtent, graph))

        // The dynamic demands are recomputed from users, so the merge also reruns on state inside
        // each user extent that LiveRampDemandsThunk links.
        behavior()
            .supplies(idSets)
            .demands(cachedIdSets, cachedIdSetsChecked, users)
            .dynamicDemands(listOf(users), links = LiveRampDemandsThunk())
            .runs(LiveRampMergeThunk(this, globalExtent))
    }

    /**
     * Uniform in [0.0, 1.0). The method is open so a subclass can return a fixed value.
     */
    open fun bucketAssignmentRandomNumber(): Double {
        return Random.nextDouble()
    }
}

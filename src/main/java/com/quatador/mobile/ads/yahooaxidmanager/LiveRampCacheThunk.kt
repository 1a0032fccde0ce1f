package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk
import behaviorgraph.Graph
import com.google.gson.Gson
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSetCollection

/**
 * Reads the LiveRamp id sets kept on the device once, after the SDK started and while LiveRamp is
 * on; the check counts as done even when there is nothing (or nothing readable) to read.
 */
class LiveRampCacheThunk(
    private val globalExtent: GlobalExtent,
    private val extent: LiveRampExtent,
    private val graph: Graph,
) : ExtentThunk<LiveRampExtent> {
    override fun invoke(invokedExtent: LiveRampExtent) {
        if (!globalExtent.sdkInitialized.value || !extent.featureEnabled.value || extent.cachedIdSetsChecked.value) return
        val json = Global.getInstance().sharedPreferences?.getString(LiveRampExtent.LIVE_RAMP_ID_SETS_KEY, null)
        val collection = json?.let {
            try {
                Gson().fromJson(it, LiveRampIdSetCollection::class.java)
            } catch (e: Exception) {
                Debug.logException(LiveRampExtent.TAG, "Failed to read the cached LiveRamp id sets", e)
                null
            }
        }
        extent.cachedIdSets.update(collection)
        extent.cachedIdSetsChecked.update(true)
    }
}

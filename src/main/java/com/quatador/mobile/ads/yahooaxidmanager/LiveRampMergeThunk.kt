package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.ExtentThunk
import com.google.gson.Gson
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSetCollection

/**
 * Merges each user's id set into the collection (starting from the cached one on the event the
 * cache check finished) and keeps the collection on the device when it changed and the consent
 * allows local storage.
 */
class LiveRampMergeThunk(
    private val extent: LiveRampExtent,
    private val globalExtent: GlobalExtent,
) : ExtentThunk<LiveRampExtent> {
    override fun invoke(invokedExtent: LiveRampExtent) {
        if (!extent.cachedIdSetsChecked.value) return
        val merged = if (extent.cachedIdSetsChecked.justUpdated) {
            extent.cachedIdSets.value ?: LiveRampIdSetCollection(HashMap())
        } else {
            LiveRampIdSetCollection(extent.idSets.value?.let { HashMap(it.idSets) } ?: HashMap())
        }
        extent.users.value.forEach { user -> user.idSet.value?.let { merged.idSets[user.guid] = it } }
        extent.idSets.update(merged)
        if (extent.idSets.justUpdated) {
            extent.sideEffect {
                if (globalExtent.currentUserConsentRecord.value?.isLocalStorageAccessAllowed == true) {
                    Global.getInstance().sharedPreferences?.edit()
                        ?.putString(LiveRampExtent.LIVE_RAMP_ID_SETS_KEY, Gson().toJson(merged))
                        ?.apply()
                }
            }
        }
    }
}

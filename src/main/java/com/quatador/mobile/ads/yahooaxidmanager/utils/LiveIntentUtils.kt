package com.quatador.mobile.ads.yahooaxidmanager.utils

import com.google.gson.Gson
import com.quatador.mobile.ads.yahooaxidmanager.Global
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentIdSet
import com.quatador.mobile.privacy.ConsentRecord

/**
 * The LiveIntent ids kept between requests, per consent record (hash): in memory always, and on
 * the device while limited ad tracking is off and the consent allows local storage.
 */
object LiveIntentUtils {

    /** Seconds to wait before each retry of a failed request. */
    val DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS: List<Double> = listOf(10.0, 60.0, 300.0, 1800.0)

    const val STORAGE_KEY = "com.yahoo.axidManager.li"

    private val inMemory = HashMap<String, LiveIntentIdSet>()

    /** The ids kept for the consent record's hash (memory first, then the device), or null. */
    @Synchronized
    fun getIdsForConsentRecord(consentRecord: ConsentRecord?, consentRecordHash: String?): LiveIntentIdSet? {
        if (consentRecordHash.isNullOrEmpty()) return null
        inMemory[consentRecordHash]?.let { return it }
        if (consentRecord?.isLocalStorageAccessAllowed != true) return null
        val json = Global.instance.sharedPreferences?.getString(STORAGE_KEY, null) ?: return null
        val stored = try {
            Gson().fromJson(json, LiveIntentIdSet::class.java)
        } catch (e: Exception) {
            null
        }
        return stored?.takeIf { it.hashDigest == consentRecordHash }
    }

    /**
     * Keeps idSet for its consent record hash, until expireDate when given; with memoryOnly (limited
     * ad tracking on) nothing is written to the device.
     */
    @Synchronized
    fun saveIdsForConsentRecord(idSet: LiveIntentIdSet, memoryOnly: Boolean, expireDate: Long?) {
        val kept = if (expireDate != null) idSet.copy(expire = expireDate) else idSet
        kept.hashDigest?.let { inMemory[it] = kept }
        if (!memoryOnly) {
            Global.instance.sharedPreferences?.edit()?.putString(STORAGE_KEY, Gson().toJson(kept))?.apply()
        }
    }
}

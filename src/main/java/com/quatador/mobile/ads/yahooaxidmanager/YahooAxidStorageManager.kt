package com.quatador.mobile.ads.yahooaxidmanager

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.gson.Gson
import com.quatador.mobile.ads.yahooaxidmanager.event.AxidCacheHitEvent
import com.quatador.mobile.ads.yahooaxidmanager.event.AxidCacheMissEvent
import com.quatador.mobile.ads.yahooaxidmanager.event.AxidMapCacheParsingFailureEvent
import com.quatador.mobile.ads.yahooaxidmanager.model.AxidData
import com.quatador.mobile.ads.yahooaxidmanager.model.AxidMap
import com.quatador.mobile.ads.yahooaxidmanager.utils.GsonUtils.fromJson
import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils

/**
 * Class to handle storing and retrieving AXIDs from cache. AXIDs are categorized by ad platform. We store
 * the AXIDs as a map keyed by the GUID and categorized by ad platform. Additionally, we hash the
 * consent record and store the consent record hash along side the AXIDs. If the consent record
 * used to generate the AXID is different from the current consent record then we null out the AXID and pretend that
 * it was never retrieved
 */
class YahooAxidStorageManager(val context: Context) {

    companion object {
        /**
         * A null GUID and this value both map to the plain LAST_FETCHED_AXID key in getStorageKey,
         * so logged-out AXIDs share one unhashed entry.
         */
        const val LOGGED_OUT_USER_GUID = "device"
        const val LAST_FETCHED_AXID = "last_fetched_axid"

        const val DEFAULT_USE_LOCAL_STORAGE = true

        const val DEFAULT_USE_INSTANCE_STORAGE = true

        // This value is used to determine whether an AXID is expired, unless
        // axidExpirationTime is overwritten
        const val DEFAULT_AXID_EXPIRATION_TIME: Long = 24 * 60 * 60 * 1000 // 24 hours

        // Drops every AXID whose expiration time has passed
        private fun clearExpiredAxids(axidMap: AxidMap?) {
            if (axidMap != null) {
                val now = System.currentTimeMillis()
                axidMap.gamAxidData?.expiration?.let {
                    // The comparison is strict, so an AXID expiring exactly now is kept. An entry
                    // with a null expiration is never dropped.
                    if (it < now) {
                        axidMap.gamAxidData = null
                    }
                }
                axidMap.taboolaAxidData?.expiration?.let {
                    if (it < now) {
                        axidMap.taboolaAxidData = null
                    }
                }
                axidMap.dv360AxidData?.expiration?.let {
                    if (it < now) {
                        axidMap.dv360AxidData = null
                    }
                }
                axidMap.ydspAxidData?.expiration?.let {
                    if (it < now) {
                        axidMap.ydspAxidData = null
                    }
                }
            }
        }
    }

    // These booleans can be set to false to disable certain storage strategies. By default,
    // YahooAxidManager uses both the Android SharedPreferences and an in memory HashMap
    // to cache AXIDs.
    var useLocalStorage = DEFAULT_USE_LOCAL_STORAGE
    var useInstanceStorage = DEFAULT_USE_INSTANCE_STORAGE

    /**
     * Global's SharedPreferences is used when set; otherwise a private file named after the
     * package is used.
     */
    private val sharedPreferences: SharedPreferences = Global.getInstance().sharedPreferences
            ?: context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)

    private val axidMapCache = HashMap<String, AxidMap>() // need to key by GUID hash

    /**
     * Milliseconds added to the current time in storeAxid; the default 86,400,000 is 24 hours. A
     * change only affects AXIDs stored afterwards.
     */
    var axidExpirationTime = DEFAULT_AXID_EXPIRATION_TIME // can be overwritten

    /**
     * Global's privacy is a lateinit property that may not be set yet, so the Factory instance is
     * used in that case.
     */
    private val privacy = try {
        Global.getInstance().privacy
    } catch (e: UninitializedPropertyAccessException) {
        Factory.getInstance().privacy(context)
    }

    /**
     * Returns null for an unknown mode, missing data, or a consent hash mismatch. A hit is only
     * logged for a non-empty AXID. Events fall back to the current consent record's GUID, then to
     * "".
     */
    fun getAxid(guid: String?, network: YahooAxidManager.YahooAxidRequestMode): String? {
        val axidMap = getAxidMap(guid)

        val axidData: AxidData? = when (network) {
            YahooAxidManager.YahooAxidRequestMode.GAM -> axidMap.gamAxidData
            YahooAxidManager.YahooAxidRequestMode.TABOOLA -> axidMap.taboolaAxidData
            YahooAxidManager.YahooAxidRequestMode.DV360 -> axidMap.dv360AxidData
            YahooAxidManager.YahooAxidRequestMode.YDSP -> axidMap.ydspAxidData
            else -> { return null }
        }

        if (axidData == null) return null
        val consentRecordHash = axidData.consentRecordHash
        val consentRecord = privacy.getConsentRecordByGuid(guid)
        val localConsentRecordHash = YahooAxidUtils.getConsentRecordHash(consentRecord)
        // The consent record changed after this AXID was stored, so it is reported as a miss. The
        // entry itself stays in the map.
        if (consentRecordHash != localConsentRecordHash) {
            Global.getInstance().analytics.logEvent(AxidCacheMissEvent(guid ?: privacy.currentConsentRecord.guid ?: ""))
            Log.d(YahooAxidManager.TAG, "Returning null as consent record hash mismatch for AXID cache. GUID: $guid")
            return null
        }
        val axid = axidData.axid
        if (!axid.isNullOrEmpty()) {
            Global.getInstance().analytics.logEvent(AxidCacheHitEvent(guid ?: privacy.currentConsentRecord.guid ?: ""))
        }
        return axidData.axid
    }

    /**
     * Returns the instance held in axidMapCache, so a caller mutating it, as storeAxid does, also
     * mutates the in-memory cache.
     */
    fun getAxidMap(guid: String?): AxidMap {
        // if no guid is provided, fall back to stitching to current consent record
        // if no provided guid and no guid in current consent record then axidMap is blank
        val consentRecord = privacy.getConsentRecordByGuid(guid)
        // With no GUID anywhere, a fresh empty map is returned and nothing is cached or logged.
        val currentGuid = guid ?: consentRecord.guid ?: return AxidMap()
        val storageKey = getStorageKey(currentGuid)

        // An in-memory hit is returned before the consent's local-storage check, and expiry is
        // only applied when loading from SharedPreferences.
        if (useInstanceStorage) {
            val axidMap = axidMapCache[storageKey]
            if (axidMap != null) return axidMap
        }

        // if local storage is not allowed
        // we short circuit before even accessing shared preferences
        if (!useLocalStorage || !consentRecord.isLocalStorageAccessAllowed) {
            Global.getInstance().analytics.logEvent(AxidCacheMissEvent(currentGuid))
            return AxidMap()
        }

        // Serialises this read with the write in storeAxidMap.
        synchronized(this) {
            val axidMapStr = sharedPreferences.getString(storageKey, null)
            if (axidMapStr != null) {
                val (axidMap, e) = axidMapStr.fromJson<AxidMap>(AxidMap::class.java)
                // Expired entries are removed before the emptiness check, so a map whose AXIDs
                // have all expired counts as a miss and is not cached.
                clearExpiredAxids(axidMap)
                if (axidMap != null && !axidMap.isEmpty()) {
                    axidMapCache[storageKey] = axidMap
                    return axidMap
                } else if (e != null) {
                    Global.getInstance().analytics.logEvent(AxidMapCacheParsingFailureEvent(axidMapStr, e))
                    return AxidMap()
                }
            }
        }

        Global.getInstance().analytics.logEvent(AxidCacheMissEvent(currentGuid))
        return AxidMap()
    }

    /**
     * Example: null or "device" gives "last_fetched_axid"; any other GUID gives "<hashed
     * guid>_last_fetched_axid".
     */
    internal fun getStorageKey(guid: String?): String {
        return if (guid == null || guid == LOGGED_OUT_USER_GUID) {
            LAST_FETCHED_AXID
        } else {
            "${YahooAxidUtils.getHashedGuid(guid)}_$LAST_FETCHED_AXID"
        }
    }

    /**
     * Starts from the existing map so other networks' AXIDs are kept. Example: stored at 1,000 ms
     * with the default, expiration is 86,401,000. The consent hash captured here is what getAxid
     * compares against.
     */
    internal fun storeAxid(guid: String, axid: String, network: YahooAxidManager.YahooAxidRequestMode) {
        val axidMap = getAxidMap(guid)
        val expiration = System.currentTimeMillis() + axidExpirationTime
        val consentRecord = privacy.getConsentRecordByGuid(guid)
        val consentRecordHash = YahooAxidUtils.getConsentRecordHash(consentRecord)

        when (network) {
            YahooAxidManager.YahooAxidRequestMode.GAM -> {
                Log.d(YahooAxidManager.TAG, "Update GAM Axid for GUID $guid, axid: $axid")
                axidMap.gamAxidData = AxidData(axid, expiration, consentRecordHash)
            }
            YahooAxidManager.YahooAxidRequestMode.TABOOLA -> {
                Log.d(YahooAxidManager.TAG, "Update Taboola Axid for GUID $guid, axid: $axid")
                axidMap.taboolaAxidData = AxidData(axid, expiration, consentRecordHash)
            }
            YahooAxidManager.YahooAxidRequestMode.DV360 -> {
                Log.d(YahooAxidManager.TAG, "Update DV360 Axid for GUID $guid, axid: $axid")
                axidMap.dv360AxidData = AxidData(axid, expiration, consentRecordHash)
            }
            YahooAxidManager.YahooAxidRequestMode.YDSP -> {
                Log.d(YahooAxidManager.TAG, "Update YDSP Axid for GUID $guid, axid: $axid")
                axidMap.ydspAxidData = AxidData(axid, expiration, consentRecordHash)
            }
            else -> {
            }
        }
        // An unknown mode leaves the map unchanged, but it is still stored.
        storeAxidMap(guid, axidMap)
    }

    /**
     * The memory cache is always updated; persistence happens only when both local storage and
     * consent allow it, and apply() writes asynchronously.
     */
    internal fun storeAxidMap(guid: String, axidMap: AxidMap) {
        val storageKey = getStorageKey(guid)
        axidMapCache[storageKey] = axidMap
        val consentRecord = privacy.getConsentRecordByGuid(guid)
        if (!useLocalStorage || !consentRecord.isLocalStorageAccessAllowed) return
        synchronized(this) {
            val axidMapStr = Gson().toJson(axidMap)
            sharedPreferences.edit()?.putString(storageKey, axidMapStr)?.apply()
        }
    }
}

/*
 * Exposes one process-wide entry point that starts the SDK through Global and answers reads from
 * Global's storage, consent and identity extents. AXID fetching starts from the A-cookie provider
 * callbacks. Each callback passes the GUID's A3 cookie to checkAndGenerateAxidIfAvailable, which
 * checks consent and either requests and stores fresh AXIDs or stores empty strings. Per-type
 * listeners and the config's client are notified at most once per GUID through flag maps held on
 * each YahooAxidConfig. Every public call expects initialize() to have run first, and several
 * return empty results until it has. The LiveIntent, LiveRamp and ConnectId getters sort the user
 * into CONTROL, UNAVAILABLE, NOT_ENRICHED or ENRICHED buckets.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import android.content.Context
import android.util.Log
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidConfig
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooFeatureConfig
import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectId
import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectIdData
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentData
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampData
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampEnvelopes
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampId
import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSet
import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import com.quatador.mobile.privacy.ConsentRecord
import com.vzm.mobile.acookieprovider.ACookieCallback
import com.vzm.mobile.acookieprovider.ACookieData
import io.opentelemetry.api.logs.Severity
import java.io.IOException
import java.net.HttpCookie
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * Singleton whose mutable fields are shared by the caller's thread, the A-cookie callbacks and the
 * IO coroutines started for AXID requests.
 */
object YahooAxidManager {
    val TAG: String = YahooAxidManager::class.java.simpleName
    /**
     * limitedAd, gdpr and ageCompliant keep their defaults (false, false, true) until
     * getAndUpdateConsentRecordForCurrentAccount runs, and only that method changes them.
     */
    private var limitedAd: Boolean = false
    private var gdpr: Boolean = false
    /**
     * Written only inside the getACookie callback, so it stays null until the provider answers
     * after fetchAxids.
     */
    var currentA3Cookie: String? = null
        private set
    /**
     * Despite its name, this map holds the last A3 cookie string seen for each GUID, not an AXID.
     * checkAndUpdateAxidIfNeeded compares against it to skip regeneration when the cookie is
     * unchanged.
     */
    private val axidByGuid = HashMap<String, String>()
    /**
     * Holds the whole ACookieData from the last current-account callback, while currentA3Cookie
     * holds its string form.
     */
    var currentACookieData: ACookieData? = null
    private var ageCompliant: Boolean = true
    private val consentManager: YahooAxidConsentManager = YahooAxidConsentManager()
    /**
     * Every config passed to fetchAxids is appended here, and fetchAllAxids walks this list.
     * removeYahooAxidClient is the only removal in this object.
     */
    internal var yahooAxidConfigList: MutableList<YahooAxidConfig> = mutableListOf()
    var bypassRemoteConfig: AtomicBoolean = AtomicBoolean(false)

    /**
     * GAM, TABOOLA, DV360 and YDSP each select one storage slot per GUID and one key in getAxids.
     */
    enum class YahooAxidRequestMode {
        GAM,
        TABOOLA,
        DV360,
        YDSP,
        ALL
    }

    /**
     * Read on every access, so it reflects the current Global state. When it is null, requestAxid
     * is skipped and the resulting AXID is null, which leaves storage untouched.
     */
    private val yahooAxidRepository: YahooAxidRepository?
        get() = Global.instance.yahooAxidRepository

    /**
     * Forwards every argument, including the feature config provider and the ConnectId switch, to
     * Global.instance.initialize.
     */
    fun initialize(
        context: Context,
        yahooAxidConfig: YahooAxidConfig,
        enableLiveIntent: Boolean = false,
        enableLiveRamp: Boolean = false,
        yahooFeatureConfigProvider: YahooFeatureConfig,
        enableConnectId: Boolean = false
    ) {
        Global.instance.initialize(
            context,
            yahooAxidConfig,
            enableLiveIntent,
            enableLiveRamp,
            yahooFeatureConfigProvider,
            enableConnectId
        )
    }

    /**
     * Passes a null feature config provider, and leaves the ConnectId setting to whatever
     * Global.initialize does when that argument is left out.
     */
    fun initialize(
        context: Context,
        yahooAxidConfig: YahooAxidConfig,
        enableLiveIntent: Boolean = false,
        enableLiveRamp: Boolean = false
    ) {
        Global.instance.initialize(
            context,
            yahooAxidConfig,
            enableLiveIntent,
            enableLiveRamp,
            null
        )
    }

    /**
     * Same as the overload above, with LiveIntent and LiveRamp both switched off.
     */
    fun initialize(context: Context, yahooAxidConfig: YahooAxidConfig) {
        Global.instance.initialize(
            context,
            yahooAxidConfig,
            false,
            false,
            null
        )
    }

    /**
     * Builds a fresh map on each call, keyed "tbla", "gam", "dv360" and "ydsp". Null and empty
     * values are dropped, so types cleared to "" on ineligible consent do not show up. Before
     * initialization it returns an empty map.
     */
    fun getAxids(guid: String? = null): Map<String, String> {
        if (!Global.instance.isInitialized) {
            Log.d(TAG, "Please call initialize() before calling getGamAxid().")
            return HashMap()
        }
        return hashMapOf<String, String>().apply {
            getTaboolaAxid(guid)?.takeIf { it.isNotEmpty() }?.let { put("tbla", it) }
            getGamAxid(guid)?.takeIf { it.isNotEmpty() }?.let { put("gam", it) }
            getDv360Axid(guid)?.takeIf { it.isNotEmpty() }?.let { put("dv360", it) }
            getYdspAxid(guid)?.takeIf { it.isNotEmpty() }?.let { put("ydsp", it) }
        }
    }

    /**
     * The GUID is resolved in order: the argument, then the current consent record's guid, then
     * "". Null is returned when no storage manager exists. The three getters below follow the same
     * steps for their own mode.
     */
    fun getGamAxid(guid: String? = null): String? {
        val storage = getAxidStorageManager() ?: return null
        val resolvedGuid = guid ?: currentConsentRecord?.guid ?: ""
        return storage.getAxid(resolvedGuid, YahooAxidRequestMode.GAM)
    }

    fun getTaboolaAxid(guid: String? = null): String? {
        val storage = getAxidStorageManager() ?: return null
        val resolvedGuid = guid ?: currentConsentRecord?.guid ?: ""
        return storage.getAxid(resolvedGuid, YahooAxidRequestMode.TABOOLA)
    }

    fun getDv360Axid(guid: String? = null): String? {
        val storage = getAxidStorageManager() ?: return null
        val resolvedGuid = guid ?: currentConsentRecord?.guid ?: ""
        return storage.getAxid(resolvedGuid, YahooAxidRequestMode.DV360)
    }

    fun getYdspAxid(guid: String? = null): String? {
        val storage = getAxidStorageManager() ?: return null
        val resolvedGuid = guid ?: currentConsentRecord?.guid ?: ""
        return storage.getAxid(resolvedGuid, YahooAxidRequestMode.YDSP)
    }

    @Throws(IOException::class)
    fun getGamPPID(guid: String? = null): String? {
        // A missing GAM AXID becomes "" before hashing, so generateHexPPID is still called and may
        // throw the declared IOException.
        val gamAxid = getGamAxid(guid) ?: ""
        return YahooAxidUtils.generateHexPPID(gamAxid)
    }

    /**
     * Re-checks every GUID of every registered config. Each goes through
     * checkAndUpdateAxidIfNeeded, so AXIDs are only regenerated for GUIDs whose A3 cookie changed
     * since last seen.
     */
    fun fetchAllAxids() {
        if (!Global.instance.isInitialized) {
            Log.d(TAG, "Please call initialize() before calling fetchAllAxids().")
            return
        }
        val currentGuid = currentGuid
        for (yahooAxidConfig in yahooAxidConfigList) {
            for (guid in yahooAxidConfig.guidList) {
                // The placeholder is replaced by the signed-in GUID when one is known. Otherwise
                // the placeholder string itself is passed on as the GUID.
                checkAndUpdateAxidIfNeeded(
                    if (guid == Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER && currentGuid != null) currentGuid else guid,
                    yahooAxidConfig
                )
            }
        }
    }

    /**
     * Registers the config, refreshes consent and the current A-cookie, then asks for an A-cookie
     * for each GUID. Unlike fetchAllAxids, every callback regenerates the AXIDs whether or not the
     * cookie changed.
     */
    fun fetchAxids(yahooAxidConfig: YahooAxidConfig) {
        if (!Global.instance.isInitialized) {
            Log.d(TAG, "Please call initialize() before calling fetchAxids().")
            return
        }
        yahooAxidConfigList.add(yahooAxidConfig)
        // Consent is updated synchronously. The A-cookie refresh is asynchronous, so the loop
        // below does not wait for currentA3Cookie.
        getAndUpdateConsentRecordForCurrentAccount()
        getAndUpdateACookieForCurrentAccount()
        val currentGuid = currentGuid
        // An empty guidList defaults to the current account by adding the placeholder to the
        // caller's own list. If no current GUID is known, the list stays empty and no A-cookie is
        // requested.
        if (currentGuid != null && yahooAxidConfig.guidList.isEmpty()) {
            yahooAxidConfig.guidList.add(Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER)
        }
        for (guid in yahooAxidConfig.guidList) {
            getAndUpdateACookieByGuid(
                guid = if (guid == Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER && currentGuid != null) currentGuid else guid,
                yahooAxidConfig = yahooAxidConfig
            )
        }
    }

    /**
     * Cookie-aware refresh used by fetchAllAxids. When no aCookieProvider exists, nothing happens
     * and no callback fires.
     */
    internal fun checkAndUpdateAxidIfNeeded(guid: String, yahooAxidConfig: YahooAxidConfig) {
        // The stored cookie is read before the asynchronous request, so the comparison in the
        // callback uses the value from the time of the call.
        val currentA3Cookie: String? = axidByGuid[guid]
        Global.instance.aCookieProvider?.getACookieForAccount(guid, object : ACookieCallback {
            override fun onACookieReady(aCookieData: ACookieData) {
                val a3Cookie = aCookieData.a3CookieHttpCookie.toString()
                // On a first visit the map has no entry, so the comparison with null fails and an
                // AXID is generated.
                if (a3Cookie == currentA3Cookie) {
                    // When the A3 cookie hasn't changed, there is no need to update the AXID
                    return
                }
                axidByGuid[guid] = a3Cookie
                checkAndGenerateAxidIfAvailable(
                    a3Cookie = a3Cookie,
                    guid = guid,
                    config = yahooAxidConfig
                )
            }
        })
    }

    /**
     * Unconditional refresh. The cookie is recorded in axidByGuid, so a later
     * checkAndUpdateAxidIfNeeded for the same unchanged cookie does nothing.
     */
    internal fun getAndUpdateACookieByGuid(guid: String, yahooAxidConfig: YahooAxidConfig) {
        Global.instance.aCookieProvider?.getACookieForAccount(guid, object : ACookieCallback {
            override fun onACookieReady(aCookieData: ACookieData) {
                val a3Cookie: String? = aCookieData.a3CookieHttpCookie.toString()
                Log.d(TAG, "Get ACookie for GUID: $guid, ACookie: $a3Cookie")
                axidByGuid[guid] = a3Cookie.toString()
                checkAndGenerateAxidIfAvailable(
                    a3Cookie = a3Cookie.toString(),
                    guid = guid,
                    config = yahooAxidConfig
                )
            }
        })
    }

    /**
     * Asks for the current account's A-cookie without a GUID and only caches it. No AXID
     * generation follows from this callback.
     */
    internal fun getAndUpdateACookieForCurrentAccount() {
        Global.instance.aCookieProvider?.getACookie(object : ACookieCallback {
            override fun onACookieReady(aCookieData: ACookieData) {
                currentACookieData = aCookieData
                val a3Cookie: String? = aCookieData.a3CookieHttpCookie.toString()
                Log.d(TAG, "Get ACookie for current account, ACookie: $a3Cookie")
                currentA3Cookie = a3Cookie
            }
        })
    }

    /**
     * Copies privacy-derived flags into this object's fields, then pushes the record into the
     * global extent.
     */
    internal fun getAndUpdateConsentRecordForCurrentAccount() {
        val incomingConsentRecord = Global.instance.privacy.currentConsentRecord
        Log.d(TAG, "Updating currentConsentRecord for GUID: " + incomingConsentRecord.guid)

        // The flags are assigned before updateWithAction, so they keep the new values even when
        // that update throws.
        limitedAd = consentManager.hasConsentOptedOut(incomingConsentRecord)
        gdpr = incomingConsentRecord.isGDPR

        // userAge is read from the record's map form. Worked cases: "17" makes ageCompliant false,
        // "18" makes it true, a non-numeric "abc" or a missing key makes it true.
        val userAgeValue = incomingConsentRecord.toMap()["userAge"] as String?
        ageCompliant = if (userAgeValue != null) {
            val userAgeInt = userAgeValue.toIntOrNull()
            userAgeInt == null || userAgeInt >= 18
        } else {
            true
        }

        try {
            Global.instance.globalExtent.currentUserConsentRecordChange.updateWithAction(incomingConsentRecord)
        } catch (epn: Exception) {
            // Failures are only logged, and the caller fetchAxids carries on with the A-cookie
            // requests.
            Debug.logException(TAG, "Failed to update currentUserConsentRecordChange", epn)
            return
        }
    }

    fun updateSdkProviderConfig(
        site: String? = null,
        enableLiveIntent: Boolean? = null,
        enableLiveRamp: Boolean? = null,
        enableConnectId: Boolean? = null
    ) {
        val instance = Global.instance
        // Before initialize() this logs and returns without touching the graph.
        if (!instance.isInitialized) {
            Log.d(TAG, "Please call initialize() before calling updateSponsoredMomentsProviderConfig().")
            return
        }
        try {
            // All changes run in one graph action (the site becomes the SDK key), and a null
            // argument leaves that setting unchanged. An exception anywhere is logged and not rethrown.
            instance.graph.action(null, SdkProviderConfigUpdateAction(site, instance, enableLiveIntent, enableLiveRamp, enableConnectId))
        } catch (e: Exception) {
            Debug.logException(TAG, "Failed to update remote config values, error", e)
        }
    }

    fun initializeYahooFeatureConfig(yahooFeatureConfigProvider: YahooFeatureConfig) {
        val instance = Global.instance
        // Before initialize() this logs and returns without touching the graph.
        if (!instance.isInitialized) {
            Log.d(TAG, "Please call initialize() before calling initializeYahooFeatureConfig().")
            return
        }
        try {
            // The global applies the provider to all extents inside one action. A failure is
            // logged and not rethrown.
            instance.graph.action(null, FeaturesUpdateAction(instance, yahooFeatureConfigProvider))
        } catch (e: Exception) {
            Debug.logException(TAG, "Failed to update remote config values, error", e)
        }
    }

    /**
     * Core decision for one GUID and one config. It reads the GUID's consent, logs a compliance
     * analytics event, then either requests all AXID types the config asks for in parallel or
     * stores "" for each of them. In both branches the client is notified once at the end.
     */
    private fun checkAndGenerateAxidIfAvailable(
        a3Cookie: String, guid: String,
        config: YahooAxidConfig
    ) {
        val consentRecord = Global.instance.privacy.getConsentRecordByGuid(guid)
        val yahooAxidConsentRecord = consentManager.getYahooAxidConsentRecord(consentRecord)
        // Eligibility comes from the consent manager's view of this GUID's privacy record, and the
        // same consent record is sent with each AXID request.
        val isAxidEligible = isAxidFetchingAllowed(yahooAxidConsentRecord.eligibility)

        val yahooAxidConsent = consentManager.getYahooAxidConsentRecord(Global.instance.privacy.getConsentRecordByGuid(guid))

        // The cast only succeeds for the Ineligible case, so for an eligible GUID missingCriteria
        // and its derived values are null or false.
        val ineligibleAxidData = (yahooAxidConsent.eligibility as? AxidConsentEligibility.Ineligible)

        val missingCriteria = ineligibleAxidData?.missingCriteria
        // hasLmtAdsPurpose is derived from whether missingConsents is null or empty. isUnderAgeLmt
        // is true only when an Ineligible record explicitly reports isAgeCompliant == false.
        val hasLmtAdsPurpose = missingCriteria?.missingConsents.isNullOrEmpty().inverted()
        val isUnderAgeLmt = missingCriteria?.isAgeCompliant == false

        // The event carries only a hashed GUID and boolean-style flags about the cookie and
        // consent, plus the list of opted-out consents when ineligible.
        Global.instance.analytics.logEvent(
            Analytics.YahooAxidEvent.UPS_COMPLIANCE_STATUS.eventName,
            hashMapOf(
                "status" to isAxidEligible.toString(),
                "hashed_guid" to YahooAxidUtils.getHashedGuid(guid),
                "a3c" to a3Cookie.isNotEmpty().toString(),
                "consent" to yahooAxidConsent.privacyConsentRecord.toMap().isNotEmpty().toString(),
                "opted_out_consents" to ineligibleAxidData?.missingCriteria?.missingConsents?.toString().orEmpty(),
                "lmt_ads" to hasLmtAdsPurpose.toBinary().toString(),
                "age_under_18" to isUnderAgeLmt.toBinary().toString()
            ),
            Severity.INFO
        )

        if (isAxidEligible) {
            Log.d(TAG, "Axid can be generated with GUID: $guid, and ACookie: $a3Cookie")

            // Each call starts its own coroutine on Global's IO dispatcher. The four async blocks
            // below run concurrently, one per requested type.
            CoroutineScope(Global.instance.ioDispatcher).launch {
                val gamAxidDeferred = async {
                    if (config.shouldRequestGamAxid) {
                        // A cached AXID is reported to the GAM listener before the network
                        // request, but only once per GUID. A fresh value from the request is then
                        // stored, yet that listener is not called again for the same GUID.
                        getGamAxid(guid)?.let { storedAxid ->
                            Log.d(TAG, "Found GAM AXID for GUID: $guid in cache")
                            if (config.isGamAxidCompleteGenerated[guid] != true) {
                                config.isGamAxidCompleteGenerated[guid] = true
                                config.yahooGamAxidListener?.onAxidComplete(guid, storedAxid)
                            }
                        }
                        Log.d(TAG, "Request GAM Axid, GUID:$guid, ACookie: $a3Cookie")
                        // A failed request becomes null through getOrNull. A null is not stored,
                        // so the cached AXID survives the failure.
                        val gamAxid =
                            yahooAxidRepository?.requestAxid(
                                guid, a3Cookie, YahooAxidRequestMode.GAM, config, yahooAxidConsentRecord
                            )?.getOrNull()
                        // The other three blocks repeat the same cache-notify, request and store
                        // steps for TABOOLA, DV360 and YDSP, each with its own flag map and
                        // listener.
                        updateAxidStorageManager(
                            guid = guid,
                            gamAxid = gamAxid,
                            config = config
                        )
                        gamAxid
                    } else {
                        null
                    }
                }

                val taboolaAxidDeferred = async {
                    if (config.shouldRequestTaboolaAxid) {
                        getTaboolaAxid(guid)?.let { storedAxid ->
                            Log.d(TAG, "Found Taboola AXID for GUID: $guid in cache")
                            if (config.isTaboolaAxidCompleteGenerated[guid] != true) {
                                config.isTaboolaAxidCompleteGenerated[guid] = true
                                config.yahooTaboolaAxidListener?.onAxidComplete(guid, storedAxid)
                            }
                        }
                        Log.d(TAG, "Request Taboola Axid, GUID:$guid, ACookie: $a3Cookie")
                        val taboolaAxid =
                            yahooAxidRepository?.requestAxid(
                                guid, a3Cookie, YahooAxidRequestMode.TABOOLA, config, yahooAxidConsentRecord
                            )?.getOrNull()
                        updateAxidStorageManager(
                            guid = guid,
                            taboolaAxid = taboolaAxid,
                            config = config
                        )
                        taboolaAxid
                    } else {
                        null
                    }
                }

                val dv360AxidDeferred = async {
                    if (config.shouldRequestDv360Axid) {
                        getDv360Axid(guid)?.let { storedAxid ->
                            Log.d(TAG, "Found DV360 AXID for GUID: $guid in cache")
                            if (config.isDv360AxidCompleteGenerated[guid] != true) {
                                config.isDv360AxidCompleteGenerated[guid] = true
                                config.yahooDv360AxidListener?.onAxidComplete(guid, storedAxid)
                            }
                        }
                        Log.d(TAG, "Request DV360 Axid, GUID:$guid, ACookie: $a3Cookie")
                        val dv360Axid =
                            yahooAxidRepository?.requestAxid(
                                guid, a3Cookie, YahooAxidRequestMode.DV360, config, yahooAxidConsentRecord
                            )?.getOrNull()
                        updateAxidStorageManager(
                            guid = guid,
                            dv360Axid = dv360Axid,
                            config = config
                        )
                        dv360Axid
                    } else {
                        null
                    }
                }

                val ydspAxidDeferred = async {
                    if (config.shouldRequestYdspAxid) {
                        getYdspAxid(guid)?.let { storedAxid ->
                            Log.d(TAG, "Found YDSP AXID for GUID: $guid in cache")
                            if (config.isYdspAxidCompleteGenerated[guid] != true) {
                                config.isYdspAxidCompleteGenerated[guid] = true
                                config.yahooYdspAxidListener?.onAxidComplete(guid, storedAxid)
                            }
                        }
                        Log.d(TAG, "Request YDSP Axid, GUID:$guid, ACookie: $a3Cookie")
                        val ydspAxid =
                            yahooAxidRepository?.requestAxid(
                                guid, a3Cookie, YahooAxidRequestMode.YDSP, config, yahooAxidConsentRecord
                            )?.getOrNull()
                        updateAxidStorageManager(
                            guid = guid,
                            ydspAxid = ydspAxid,
                            config = config
                        )
                        ydspAxid
                    } else {
                        null
                    }
                }

                // All four requests must finish before the client callback, so getAxidMap below
                // sees every stored result from this run.
                gamAxidDeferred.await()
                taboolaAxidDeferred.await()
                dv360AxidDeferred.await()
                ydspAxidDeferred.await()
                notifyClientOnceOfAllAxids(guid, config)
            }
        } else {
            // If axid cannot be generated due to consent, remove existing axid.
            Log.d(TAG, "Axid cannot be generated due to restriction for Guid: $guid")
            Log.d(TAG, "Remove Axid for GUID: $guid")
            // "" is stored rather than skipped, so the previous AXID is overwritten. A per-type
            // listener that has not yet fired for this GUID receives "".
            if (config.shouldRequestGamAxid) {
                updateAxidStorageManager(
                    guid = guid,
                    gamAxid = "",
                    config = config
                )
            }
            if (config.shouldRequestTaboolaAxid) {
                updateAxidStorageManager(
                    guid = guid,
                    taboolaAxid = "",
                    config = config
                )
            }
            if (config.shouldRequestDv360Axid) {
                updateAxidStorageManager(
                    guid = guid,
                    dv360Axid = "",
                    config = config
                )
            }
            if (config.shouldRequestYdspAxid) {
                updateAxidStorageManager(
                    guid = guid,
                    ydspAxid = "",
                    config = config
                )
            }
        }

        // For an eligible GUID the client is notified inside the coroutine once the requests
        // finish. Otherwise it receives the storage contents now, once per GUID for this config.
        if (!isAxidEligible) {
            notifyClientOnceOfAllAxids(guid, config)
        }
    }

    // Notify the client once per requested GUID with all stored AXIDs
    private fun notifyClientOnceOfAllAxids(guid: String, config: YahooAxidConfig) {
        // A GUID counts as requested when it is in guidList literally, or when it is the current
        // consent record's GUID and the list holds the current-account placeholder.
        val guidRequested = config.guidList.contains(guid) ||
                (guid == currentConsentRecord?.guid &&
                        config.guidList.contains(Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER))
        // The flag is per config and per GUID, so later refreshes of the same GUID never call
        // onAxidComplete again for this config.
        if (guidRequested && config.isAllRequestedAxidCompleteGenerated[guid] != true) {
            val axidStorage = getAxidStorageManager()
            axidStorage?.let {
                config.yahooAxidClient?.onAxidComplete(guid, it.getAxidMap(guid))
            }
            // Set even when the storage manager is null and no callback was made.
            config.isAllRequestedAxidCompleteGenerated[guid] = true
        }
    }

    /**
     * Each non-null argument is stored under its mode, an empty string included, while null
     * arguments are skipped. Only the four values given are touched, so the concurrent GAM,
     * TABOOLA, DV360 and YDSP calls each write their own slot.
     */
    private fun updateAxidStorageManager(
        guid: String,
        gamAxid: String? = null,
        taboolaAxid: String? = null,
        dv360Axid: String? = null,
        ydspAxid: String? = null,
        config: YahooAxidConfig
    ) {
        // Update and store requested AXID
        gamAxid?.run {
            Log.d(TAG, "Update GAM Axid for GUID $guid, axid: $this")
            getAxidStorageManager()?.storeAxid(guid, this, YahooAxidRequestMode.GAM)
            // Same requested-GUID test as in notifyClientOnceOfAllAxids, repeated for each type
            // below.
            if (config.guidList.contains(guid) || (guid == currentConsentRecord?.guid && config.guidList.contains(
                    Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER
                ))
            ) {
                // The per-type flag may already be set by the cache path in
                // checkAndGenerateAxidIfAvailable, in which case a newer value is stored without a
                // callback.
                if (config.isGamAxidCompleteGenerated[guid] != true) {
                    config.isGamAxidCompleteGenerated[guid] = true
                    config.yahooGamAxidListener?.onAxidComplete(guid, this)
                }
            }
        }
        taboolaAxid?.run {
            Log.d(TAG, "Update Taboola Axid for GUID $guid, axid: $this")
            getAxidStorageManager()?.storeAxid(guid, this, YahooAxidRequestMode.TABOOLA)
            if (config.guidList.contains(guid) || (guid == currentConsentRecord?.guid && config.guidList.contains(
                    Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER
                ))
            ) {
                if (config.isTaboolaAxidCompleteGenerated[guid] != true) {
                    config.isTaboolaAxidCompleteGenerated[guid] = true
                    config.yahooTaboolaAxidListener?.onAxidComplete(guid, this)
                }
            }
        }
        dv360Axid?.run {
            Log.d(TAG, "Update DV360 Axid for GUID $guid, axid: $this")
            getAxidStorageManager()?.storeAxid(guid, this, YahooAxidRequestMode.DV360)
            if (config.guidList.contains(guid) || (guid == currentConsentRecord?.guid && config.guidList.contains(
                    Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER
                ))
            ) {
                if (config.isDv360AxidCompleteGenerated[guid] != true) {
                    config.isDv360AxidCompleteGenerated[guid] = true
                    config.yahooDv360AxidListener?.onAxidComplete(guid, this)
                }
            }
        }
        ydspAxid?.run {
            Log.d(TAG, "Update YDSP Axid for GUID $guid, axid: $this")
            getAxidStorageManager()?.storeAxid(guid, this, YahooAxidRequestMode.YDSP)
            if (config.guidList.contains(guid) || (guid == currentConsentRecord?.guid && config.guidList.contains(
                    Global.CURRENT_ACCOUNT_GUID_PLACEHOLDER
                ))
            ) {
                if (config.isYdspAxidCompleteGenerated[guid] != true) {
                    config.isYdspAxidCompleteGenerated[guid] = true
                    config.yahooYdspAxidListener?.onAxidComplete(guid, this)
                }
            }
        }
    }

    /**
     * Null until Global has created storage, which makes every getter return null and every store
     * a no-op.
     */
    internal fun getAxidStorageManager(): YahooAxidStorageManager? {
        return Global.instance.yahooAxidStorageManager
    }

    /**
     * Read live from Global, and used both to resolve default GUIDs and to match the
     * current-account placeholder.
     */
    val currentConsentRecord: ConsentRecord?
        get() = Global.instance.currentConsentRecord

    val currentGuid: String?
        get() = Global.instance.currentGuid

    /**
     * Values last computed by getAndUpdateConsentRecordForCurrentAccount.
     */
    val isLimitedAd: Boolean
        get() = limitedAd

    val isGDPR: Boolean
        get() = gdpr

    val isAgeCompliant: Boolean
        get() = ageCompliant

    /**
     * Stores the callback on Global, replacing any earlier one, and null clears it. Only Global
     * reads it.
     */
    fun provideCookiesForGuid(callback: (suspend (guid: String) -> List<HttpCookie>?)?) {
        Global.instance.cookiesCallback = callback
    }

    /**
     * The blocking counterpart of provideCookiesForGuid. It is also kept on Global and cannot be
     * cleared through this call.
     */
    fun provideCookiesForGuidSync(callback: (guid: String) -> List<HttpCookie>) {
        Global.instance.cookiesCallbackSync = callback
    }

    /**
     * Same storage rule as provideCookiesForGuid, for email ids.
     */
    fun provideEmailIdForGuid(callback: (suspend (guid: String) -> String?)?) {
        Global.instance.emailCallback = callback
    }

    fun provideEmailIdForGuidSync(callback: (guid: String) -> String) {
        Global.instance.emailCallbackSync = callback
    }

    /**
     * Returns a bucketed LiveIntent result and never throws. Any exception while reading the
     * extents yields UNAVAILABLE.
     */
    fun getLiveIntentData(): LiveIntentData? {
        return try {
            val liveIntentExtent = Global.instance.liveIntentExtent
            liveIntentExtent.idSet.value()
                ?.takeIf {
                    // Because consentBlocked must be false and must equal the limited-ad-tracking
                    // flag (null counted as false), the id set is only used when limited-ad
                    // tracking is off or unknown.
                    liveIntentExtent.featureEnabled.value() && !it.consentBlocked
                            && it.consentBlocked == (Global.instance.globalExtent.isLimitedAdTrackingEnabled.value() ?: false)
                }
                ?.let {
                    when {
                        // The control bucket is only drawn for users who passed the checks above.
                        // For example, a random number of 3.2 with a controlBucketSize of 5 gives
                        // CONTROL, even if ids exist.
                        liveIntentExtent.bucketAssignmentRandomNumber() <
                                liveIntentExtent.controlBucketSize.value().toDouble() -> {
                            LiveIntentData(emptyList(), LiveIntentData.Bucket.CONTROL)
                        }

                        it.ids.isEmpty() -> {
                            LiveIntentData(
                                emptyList(),
                                LiveIntentData.Bucket.NOT_ENRICHED
                            )
                        }

                        else -> {
                            LiveIntentData(it.ids, LiveIntentData.Bucket.ENRICHED)
                        }
                    }
                } ?: run {
                // Reached when the feature is off, no id set exists, or the consent checks fail.
                LiveIntentData(emptyList(), LiveIntentData.Bucket.UNAVAILABLE)
            }
        } catch (e: Exception) {
            Debug.logException(TAG, "Failed to get LiveIntent data", e)
            LiveIntentData(
                emptyList(),
                LiveIntentData.Bucket.UNAVAILABLE
            )
        }
    }

    /**
     * Selects which ids, envelope and source metadata getLiveRampDataByType reads from the valid
     * id set.
     */
    enum class LiveRampIdType {
        RampId,
        PairId
    }

    /**
     * Both public getters share one path and differ only in the control percentage and the fields
     * read.
     */
    fun getLiveRampIds(): LiveRampData {
        return getLiveRampDataByType(LiveRampIdType.RampId)
    }

    fun getLiveRampPairIds(): LiveRampData {
        return getLiveRampDataByType(LiveRampIdType.PairId)
    }

    /**
     * Returns the ATS direct ids of the valid LiveRamp id set, or an empty list
     * when LiveRamp is disabled or no valid id set is available.
     */
    fun getLiveRampATSIds(): List<String> {
        if (!Global.instance.liveRampExtent.featureEnabled.value()) {
            return emptyList()
        }
        return getValidLiveRampIdSet()?.getAtsDirectIds() ?: emptyList()
    }

    /**
     * Order of checks: feature flag, then control bucketing, then id-set validity. Unlike
     * getLiveIntentData, users can land in CONTROL even when no valid id set exists.
     */
    private fun getLiveRampDataByType(liveRampIdType: LiveRampIdType): LiveRampData {
        // Check if the LiveRamp feature is enabled
        if (!Global.instance.liveRampExtent.featureEnabled.value()) {
            return LiveRampData(
                emptyList(),
                null,
                LiveRampData.Bucket.UNAVAILABLE
            )
        }

        // Randomly bucket the user
        val percentage = when (liveRampIdType) {
            // Each id type has its own control percentage, so one user can be in control for
            // RampId but not for PairId.
            LiveRampIdType.RampId -> Global.instance.liveRampExtent.controlRampIdBucketSizePercent.value().toDouble()
            LiveRampIdType.PairId -> Global.instance.liveRampExtent.controlPairIdBucketSizePercent.value().toDouble()
        }

        // A fresh random number is drawn on each call, so repeated calls may return different
        // buckets.
        if (Global.instance.liveRampExtent.bucketAssignmentRandomNumber() < percentage) {
            return LiveRampData(emptyList(), null, LiveRampData.Bucket.CONTROL)
        }

        // Both the validated id set and its envelopes are needed, and either being null gives
        // UNAVAILABLE.
        val liveRampIdSet = getValidLiveRampIdSet()
        val liveRampEnvelopes: LiveRampEnvelopes? = liveRampIdSet?.getEnvelopes()

        return if (liveRampIdSet != null && liveRampEnvelopes != null) {
            val ids: List<String>
            val envelope: String?
            val source: String
            val type: Int
            // The source string and type constant are fixed per id type and attached to every
            // returned LiveRampId.
            when (liveRampIdType) {
                LiveRampIdType.RampId -> {
                    ids = liveRampIdSet.getRampIds()
                    envelope = liveRampEnvelopes.getLiveRampEnvelope()
                    source = "liveramp.com"
                    type = 3
                }

                LiveRampIdType.PairId -> {
                    ids = liveRampIdSet.getPairIds()
                    envelope = liveRampEnvelopes.getLiveRampPairId()
                    source = "google.com"
                    type = 571187
                }
            }

            // The envelope is still returned when no ids exist, so NOT_ENRICHED can carry an
            // envelope.
            if (ids.isEmpty()) {
                LiveRampData(emptyList(), envelope, LiveRampData.Bucket.NOT_ENRICHED)
            } else {
                LiveRampData(
                    ids.map { id -> LiveRampId(id, source, type) }, envelope, LiveRampData.Bucket.ENRICHED
                )
            }
        } else {
            LiveRampData(emptyList(), null, LiveRampData.Bucket.UNAVAILABLE)
        }
    }

    /**
     * Returns the stored LiveRamp id set only when it matches the present state, otherwise null.
     * Exceptions are logged and also give null.
     */
    private fun getValidLiveRampIdSet(): LiveRampIdSet? {
        return try {
            val liveRampUserExtent = Global.instance.liveRampExtent.currentUser.value()
            val isLimitedAdTrackingEnabled = Global.instance.globalExtent.isLimitedAdTrackingEnabled.value()
            if (liveRampUserExtent != null) {
                val liveRampIdSet = liveRampUserExtent.idSet.value()
                val consentRecord = liveRampUserExtent.consentRecord.value()
                liveRampIdSet?.takeIf {
                    // The set must have been produced under the same consent record (compared by
                    // hash), a known and equal limited-ad-tracking flag, the same TCF string, and
                    // a SUCCESS response. A change to any of these makes the stored set invalid.
                    it.getConsentRecordHash() == YahooAxidUtils.getConsentRecordHash(
                        consentRecord
                    )
                            && isLimitedAdTrackingEnabled != null
                            && it.getLat() == isLimitedAdTrackingEnabled
                            && it.getTcf() == Global.instance.tcfString
                            && it.getResponseType() === LiveRampIdSet.ResponseType.SUCCESS
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Debug.logException(TAG, "Failed to get LiveRamp data", e)
            null
        }
    }

    fun getSdkVersion(): String {
        return "1.22.1"
    }

    /**
     * A missing privacy string is reported as "".
     */
    fun getUsPrivacyString(): String {
        return Global.instance.usPrivacyString ?: ""
    }

    /**
     * Same bucket scheme as LiveRamp. The feature flag comes first, then control, then validity
     * and the limited-ad-tracking flag on the id.
     */
    fun getConnectId(): ConnectIdData {
        // Check if the ConnectId feature is enabled
        if (!Global.instance.connectIdExtent.featureEnabled.value()) {
            return ConnectIdData(null, ConnectIdData.Bucket.UNAVAILABLE)
        }

        val connectIdExtent = Global.instance.connectIdExtent
        // The id is read and validated before bucketing, and a read failure counts the same as no
        // id. The control draw below still returns CONTROL in that case.
        val connectId = try {
            getValidConnectIdUserConsentCheckedData()
        } catch (e: Exception) {
            Debug.logException(TAG, "Failed to get ConnectId data", e)
            null
        }

        // Randomly bucket the user
        if (connectIdExtent.bucketAssignmentRandomNumber() <
            connectIdExtent.controlBucketSize.value().toDouble()
        ) {
            return ConnectIdData(null, ConnectIdData.Bucket.CONTROL)
        }

        // An id whose own lat is true is reported as UNAVAILABLE even though it passed validation.
        // An empty id string gives NOT_ENRICHED with the ConnectId object still attached.
        return if (connectId == null || connectId.lat) {
            ConnectIdData(null, ConnectIdData.Bucket.UNAVAILABLE)
        } else if (connectId.id.isEmpty()) {
            ConnectIdData(connectId, ConnectIdData.Bucket.NOT_ENRICHED)
        } else {
            ConnectIdData(connectId, ConnectIdData.Bucket.ENRICHED)
        }
    }

    /**
     * Valid only when the stored id's hashDigest matches the hash of the user extent's consent
     * record and its lat equals the global limited-ad-tracking value, which may be null.
     */
    private fun getValidConnectIdUserConsentCheckedData(): ConnectId? {
        val connectIdUserExtent = Global.instance.connectIdExtent.currentUser.value() ?: return null
        val connectIdState = connectIdUserExtent.id.value()
        val consentRecord = connectIdUserExtent.consentRecord.value()
        return connectIdState?.takeIf {
            it.hashDigest == YahooAxidUtils.getConsentRecordHash(consentRecord) &&
                    it.lat == Global.instance.globalExtent.isLimitedAdTrackingEnabled.value()
        }
    }

    /**
     * Stops fetchAllAxids from refreshing this config. Callbacks and coroutines already started
     * still hold the config and may notify its listeners.
     */
    fun removeYahooAxidClient(yahooAxidConfig: YahooAxidConfig) {
        yahooAxidConfigList.remove(yahooAxidConfig)
    }

    /**
     * Only unregisters the privacy consent listener. Registered configs and provided callbacks are
     * left in place.
     */
    fun removeListener() {
        Global.instance.privacy.unregisterConsentListener()
    }

}

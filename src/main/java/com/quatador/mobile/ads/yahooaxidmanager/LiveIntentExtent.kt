package com.quatador.mobile.ads.yahooaxidmanager

import android.content.Context
import behaviorgraph.Extent
import behaviorgraph.Graph
import com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent.LiveIntentIdSet
import com.quatador.mobile.ads.yahooaxidmanager.utils.LiveIntentUtils
import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import kotlin.random.Random

/**
 * LiveIntentExtent
 * The Behavior Graph for the LiveIntent Ids refresh scope
 * Applies cached ids on init and manages expiration and refresh state
 */
open class LiveIntentExtent(graph: Graph, globalExtent: GlobalExtent): Extent<LiveIntentExtent>(graph) {
    /**
     * Open so a subclass can supply a fixed draw in place of `Random.nextDouble()`, which returns
     * a value in [0, 1).
     */
    open fun bucketAssignmentRandomNumber() = Random.nextDouble()

    companion object {
        const val LIVE_INTENT_DATA_KEY = "com.yahoo.axidManager.li"
        val TAG = "LiveIntentExtent"
    }

    val idSet = state<LiveIntentIdSet?>(null)
    val cachedIdsChecked = state(false)
    val cachedIdSet = typedMoment<LiveIntentIdSet>()

    val consentRecordHash = state<String?>(null)

    val activeRequest = state<LiveIntentRequest?>(null)
    val requestSuccess = typedMoment<Pair<LiveIntentRequest, LiveIntentIdSet>>()
    val requestFailure = typedMoment<LiveIntentRequest?>()
    val activeRequestCompleted = moment()

    val consecutiveRetries = state(0)
    /**
     * Delays in seconds, indexed by `consecutiveRetries`. Once that count reaches the list size,
     * failures stop scheduling refreshes.
     */
    val retryTimes = state<List<Double>?>(LiveIntentUtils.DEFAULT_LIST_OF_RETRY_BACKOFF_TIMES_IN_SECONDS)

    // Triggers get data from service
    var refreshDate = state(0L)
    /**
     * Starts true with `refreshDate` 0, so the first pass may request ids without waiting for a
     * tick.
     */
    var refreshDue = state(true)
    var refreshInProgress = state(false)
    var refresh = typedMoment<LiveIntentRequest.Config?>()
    val refreshFailed = moment()

    /**
     * Fraction of the id set's lifetime after which a refresh is scheduled ahead of expiry.
     */
    val earlyRefreshRelativeRate = state(0.95)

    val expire = moment()
    val expireDate = state<Long?>(null)

    // Config may request we turn on or off the new refresh behavior
    val featureEnabledSdkConfig = state(false)
    val featureEnabledRemoteConfig = state(true)
    val featureEnabled = state(false)
    val controlBucketSize = state(0.02)

    init {
        behavior()
            .supplies(featureEnabled)
            .demands(featureEnabledRemoteConfig, featureEnabledSdkConfig)
            .runs {
                val enabledI = featureEnabledSdkConfig.value() ?: false ||
                    featureEnabledRemoteConfig.value() ?: false
                if (enabledI) {
                    controlBucketSize.value()?.let {
                        // With `controlBucketSize` 0.02, a draw below 0.02 (about 2% of runs)
                        // keeps the feature off even when config enables it. The draw happens on
                        // every run of this behavior.
                        if (bucketAssignmentRandomNumber() < it) {
                            featureEnabled.setValue(false)
                            return@runs
                        }
                    }
                }
                featureEnabled.setValue(enabledI)
            }

        /**
         * Hash of the current user's consent record
         */
        behavior()
            .supplies(consentRecordHash)
            .demands(globalExtent.currentUserConsentRecord)
            .runs {
                globalExtent.currentUserConsentRecord.value()?.also {
                    consentRecordHash.setValue(YahooAxidUtils.getConsentRecordHash(it))
                }
            }

        /**
         * Init SDK is called, there is an update to consent state
         * some expected data is present.
         */
        behavior()
            .supplies(cachedIdsChecked, cachedIdSet)
            .demands(globalExtent.sdkInitialized, globalExtent.currentUserConsentRecord, consentRecordHash)
            .runs {
                val mLiveIntentIdSet = LiveIntentUtils.getIdsForConsentRecord(
                    globalExtent.currentUserConsentRecord.value(),
                    consentRecordHash.value()
                )
                mLiveIntentIdSet?.let { cachedIdSet.updateWithAction(it) }
                cachedIdsChecked.setValue(true)
            }

        /**
         * Service responses update the cache contents
         * if the response is success you have refresh the expiration
         * date to the value provided by the graph
         * if the response is a fail type then you will get told
         * if you can retry later or if you should stay off
         * the graph should track number of retries.
         */
        behavior()
            .supplies(idSet, expireDate, refreshFailed, activeRequestCompleted, consecutiveRetries)
            .demands(requestSuccess, requestFailure, expire, cachedIdSet, globalExtent.isLimitedAdTrackingEnabled)
            .runs {
                requestSuccess.value()?.let { pair ->
                    idSet.setValue(pair.second)
                    expireDate.setValue(pair.second.expire)
                    refreshFailed.setValue()
                    activeRequestCompleted.setValue()
                    consecutiveRetries.setValue(0)

                    removeCookie(Global.instance.context)
                    // Only an explicit false counts as tracking allowed. A null value (unknown)
                    // takes the in-memory-only path.
                    if (globalExtent.isLimitedAdTrackingEnabled.value() == false) {
                        // LAT = false
                        LiveIntentUtils.saveIdsForConsentRecord(pair.second, false, expireDate.value())
                    } else {
                        // LAT = true, don't write to disk cache, keep in memory cache only
                        LiveIntentUtils.saveIdsForConsentRecord(pair.second, true, null)
                    }
                }
                requestFailure.value()?.let {
                    // On failure the cached set, which may be null, becomes current, and its
                    // expiry becomes `expireDate`.
                    idSet.setValue(cachedIdSet.value())
                    activeRequestCompleted.setValue()
                    expireDate.setValue(cachedIdSet.value()?.expire)
                    // A missing expiry counts as 0, so the cookie is removed.
                    if (expireDate.value() ?: 0 < System.currentTimeMillis()) { // No valid cached ids, let's refresh it
                        removeCookie(Global.instance.context)
                    }
                    refreshFailed.setValue()
                    // Counts failures in a row. Success and expiry reset the count to 0.
                    consecutiveRetries.updateBy { it + 1 }
                }
                if (expire.justUpdated()) {
                    // Skipped when a failure arrived in the same update, since the failure branch
                    // has already set the same outputs.
                    if (requestFailure.value() == null) { // The fail event was a result of expire
                        val featureIsEnabled = featureEnabled.value() ?: false
                        if (featureIsEnabled) {
                            idSet.setValue(null)
                        }
                        activeRequestCompleted.setValue()
                        expireDate.setValue(null)
                        refreshFailed.setValue()
                        consecutiveRetries.setValue(0)
                        if (featureIsEnabled) {
                            removeCookie(Global.instance.context)
                        }
                    }
                }
            }

        /**
         * Run expire while ids are valid and we have a hash object to trust
         * managed by time event
         */
        behavior()
            .supplies(expire)
            .demands(globalExtent.timerTick, consentRecordHash, didAdd)
            .runs {
                // Expiry is checked only while no refresh is due and `cachedIdsChecked` is not
                // true.
                if ((refreshDue.value() != true) && (cachedIdsChecked.value() != true)) {
                    consentRecordHash.value()?.also {
                        idSet.value()?.hash?.also { hashI ->
                            if (it != hashI) {
                                expire.setValue()
                            }
                        }
                    }
                    // Ids expire once their `expireDate` has passed; with none (null) nothing expires,
                    // so a failed request's retry is not put off again at every tick.
                    if (expireDate.value()?.let { it <= System.currentTimeMillis() } == true) {
                        expire.setValue()
                    }
                }
            }

        /**
         * Schedule the next refresh, from the retry backoff times after a failure
         * or from the expiry of the current id set
         */
        behavior()
            .supplies(refreshDate)
            .demands(idSet, refreshFailed, consecutiveRetries, retryTimes, earlyRefreshRelativeRate, requestSuccess)
            .runs {
                // An update of `refreshFailed` takes this branch unless it comes with a success.
                // That includes the expiry path, which also sets it, and then the delay is
                // `retryTimes[consecutiveRetries]`.
                if (refreshFailed.justUpdated() && !requestSuccess.justUpdated()) {
                    retryTimes.value()?.let { retryTimes ->
                        if (consecutiveRetries.value()?.let { it < retryTimes.size } == true) {
                            val retryDelaySeconds = retryTimes[consecutiveRetries.value() ?: 0]
                            // Example: after 2 failures with `retryTimes` [10, 30, 60],
                            // `refreshDate` is now + 60,000 ms.
                            refreshDate.setValue(System.currentTimeMillis() + (retryDelaySeconds * 1000).toLong())
                        }
                        // don't retry anymore
                    }
                } else {
                    idSet.value()?.also { idSet ->
                        idSet.expire?.also { expire ->
                            val preExpireRefreshDate =
                                (idSet.createDate!! + (expire - idSet.createDate!!) * (earlyRefreshRelativeRate.value() ?: 1.0)).toLong()
                            refreshDate.setValue(preExpireRefreshDate)
                        }
                    }
                }
            }

        /**
         * Refresh is due once the refresh date has passed
         * managed by time event
         */
        behavior()
            .supplies(refreshDue)
            .demands(globalExtent.timerTick, refreshDate)
            .runs {
                refreshDate.value()?.also {
                    // Reassigned on every tick, so it goes back to false once `refreshDate` moves
                    // into the future.
                    refreshDue.setValue(it <= System.currentTimeMillis())
                }
            }

        /**
         * Run refresh while refresh is waiting and we have a hash object to trust
         * and advice we are not in flight currently
         * managed by time event
         */
        behavior()
            .supplies(refreshInProgress, refresh)
            .demands(refreshDue, activeRequestCompleted, cachedIdsChecked, featureEnabled, globalExtent.site, globalExtent.currentUserConsentRecord, globalExtent.sdkInitialized, globalExtent.aaidFetchComplete, globalExtent.aaid, globalExtent.isLimitedAdTrackingEnabled.order())
            .runs {
                val site = globalExtent.site.value()
                val consentRecord = globalExtent.currentUserConsentRecord.value()
                val aaid = globalExtent.aaid.value()
                // An unknown LAT flag is treated as enabled.
                val limitedAdTrackingEnabled = globalExtent.isLimitedAdTrackingEnabled.value() ?: true
                if (globalExtent.sdkInitialized.value() == true && globalExtent.aaidFetchComplete.value() == true) {
                    val config: LiveIntentRequest.Config?
                    if (refreshDue.value() == true) {
                        if (consentRecord != null) {
                            config = LiveIntentRequest.Config(site, consentRecord, aaid, true, false, limitedAdTrackingEnabled)
                        } else {
                            config = null
                        }
                    } else {
                        if (refreshInProgress.value() == true) {
                            //suppress resolve now. The service is busy waiting on its flight for LiveIntent.
                            if (activeRequestCompleted.justUpdated()) {
                                refreshInProgress.setValue(false)
                            }
                            return@runs
                        } else if (featureEnabled.value() == true) {
                            // With the feature on, requests are made only until cached ids are
                            // checked. With it off, only after.
                            if (cachedIdsChecked.value() == true) {
                                config = null
                            } else {
                                if (consentRecord != null) {
                                    config = LiveIntentRequest.Config(site, consentRecord, aaid, true, true, limitedAdTrackingEnabled)
                                } else {
                                    config = null
                                }
                            }
                        } else if (cachedIdsChecked.value() == false) {
                            config = null
                        } else {
                            if (consentRecord != null) {
                                config = LiveIntentRequest.Config(site, consentRecord, aaid, false, true, limitedAdTrackingEnabled)
                            } else {
                                config = null
                            }
                        }
                    }
                    // Save the config for future response writes
                    refresh.setValue(config)
                    // True exactly when a request config was emitted in this run.
                    refreshInProgress.setValue(config != null)
                }
            }

        /**
         * You dont get to stomp on the active request without passing state and completion checks
         */
        behavior()
            .supplies(activeRequest)
            .demands(refresh, activeRequestCompleted)
            .runs {
                val refreshConfig = refresh.value()
                // Only a fresh non-null config starts a request. An `activeRequestCompleted`
                // update alone leaves `activeRequest` as it is.
                if ((refreshConfig != null) && refresh.justUpdated()) {
                    val request = LiveIntentRequest(refreshConfig)
                    activeRequest.setValue(request)
                    // The request begins after this event, cancelling the one it replaces.
                    sideEffect(null, LiveIntentRequestBeginAction(this, request, refreshConfig))
                }
            }
    }

    /** Drops the LiveIntent ids kept on the device (limited ad tracking, or ids that no longer hold). */
    fun removeCookie(context: Context?) {
        Global.instance.sharedPreferences?.edit()?.remove(LiveIntentUtils.STORAGE_KEY)?.apply()
    }
}

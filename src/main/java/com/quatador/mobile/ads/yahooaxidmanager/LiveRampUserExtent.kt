/*
 * Tracks one user's LiveRamp ID lifecycle as a behavior graph extent, where behaviors react to
 * changes in states and moments. When the user becomes current, email and (once a refresh is due)
 * cookies are fetched on IO coroutines that post back through updateEmailAddress and
 * updateCookies. Once consent, those inputs and the global readiness flags are in place, a due
 * refresh emits a config, and a LiveRampRequest is then built and sent, with its handler reporting
 * requestSuccess or requestFailure. These update idSet and the retry count, which set the next
 * refreshTimestamp; timer ticks compare that with the clock to set refreshDue again.
 * refreshInProgress keeps a new refresh from starting until activeRequestCompleted fires.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.Extent
import behaviorgraph.Graph
import behaviorgraph.Moment
import behaviorgraph.State
import behaviorgraph.TypedMoment

import com.quatador.mobile.ads.yahooaxidmanager.model.liveRamp.LiveRampIdSet
import com.quatador.mobile.ads.yahooaxidmanager.status.LiveRampRequestError
import com.quatador.mobile.privacy.ConsentRecord

import java.net.HttpCookie

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * guid keys this user's consent record and cached id set in the shared extents, and it is passed
 * to the host callbacks.
 */
class LiveRampUserExtent(graph: Graph, val guid: String) : Extent<LiveRampUserExtent>(graph) {

    /**
     * Both shared extents come from the Global singleton at construction, so it must be set up
     * before any user extent is created.
     */
    val globalExtent: GlobalExtent = Global.instance.globalExtent

    val liveRampExtent: LiveRampExtent = Global.instance.liveRampExtent

    /**
     * The LiveRamp ID set for the user.
     */
    val idSet: State<LiveRampIdSet?> = state(null)

    val emailAddress: State<String?> = state(null)

    /**
     * True while an email fetch is outstanding; the refresh behavior will not start a request
     * during that time.
     */
    val requestingEmailAddress: State<Boolean> = state(false)

    val updateEmailAddress: TypedMoment<String?> = typedMoment()

    /**
     * Stays null until the first cookie fetch finishes; afterwards it is never null but may be
     * empty.
     */
    val cookies: State<List<HttpCookie>?> = state(null)

    val requestingCookies: State<Boolean> = state(false)

    val updateCookies: TypedMoment<List<HttpCookie>> = typedMoment()

    val isCurrentUser: State<Boolean> = state(false)

    val consentRecord: State<ConsentRecord?> = state(null)

    val consentRecordHash: State<String?> = state(null)

    /**
     * The LiveRamp request currently in progress.
     */
    val activeRequest: State<LiveRampRequest?> = state(null)

    val requestSuccess: TypedMoment<Pair<LiveRampRequest, LiveRampIdSet>> = typedMoment()

    val requestFailure: TypedMoment<Triple<LiveRampRequest, LiveRampRequestError?, Int>> = typedMoment()

    val activeRequestCompleted: Moment = moment()

    /**
     * Reset to 0 on success and raised by one per failure; it selects the back-off entry in
     * retryTimes.
     */
    val consecutiveRetries: State<Int> = state(0)

    /**
     * 0 means no refresh time has been set, which refreshDue treats as due now.
     */
    val refreshTimestamp: State<Long> = state(0L)

    /**
     * Starts true, so a new current user is refreshed without waiting for a timer tick.
     */
    val refreshDue: State<Boolean> = state(true)

    val refreshInProgress: State<Boolean> = state(false)

    val refresh: TypedMoment<LiveRampRequest.Config> = typedMoment()

    val refreshFailed: Moment = moment()

    init {
        behavior()
            .supplies(isCurrentUser)
            .demands(didAdd, liveRampExtent.currentUser)
            .runs {
                // Compares by reference, so only this exact extent instance counts as current.
                isCurrentUser.update(liveRampExtent.currentUser.value === this@LiveRampUserExtent)
            }

        behavior()
            .supplies(consentRecord)
            .demands(didAdd, globalExtent.consentRecords)
            .runs {
                // A guid missing from the map gives null, and a null record blocks any refresh.
                consentRecord.update(globalExtent.consentRecords.value[guid])
            }

        behavior()
            .supplies(consentRecordHash)
            .demands(consentRecord)
            .runs {
                consentRecordHash.update(consentRecord.value?.hashCode()?.toString())
            }

        behavior()
            .supplies(emailAddress, requestingEmailAddress)
            .demands(updateEmailAddress, isCurrentUser)
            .runs {
                // A posted result takes precedence; the fetch starts only on the transition to
                // current, and sideEffect runs it after this graph event finishes.
                if (updateEmailAddress.justUpdated) {
                    emailAddress.update(updateEmailAddress.value)
                    requestingEmailAddress.update(false)
                } else if (isCurrentUser.justUpdatedTo(true)) {
                    requestingEmailAddress.update(true)
                    sideEffect {
                        CoroutineScope(Dispatchers.IO).launch { fetchEmailAddress() }
                    }
                }
            }

        behavior()
            .supplies(cookies, requestingCookies)
            .demands(updateCookies, refreshDue, isCurrentUser)
            .runs {
                if (updateCookies.justUpdated) {
                    cookies.update(updateCookies.value)
                    requestingCookies.update(false)
                } else if ((refreshDue.justUpdatedTo(true) || isCurrentUser.justUpdatedTo(true)) &&
                    refreshDue.value && isCurrentUser.value
                ) {
                    // Fires only when one flag has just turned true while both are true; e.g.
                    // refreshDue turning true for a non-current user fetches nothing until that
                    // user becomes current.
                    requestingCookies.update(true)
                    sideEffect {
                        CoroutineScope(Dispatchers.IO).launch { fetchCookies() }
                    }
                }
            }

        behavior()
            .supplies(idSet, refreshFailed, activeRequestCompleted, consecutiveRetries)
            .demands(didAdd, requestSuccess, requestFailure, liveRampExtent.cachedIdSets)
            .runs {
                // The else branch runs on didAdd or on a cache change and only applies a cached
                // set if one exists for guid, leaving idSet unchanged otherwise.
                when {
                    requestSuccess.justUpdated -> {
                        idSet.update(requestSuccess.value?.second)
                        consecutiveRetries.update(0)
                        activeRequestCompleted.update()
                    }
                    requestFailure.justUpdated -> {
                        consecutiveRetries.update(consecutiveRetries.value + 1)
                        refreshFailed.update()
                        activeRequestCompleted.update()
                    }
                    else -> liveRampExtent.cachedIdSets.value?.get(guid)?.let { cached -> idSet.update(cached) }
                }
            }

        behavior()
            .supplies(refreshTimestamp)
            .demands(
                idSet,
                refreshFailed,
                consecutiveRetries,
                consentRecordHash,
                liveRampExtent.retryTimes.order(),
                liveRampExtent.noConsentExpirationTime.order(),
                liveRampExtent.envelopesUnavailableExpirationTime.order(),
                globalExtent.isLimitedAdTrackingEnabled,
            )
            .runs {
                val now = System.currentTimeMillis()
                if (refreshFailed.justUpdated) {
                    // back off by the retry time configured for the current number of consecutive retries
                    val retryTimes = liveRampExtent.retryTimes.value
                    // Index is min(retries - 1, last index); with retryTimes [1000, 5000, 30000],
                    // the first failure waits 1000 ms and the fifth waits min(4, 2) = 2, i.e.
                    // 30000 ms; an empty list gives index -1, hence no entry and a delay of 0.
                    val delay = retryTimes.getOrNull(minOf(consecutiveRetries.value - 1, retryTimes.size - 1)) ?: 0L
                    refreshTimestamp.update(now + delay)
                } else if (idSet.justUpdated && idSet.value != null) {
                    // A set loaded from the cache also lands here and restarts the expiration
                    // clock from now.
                    val expiration = if (consentRecordHash.value == null) {
                        liveRampExtent.noConsentExpirationTime.value
                    } else {
                        liveRampExtent.envelopesUnavailableExpirationTime.value
                    }
                    refreshTimestamp.update(now + expiration)
                }
            }

        behavior()
            .supplies(refreshDue)
            .demands(globalExtent.timerTick, refreshTimestamp)
            .runs {
                val timestamp = refreshTimestamp.value
                // Re-checked on each timer tick; a timestamp of now + 5000 stays false until a
                // tick at least 5000 ms later.
                refreshDue.update(timestamp == 0L || timestamp <= System.currentTimeMillis())
            }

        behavior()
            .supplies(refreshInProgress, refresh)
            .demands(
                refreshDue,
                activeRequestCompleted,
                isCurrentUser,
                consentRecord,
                consentRecordHash,
                requestingEmailAddress,
                emailAddress,
                requestingCookies,
                cookies,
                liveRampExtent.cachedIdSetsChecked,
                liveRampExtent.featureEnabled,
                liveRampExtent.dropEnvelopesOnConsentRefresh,
                globalExtent.site,
                globalExtent.sdkInitialized,
                globalExtent.aaidFetchComplete,
                globalExtent.isLimitedAdTrackingEnabled,
                idSet.order(),
            )
            .runs {
                // Cleared before the gate is checked, so a completion that leaves refreshDue true
                // can start the next request in the same event, as happens when the failure delay
                // is 0.
                if (activeRequestCompleted.justUpdated) {
                    refreshInProgress.update(false)
                }
                val record = consentRecord.value
                // The nullable flags are compared with true, so a null value counts as not ready
                // and blocks the request.
                if (refreshDue.value && !refreshInProgress.value && isCurrentUser.value && record != null &&
                    !requestingEmailAddress.value && !requestingCookies.value &&
                    liveRampExtent.featureEnabled.value == true &&
                    liveRampExtent.cachedIdSetsChecked.value == true &&
                    globalExtent.sdkInitialized.value == true &&
                    globalExtent.aaidFetchComplete.value == true
                ) {
                    refreshInProgress.update(true)
                    // The config is a snapshot of the current values; lat is false when the
                    // tracking flag is null.
                    refresh.update(
                        LiveRampRequest.Config(
                            guid = guid,
                            lat = globalExtent.isLimitedAdTrackingEnabled.value == true,
                            emailAddress = emailAddress.value,
                            consentRecord = record,
                            cookies = cookies.value,
                            site = globalExtent.site.value,
                            dropEnvelopes = liveRampExtent.dropEnvelopesOnConsentRefresh.value == true,
                        ),
                    )
                }
            }

        behavior()
            .supplies(activeRequest)
            .demands(refresh, activeRequestCompleted)
            .runs {
                if (refresh.justUpdated) {
                    // A null config ends this run without creating a request.
                    val refreshConfig = refresh.value ?: return@runs
                    val request = LiveRampRequest(refreshConfig)
                    activeRequest.update(request)
                    sideEffect {
                        // The request is sent only after the graph event completes, and the
                        // handler reports back through requestSuccess or requestFailure.
                        request.send(LiveRampResponseHandler(this@LiveRampUserExtent, refreshConfig))
                    }
                } else if (activeRequestCompleted.justUpdated) {
                    // Clearing here pairs with refreshInProgress being reset in the same
                    // completion event.
                    activeRequest.update(null)
                }
            }
    }

    companion object {
        /**
         * Also used as the log tag by fetchCookies and LiveRampResponseHandler.
         */
        val TAG = "LiveRampUserExtent"
    }
}

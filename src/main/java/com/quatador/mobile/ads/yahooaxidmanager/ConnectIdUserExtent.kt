/*
 * Models one user's ConnectId lifecycle as behavior-graph state: whether they are the current
 * user, their consent record and its hash, their email, and the scheduling, starting and settling
 * of ID refresh requests. Consent and id changes set refreshTimestamp, and timer ticks turn that
 * into refreshDue. A due refresh for the current, consenting user then emits refresh, which starts
 * a ConnectIdRequest off the graph. Results return through requestSuccess and requestFailure,
 * which update id, the retry count and completion, closing the loop. A refresh starts only while
 * no email lookup is pending.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import behaviorgraph.Extent
import behaviorgraph.Graph

import com.quatador.mobile.ads.yahooaxidmanager.model.connectId.ConnectId
import com.quatador.mobile.ads.yahooaxidmanager.status.ConnectIdRequestError
import com.quatador.mobile.privacy.ConsentRecord

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ConnectIdUserExtent(graph: Graph, val guid: String) : Extent<ConnectIdUserExtent>(graph) {
    companion object {
        val TAG = "ConnectIdUserExtent"
    }

    val globalExtent = Global.instance.globalExtent
    val connectIdExtent = Global.instance.connectIdExtent

    val id = state<ConnectId?>(null)
    val emailAddress = state<String?>(null)
    /**
     * True while an email lookup is out; it holds back both refreshes and repeat lookups until
     * updateEmailAddress fires.
     */
    val requestingEmailAddress = state(false)
    val updateEmailAddress = typedMoment<String?>()
    val isCurrentUser = state(false)
    val consentRecord = state<ConsentRecord?>(null)
    val consentRecordHash = state<String?>(null)
    val activeRequest = state<ConnectIdRequest?>(null)
    val requestSuccess = typedMoment<Pair<ConnectIdRequest, ConnectId>>()
    val requestFailure = typedMoment<Pair<ConnectIdRequest, ConnectIdRequestError?>>()
    val activeRequestCompleted = moment()
    /**
     * Failures since the last non-cached success; it picks the backoff delay from retryTimes.
     */
    val consecutiveRetries = state(0)
    /**
     * Wall-clock millis when the next refresh is due; 0 makes one due at once, and Long.MAX_VALUE
     * parks refreshes.
     */
    val refreshTimestamp = state(0L)
    val refreshDue = state(true)
    val refreshInProgress = state(false)
    val refresh = typedMoment<ConnectIdRequest.Config>()
    val refreshFailed = moment()

    init {
        behavior()
            .supplies(isCurrentUser)
            .demands(didAdd, connectIdExtent.currentUser)
            .runs {
                // A null current user yields null, which never equals guid, so isCurrentUser turns
                // false.
                val userGuid = connectIdExtent.currentUser.value?.guid
                isCurrentUser.update(userGuid == guid)
            }

        behavior()
            .supplies(consentRecord)
            .demands(didAdd, globalExtent.consentRecords)
            .runs {
                // Null when no record carries this guid.
                consentRecord.update(globalExtent.consentRecords.value.values.find { it.guid == guid })
            }

        behavior()
            .supplies(consentRecordHash)
            .demands(consentRecord)
            .runs {
                consentRecordHash.update(YahooAxidUtils.getConsentRecordHash(consentRecord.value))
            }

        behavior()
            .supplies(emailAddress, requestingEmailAddress)
            .demands(updateEmailAddress, isCurrentUser)
            .runs {
                // A finished lookup clears the pending flag and stores the address, with empty
                // strings normalised to null.
                if (updateEmailAddress.justUpdated) {
                    requestingEmailAddress.update(false)
                    emailAddress.update(updateEmailAddress.value?.let { if (it.isEmpty()) null else it })
                } else if (emailAddress.value == null && requestingEmailAddress.value != true && isCurrentUser.value == true) {
                    // A lookup starts only for the current user with no stored address and none
                    // pending, so at most one runs at a time.
                    requestingEmailAddress.update(true)
                    // The email callbacks may suspend, so they are called off the graph
                    sideEffect {
                        CoroutineScope(Factory.instance.ioDispatcher).launch {
                            ConnectIdEmailAddressFetch(this@ConnectIdUserExtent).run { this@launch.invoke() }
                        }
                    }
                }
            }

        behavior()
            .supplies(id, refreshFailed, activeRequestCompleted, consecutiveRetries)
            .demands(didAdd, requestSuccess, requestFailure, connectIdExtent.cachedIds)
            .runs {
                // If refresh error, queue retry
                if (requestFailure.justUpdated) {
                    // Each failure lengthens the next backoff and marks the active request done.
                    consecutiveRetries.update(consecutiveRetries.value + 1)
                    refreshFailed.update()
                    activeRequestCompleted.update()
                }
                if (requestSuccess.justUpdated) {
                    val (_, value) = requestSuccess.value!!
                    id.update(value)
                    activeRequestCompleted.update()

                    // If cached id, queue refresh
                    if (value.cached) {
                        refreshFailed.update()
                    } else {
                        // Only a fresh id resets the backoff, so a cached id leaves the retry
                        // count where it was.
                        consecutiveRetries.update(0)
                    }
                }
            }

        behavior()
            .supplies(refreshTimestamp)
            .demands(
                id, refreshFailed, consecutiveRetries, consentRecordHash, connectIdExtent.retryTimes.order(),
                globalExtent.isLimitedAdTrackingEnabled
            )
            .runs {
                val now = System.currentTimeMillis()
                when {
                    // The branch order gives refreshFailed priority over a consent change, and a
                    // consent change priority over a new id, when several fire in one pass.
                    refreshFailed.justUpdated ->
                        if (globalExtent.isLimitedAdTrackingEnabled.value == true) {
                            // While isLimitedAdTrackingEnabled is true, a failed or cached result
                            // schedules no retry.
                            refreshTimestamp.update(Long.MAX_VALUE)
                        } else {
                            val retryTimes = connectIdExtent.retryTimes.value
                            // This runs after the count was raised, so the first failure already
                            // uses index 1. For example, with retryTimes [1000, 5000, 30000], one
                            // retry is due 5000 ms from now, and five retries clamp to index 2 for
                            // 30000 ms.
                            refreshTimestamp.update(retryTimes[consecutiveRetries.value.coerceIn(retryTimes.indices)] + now)
                        }
                    // A changed consent hash makes a refresh due immediately.
                    consentRecordHash.justUpdated ->
                        refreshTimestamp.update(now)
                    // Otherwise a new id parks refreshes until the consent hash changes or a later
                    // result fails.
                    id.justUpdated ->
                        refreshTimestamp.update(Long.MAX_VALUE)
                }
            }

        behavior()
            .supplies(refreshDue)
            .demands(globalExtent.timerTick, refreshTimestamp)
            .runs {
                // Re-evaluated on each timer tick, because time passing alone changes nothing in
                // the graph.
                refreshDue.update(System.currentTimeMillis() >= refreshTimestamp.value)
            }

        behavior()
            .supplies(refreshInProgress, refresh)
            .demands(
                refreshDue, activeRequestCompleted, isCurrentUser, consentRecord, consentRecordHash, requestingEmailAddress, emailAddress,
                connectIdExtent.featureEnabled, connectIdExtent.cachedIdChecked, globalExtent.sdkInitialized,
                globalExtent.isLimitedAdTrackingEnabled, id.order()
            )
            .runs {
                // Clearing the flag on completion lets the next due refresh start.
                if (activeRequestCompleted.justUpdated) {
                    refreshInProgress.update(false)
                }
                if (requestingEmailAddress.value == false) {
                    if (isCurrentUser.value == true && connectIdExtent.featureEnabled.value == true && !refreshInProgress.value) {
                        val newConsentRecord = consentRecord.value
                        if (newConsentRecord != null && refreshDue.value &&
                            connectIdExtent.cachedIdChecked.value && globalExtent.sdkInitialized.value
                        ) {
                            val config = ConnectIdRequest.Config(
                                consentRecord = newConsentRecord,
                                guid = guid
                            )

                            when {
                                // With isLimitedAdTrackingEnabled true, nothing is sent even
                                // though a refresh is due.
                                globalExtent.isLimitedAdTrackingEnabled.value == true ->
                                    refreshInProgress.update(false)

                                // Without consent neither branch fires, so no request starts and
                                // refreshDue stays true.
                                config.hasConsent -> {
                                    refresh.update(config)
                                    refreshInProgress.update(true)
                                }
                            }
                        }
                    }
                }
            }

        behavior()
            .supplies(activeRequest)
            .demands(refresh, activeRequestCompleted)
            .runs {
                if (refresh.justUpdated) {
                    val refreshConfig = refresh.value ?: return@runs
                    val request = Factory.instance.connectIdRequest(refreshConfig)
                    activeRequest.update(request)
                    // The request runs outside the graph, and its handler reports back through
                    // requestSuccess or requestFailure.
                    sideEffect {
                        request.start(Factory.instance.ioDispatcher, ConnectIdRequestResultHandler(this@ConnectIdUserExtent, refreshConfig))
                    }
                } else if (activeRequestCompleted.justUpdated) {
                    activeRequest.update(null)
                }
            }
    }
}

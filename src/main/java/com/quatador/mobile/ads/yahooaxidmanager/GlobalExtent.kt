/*
 * Declares the app-wide behavior-graph states and moments that other extents, such as
 * LiveIntentExtent, demand, plus two behaviors that derive state from incoming moments. When the
 * sdkInitialization moment carries a config, it sets the site and marks the SDK initialized. A
 * consent record change updates the logged-in flag, adjusts the stored records and makes the new
 * record current.
 */
package com.quatador.mobile.ads.yahooaxidmanager

import behaviorgraph.Extent
import behaviorgraph.Graph
import com.quatador.mobile.ads.yahooaxidmanager.config.YahooAxidConfig
import com.quatador.mobile.privacy.ConsentRecord

/**
 * Extent holding the app wide states and moments that the other extents depend on.
 */
class GlobalExtent(graph: Graph): Extent<GlobalExtent>(graph) {
    val timerTick = moment()
    val sdkInitialization = typedMoment<YahooAxidConfig>()

    val sdkInitialized = state(false)

    val site = state<String?>(null)

    val currentUserConsentRecord = state<ConsentRecord?>(null)
    val currentUserConsentRecordChange = typedMoment<ConsentRecord>()
    /**
     * Records keyed by site; the behavior below changes this map in place rather than setting a
     * new one.
     */
    val consentRecords = state(HashMap<String, ConsentRecord>())

    val userIsLoggedIn = state(false)

    val aaidFetchComplete = state(false)

    val aaid = state<String?>(null)

    val isLimitedAdTrackingEnabled = state<Boolean?>(null)

    init {
        behavior()
            .supplies(sdkInitialized, site)
            .demands(sdkInitialization)
            .runs {
                sdkInitialization.value()?.let { config ->
                    site.setValue(config.site)
                    sdkInitialized.setValue(true)
                }
            }

        behavior()
            .supplies(consentRecords, currentUserConsentRecord, userIsLoggedIn)
            .demands(currentUserConsentRecordChange)
            .runs {
                currentUserConsentRecordChange.value()?.let {
                    userIsLoggedIn.setValue(it.isLoggedIn)
                    // Stored records change only when agreedToTermsAtSites is non-null. Each
                    // record takes the new logged-in flag. A record flagged resetAgreements is
                    // cleared unless its site key is in the agreed list, and then loses the flag.
                    // Example: records "a" and "b" are both flagged and the list is ["a"]: "b" is
                    // cleared, "a" is kept, and both flags go false.
                    it.agreedToTermsAtSites?.let { sitesThatAgreed ->
                        consentRecords.value()?.forEach { entry ->
                            entry.value.isLoggedIn = it.isLoggedIn
                            if (entry.value.resetAgreements) {
                                // Reset the agreements on this record
                                if (!sitesThatAgreed.contains(entry.key)) {
                                    entry.value.clear()
                                }
                                entry.value.resetAgreements = false
                            }
                        }
                    }
                    // This replaces any record for the same defaultSite, and it comes after the
                    // loop, so the loop only touches records that were already stored.
                    consentRecords.value()?.set(it.defaultSite, it)
                    currentUserConsentRecord.setValue(it)
                }
            }
    }
}

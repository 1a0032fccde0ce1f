package com.quatador.mobile.ads.yahooaxidmanager

/** Whether a consent record allows fetching AXIDs, and if not, what it lacks. */
sealed class AxidConsentEligibility {
    object Eligible : AxidConsentEligibility()

    data class Ineligible internal constructor(
        internal val missingCriteria: AxidMissingConsentRecordCriteria,
    ) : AxidConsentEligibility()
}

/** AXIDs may be fetched only under an eligible consent record. */
internal fun isAxidFetchingAllowed(eligibility: AxidConsentEligibility): Boolean =
    eligibility is AxidConsentEligibility.Eligible

/** An AXID request refused before any network call: the consent record lacks [missingCriteria]. */
internal class IneligibleConsentRecord(val missingCriteria: AxidMissingConsentRecordCriteria) :
    Exception("Consent record is not eligible for AXIDs: $missingCriteria")

package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.privacy.ConsentRecord

/**
 *  [YahooAxidConsentRecord] contains the
 *  [privacyConsentRecord] from the privacy manager's [ConsentRecord] and the
 *  [eligibility] from the manager's [AxidConsentEligibility].
 */
data class YahooAxidConsentRecord(
    val privacyConsentRecord: ConsentRecord,
    val eligibility: AxidConsentEligibility,
)

package com.quatador.mobile.ads.yahooaxidmanager

import com.quatador.mobile.privacy.ConsentRecord

/**
 * Reads a consent record for the AXID manager. A record is eligible when the user has not opted
 * out of the sale of personal information and is of age: a "userAge" value below 18 makes the
 * record ineligible, while a missing or non-numeric age does not.
 */
internal class YahooAxidConsentManager {

    fun hasConsentOptedOut(consentRecord: ConsentRecord): Boolean = consentRecord.isSellOptedOut

    fun getYahooAxidConsentRecord(consentRecord: ConsentRecord): YahooAxidConsentRecord {
        val missingConsents = if (hasConsentOptedOut(consentRecord)) setOf(SELL_PERSONAL_INFORMATION) else emptySet()
        val age = consentRecord.toMap()[YahooAxidRequester.ACOOKIE_USER_AGE_KEY]?.toIntOrNull()
        val ageCompliant = age == null || age >= YahooAxidRequester.MINIMUM_GUCE_CONSENT_AGE
        val eligibility = if (missingConsents.isEmpty() && ageCompliant) {
            AxidConsentEligibility.Eligible
        } else {
            AxidConsentEligibility.Ineligible(AxidMissingConsentRecordCriteria(missingConsents, ageCompliant))
        }
        return YahooAxidConsentRecord(consentRecord, eligibility)
    }

    companion object {
        const val SELL_PERSONAL_INFORMATION = "sellPersonalInformation"
    }
}

/*
 * Gathers privacy signals for ad requests into public fields when an instance is constructed. The
 * GDPR subject-to, GDPR consent and non-personalized-ad values come from the shared privacy helper
 * using the given context, and the limited-ad value comes from that helper without it. User age,
 * the GDPR flag and the IAB string come from the consent record. Each value is read once in init
 * and logged at debug level.
 */
package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.prebid

import android.content.Context
import android.util.Log

import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.privacy.ConsentRecord

class PrivacyReg(context: Context, privacyConsentRecord: ConsentRecord) {

    var gdprSubjecTo: String? = null
    var gdprConsent: String? = null
    /**
     * Filled from the consent record's map entry "userAge"; the as String? cast gives null when
     * the key is absent and throws if the entry holds a non-string value.
     */
    var userAge: String? = null
    /**
     * Starts false but is always overwritten in init by the record's isGDPR().
     */
    var isGDPR: Boolean = false
    var gdprIABConsent: String? = null
    var isLimitedAds: String? = null
    var isNonPersonalizedAds: String? = null

    companion object {
        private const val TAG = "PrivacyReg"
    }

    init {
        // GDPR
        gdprSubjecTo = Global.shared.privacyHelper.getGDPRSubjectTo(context)
        Log.d(TAG, "GDPR Subject To: $gdprSubjecTo")

        gdprConsent = Global.shared.privacyHelper.getGDPRConsent(context)
        Log.d(TAG, "GDPR Consent To: $gdprConsent")

        // User Age
        userAge = privacyConsentRecord.toMap()["userAge"] as String?
        Log.d(TAG, "UserAge To: $userAge")

        // IS GDPR, GDPR IAB String
        isGDPR = privacyConsentRecord.isGDPR()
        Log.d(TAG, "isGDPR To: $isGDPR")

        gdprIABConsent = privacyConsentRecord.iab
        Log.d(TAG, "GDPR IAB Consent Record To: $gdprIABConsent")

        // Limited Ads
        isLimitedAds = Global.shared.privacyHelper.limitedAdSubjectTo
        Log.d(TAG, "isLimitedAds To: $isLimitedAds")

        // Non Personalized Ads
        isNonPersonalizedAds = Global.shared.privacyHelper.getNonPersonalizedAdSubjectTo(context)
        Log.d(TAG, "isNonPersonalizedAds To: $isNonPersonalizedAds")
    }
}

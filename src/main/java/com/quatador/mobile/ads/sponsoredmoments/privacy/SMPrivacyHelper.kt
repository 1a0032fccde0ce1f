/*
 * Reads privacy signals from two sources, the app's default SharedPreferences and the current
 * ConsentRecord from PrivacyTrapsManager, and turns them into strings for ad requests, mostly
 * "1"/"0" flags. Every getter rereads its source on each call and nothing is cached. The
 * preference getters and their FromConsentRecord counterparts are open, and isConsentAligned calls
 * them through this, so a subclass overriding either side changes the comparison.
 */
package com.quatador.mobile.ads.sponsoredmoments.privacy

import android.content.Context
import android.util.Base64
import androidx.preference.PreferenceManager
import com.quatador.mobile.ads.yahooaxidmanager.YahooAxidManager
import com.quatador.mobile.privacy.ConsentRecord
import com.quatador.mobile.privacy.PrivacyTrapsManager

open class SMPrivacyHelper {
  companion object {
    const val US_PRIVACY_KEY = "IABUSPrivacy_String"
    const val GDPR_APPLIES_KEY = "IABTCF_gdprApplies"
    const val GDPR_CONSENT_KEY = "IABTCF_TCString"
    const val GDPR_PURPOSE_CONSENT_KEY = "IABTCF_PurposeConsents"
    const val GPP_KEY = "IABGPP_HDR_GppString"
    const val GPP_SID_KEY = "IABGPP_GppSID"
    const val FIRST_PARTY_ADS_KEY = "firstPartyAds"
  }

  val MTAG = "SMPrivacyHelper"

  open fun getUSPrivacyString(context: Context): String? {
    return getSharedPreferencesKey(context, US_PRIVACY_KEY)
  }

  /**
   * The key is read as an int, not a string, and a missing key gives -1, so the result can be
   * "-1"; that never equals the "1" or "0" from getGDPRSubjectToFromConsentRecord, so
   * isConsentAligned is then false.
   */
  open fun getGDPRSubjectTo(context: Context): String {
    val value = PreferenceManager.getDefaultSharedPreferences(context)
      .getInt(GDPR_APPLIES_KEY, -1)
    return value.toString()
  }

  open fun getGDPRConsent(context: Context): String? {
    return getSharedPreferencesKey(context, GDPR_CONSENT_KEY)
  }

  open fun getGDPRPurposesConsent(context: Context): String? {
    return getSharedPreferencesKey(context, GDPR_PURPOSE_CONSENT_KEY)
  }

  open fun getGppString(context: Context): String? {
    return getSharedPreferencesKey(context, GPP_KEY)
  }

  open fun getGppSid(context: Context): String? {
    return getSharedPreferencesKey(context, GPP_SID_KEY)
  }

  /**
   * Retrieves the non-personalized ad consent record from the [ConsentRecord] object.
   *
   * We default to "0" if the first party ad key is missing.
   *
   * @return 1 (not providing consent) or 0 (providing consent)
   */
  open fun getNonPersonalizedAdSubjectTo(context: Context): String {
    return if (getPrivacyConsentRecord(context).toMap()[FIRST_PARTY_ADS_KEY].equals("optedOut")) "1" else "0"
  }

  /**
   * True only when all five pairs match; orEmpty makes null and "" count as equal, and the &&
   * chain stops at the first mismatch, so later pairs are not read, while each FromConsentRecord
   * side fetches the record again.
   */
  fun isConsentAligned(context: Context): Boolean {
    return this.getUSPrivacyString(context).orEmpty() == this.getUSPrivacyStringFromConsentRecord(context).orEmpty() &&
      this.getGDPRSubjectTo(context) == this.getGDPRSubjectToFromConsentRecord(context) &&
      this.getGDPRConsent(context).orEmpty() == this.getGDPRConsentFromConsentRecord(context).orEmpty() &&
      this.getGppString(context).orEmpty() == this.getGppStringFromConsentRecord(context).orEmpty() &&
      this.getGppSid(context).orEmpty() == this.getGppSidFromConsentRecord(context).orEmpty()
  }

  open fun getIsUsUser(context: Context): String {
    return if (getPrivacyConsentRecord(context).isUSUser) "1" else "0"
  }

  /**
   * An empty map gives "" rather than "{}"; otherwise the map's toString form, for example
   * "{firstPartyAds=optedOut}".
   */
  fun getConsentRecord(context: Context): String {
    return getPrivacyConsentRecord(context).toMap().let {
      if (it.isNotEmpty()) it.toString() else ""
    }
  }

  /**
   * NO_WRAP keeps the Base64 text on one line so it fits in a single header value; an empty record
   * yields "Data-Context: v=1.0; consentRecords=; ".
   */
  fun getConsentHeader(context: Context): String {
    val consentRecords = getConsentRecord(context)
    return "Data-Context: v=1.0; consentRecords=" + Base64.encodeToString(consentRecords.toByteArray(charset("UTF-8")), Base64.NO_WRAP) + "; "
  }

  /**
   * Recomputed on every read from the imported manager's isLimitedAd flag.
   */
  val limitedAdSubjectTo: String
    get() {
      return if (YahooAxidManager.isLimitedAd) "1" else "0"
    }

  fun getPrivacyConsentRecord(context: Context): ConsentRecord {
    return PrivacyTrapsManager.with(context).currentConsentRecord
  }

  open fun getUSPrivacyStringFromConsentRecord(context: Context): String? {
    return getPrivacyConsentRecord(context).iabCCPA
  }

  open fun getGDPRSubjectToFromConsentRecord(context: Context): String {
    return if (getPrivacyConsentRecord(context).isGDPR) "1" else "0"
  }

  open fun getGDPRConsentFromConsentRecord(context: Context): String? {
    return getPrivacyConsentRecord(context).iab
  }

  open fun getGppStringFromConsentRecord(context: Context): String? {
    return getPrivacyConsentRecord(context).gpp
  }

  open fun getGppSidFromConsentRecord(context: Context): String? {
    return getPrivacyConsentRecord(context).gppSid
  }

  /**
   * Get the key/value set in SharedPreferences.
   * @param context the context object
   * @param key the key of the value we should retrieve from SharedPreferences
   * @return String the value of the key
   */
  fun getSharedPreferencesKey(context: Context, key: String): String? {
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
    // A missing key yields "" rather than null.
    return sharedPref.getString(key, "")
  }
}

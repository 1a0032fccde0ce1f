/*
 * Persists the SDK's privacy state in three SharedPreferences stores. A private file named by
 * PRIVACY_SHARED_PREFS holds the per-account entries. A file named after the app package holds
 * only IAB_US_PRIVACY. The default preferences hold the published IAB keys. Per-account entries
 * use keys built by getKey from getGuid, so the GUC cookie, sid, trap uri, privacy links and
 * consent record of each user, or of DEVICE, sit side by side. updateIabTcfFields marks the IAB
 * values with this SDK's CMP id before copying a consent record's values, and purgeCachedData
 * checks that mark before removing them.
 */
package com.quatador.mobile.privacy

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.text.TextUtils
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import androidx.preference.PreferenceManager
import java.util.HashMap
import java.util.concurrent.TimeUnit
import org.json.JSONObject

object PrivacyCache {
    /**
     * This is a suffix that getKey joins to a guid, so guid "abc" gives "abc_guc_cookie". SID,
     * TRAP_URI, CONSENT_RECORD and the other per-account suffixes follow the same pattern.
     */
    @VisibleForTesting
    internal const val GUC_COOKIE = "guc_cookie"
    const val SID = "sid"
    /**
     * This suffix holds an epoch-millisecond time. saveGucCookieExpiryTime caps it, and
     * getGucCookieExpiryTime reads it back as 0 when absent.
     */
    @VisibleForTesting
    internal const val GUC_COOKIE_RECHECK_TIMESTAMP =
        "guccookie_recheck_timestamp"
    /**
     * getGuid returns this guid when there is no account or its guid is empty, and getCurrentUser
     * uses it as its default. Device-level entries therefore live under keys such as
     * "device_guc_cookie".
     */
    @VisibleForTesting
    internal const val DEVICE = "device"
    /**
     * This is stored as a plain key, not through getKey. It holds the guid last written by
     * putCurrentUser, and purgeCachedData writes it back after a purge.
     */
    const val CURRENT_USER = "current_user"

    /**
     * This names the private preference file that getPrivacySharedPreferences opens and
     * purgeCachedData clears.
     */
    @VisibleForTesting
    const val PRIVACY_SHARED_PREFS =
        "com_quatador_mobile_privacy_shared_prefs"
    /**
     * One copy lives in the package-named file and one in the default preferences. Both
     * updateIabUSPrivacy and purgeCachedData touch both copies.
     */
    const val IAB_US_PRIVACY = "IABUSPrivacy_String"
    const val IAB_TCF_TC = "IABTCF_TCString"

    // Keys in the default SharedPreferences that store the latest values of IABGPP_HDR_GppString
    // and IABGPP_GppSID.
    const val IAB_GPP_HDR = "IABGPP_HDR_GppString"
    const val IAB_GPP_SID = "IABGPP_GppSID"
    /**
     * updateIabTcfGdprApplies stores this as an int, 1 or 0, not as a string.
     */
    const val IAB_TCF_gdprApplies = "IABTCF_gdprApplies"

    /**
     * saveTrapUri writes the uri under guid + "_trap_uri". It also writes a reverse entry whose
     * key is the uri itself and whose value is the guid.
     */
    @VisibleForTesting
    internal const val TRAP_URI = "trap_uri"
    @VisibleForTesting
    internal const val TRAP_URI_RECHECK_TIMESTAMP = "trap_uri_recheck_timestamp"

    const val GOOGLE_PLAY_ADS_ID = "gpaid"
    const val AMAZON_ADS_ID = "amazonadsidcache"

    // Key for IABTCF_CmpSdkID.
    @VisibleForTesting
    internal const val IAB_TCF_CMP_SDK_ID_KEY = "IABTCF_CmpSdkID"
    /**
     * setIabTcfCmpSdkId writes this value under IAB_TCF_CMP_SDK_ID_KEY. purgeCachedData removes
     * the IAB keys only when the default preferences still hold exactly this value.
     */
    @VisibleForTesting
    internal const val IAB_TCF_CMP_SDK_ID_VAL = 14

    // Key for IABTCF_CmpSdkVersion.
    @VisibleForTesting
    internal const val IAB_TCF_CMP_SDK_VERSION_KEY = "IABTCF_CmpSdkVersion"
    @VisibleForTesting
    internal const val IAB_TCF_CMP_SDK_VERSION_VAL = 2

    /**
     * This is the suffix for the consent record JSON. updateConsentRecord writes it together with
     * its recheck and expiry suffixes, and clearConsentRecord removes all three as a group.
     */
    const val CONSENT_RECORD = "consent_record"

    const val CONSENT_RECORD_RECHECK_TIMESTAMP =
        "consentRecordRecheckTimestamp"
    const val CONSENT_RECORD_EXPIRY_TIMESTAMP =
        "consentRecordExpiryTimestamp"
    /**
     * 24 hours is 86,400 seconds. getConsentRecordMaxExpiryTimeInSecs adds this to the current
     * time in seconds.
     */
    @JvmField
    val CONSENT_RECORD_MAX_EXPIRY_INTERVAL_IN_SECS =
        TimeUnit.HOURS.toSeconds(24) // we never expire the data for more than 24 hours
    /**
     * This is the suffix for the privacy links JSON. updatePrivacyLinks compares and stores it,
     * and getPrivacyLinksDataFromSharedPrefs parses it.
     */
    const val PRIVACY_LINKS_DATA = "privacyLinks"

    @VisibleForTesting
    internal const val EU_JURISDICTION =
        "eu"

    /**
     * isGdprJurisdictionFromConsentRecord reads this consent record field as a string and matches
     * it against "true".
     */
    const val CONSENT_RECORD_IS_GDPRJURISDICTION =
        "isGDPRJurisdiction"
    /**
     * Ten days in milliseconds is 864,000,000. saveGucCookieExpiryTime never stores a recheck time
     * further than this from the moment of saving.
     */
    @JvmField
    @VisibleForTesting
    internal val MAX_GUC_COOKIE_RECHECK_INTERVAL = TimeUnit.DAYS.toMillis(10)

    /**
     * This reads a plain key shared by all accounts. An absent entry yields the empty string
     * rather than null.
     */
    internal fun getAmazonAdsIdHash(context: Context): String? {
        return getString(context, AMAZON_ADS_ID, "")
    }

    @JvmStatic
    internal fun getGpAdsIdHash(context: Context): String? {
        return getString(context, GOOGLE_PLAY_ADS_ID, "")
    }

    /**
     * Shared preferences named after the app package; holds IABUSPrivacy_String.
     *
     * @param context: The caller context to used to fetch the prefrences
     * @return an instance of the shared prefrences
     */
    private fun getPackageSharedPreferences(context: Context): SharedPreferences {
        // The file is opened with the package name as its file name. The only key read or written
        // here is IAB_US_PRIVACY.
        return context.getSharedPreferences(
                context.packageName, Context.MODE_PRIVATE
        )
    }

    /**
     * For internal use only.
     *
     * @param context: The caller context to used to fetch the prefrences
     * @return an instance of the shared prefrences
     */
    private fun getPrivacySharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(
                PRIVACY_SHARED_PREFS, Context.MODE_PRIVATE
        )
    }

    /**
     * Get stored GUC cookie.
     *
     * @param context The caller context.
     * @param account The latest Account.
     * @return The stored GUC cookie, null if none.
     */
    @JvmStatic
    internal fun getGucCookie(
            context: Context,
            account: IPrivacyAccount?
    ): String? {
        // Delegates with a null default, so a missing cookie returns null.
        return getGucCookie(
                context, account, null
        )
    }

    @JvmStatic
    internal fun getGucCookie(
            context: Context, account: IPrivacyAccount?,
            defaultValue: String?
    ): String? {
        // Reads guid + "_guc_cookie", for example "device_guc_cookie" when account is null.
        return PrivacyCache.getString(
                context,
                getKey(
                        getGuid(account),
                        GUC_COOKIE
                ),
                defaultValue
        )
    }

    /**
     * Takes a raw guid, so it can clear entries of a user other than the current one. It removes
     * only the cookie; clearGucCookieExpiryTime removes the recheck time separately.
     */
    @JvmStatic
    internal fun clearGucCookie(
            context: Context,
            guid: String
    ) {
        removeDataByKey(
                context, getKey(
                guid,
                GUC_COOKIE
        )
        )
    }

    @JvmStatic
    internal fun clearGucCookieExpiryTime(
            context: Context,
            guid: String
    ) {
        removeDataByKey(
                context, getKey(
                guid,
                GUC_COOKIE_RECHECK_TIMESTAMP
        )
        )
    }

    /**
     * Get cached sid
     *
     * @param context The caller context.
     * @param guid    The GUID string.
     * @return The cached sid
     */
    internal fun getSid(
            context: Context,
            guid: String
    ): String? {
        // Reads the key guid + "_sid" and returns null when nothing was saved.
        return PrivacyCache.getString(
                context,
                getKey(
                        guid,
                        SID
                ),
                null
        )
    }

    internal fun clearSid(
            context: Context,
            guid: String
    ) {
        removeDataByKey(
                context, getKey(
                guid,
                SID
        )
        )
    }

    /**
     * putString ignores a null value. Passing a null cookie therefore leaves the previously saved
     * cookie in place rather than removing it.
     */
    @JvmStatic
    internal fun saveGucCookie(
            context: Context,
            account: IPrivacyAccount?, gucCookie: String?
    ) {
        putString(
                context,
                getKey(
                        getGuid(account),
                        GUC_COOKIE
                ), gucCookie
        )
    }

    @JvmStatic
    internal fun getGucCookieExpiryTime(
            context: Context,
            account: IPrivacyAccount?
    ): Long {
        // Returns 0 when no recheck time was saved, which is earlier than any current time.
        return getLong(
                context, getKey(
                getGuid(account),
                GUC_COOKIE_RECHECK_TIMESTAMP
        ), 0L
        )
    }

    @JvmStatic
    internal fun saveGucCookieExpiryTime(
            context: Context,
            account: IPrivacyAccount?,
            gucCookieExpiryTime: Long
    ) {
        // Example: with now = 1,000,000 ms, maxCap is 865,000,000. A requested 900,000,000 is
        // stored as 865,000,000. A requested 500,000 is stored unchanged, because only the upper
        // bound is enforced.
        val maxCap = System.currentTimeMillis() + MAX_GUC_COOKIE_RECHECK_INTERVAL
        val finalRecheckTime: Long = if (gucCookieExpiryTime > maxCap) maxCap else gucCookieExpiryTime
        putLong(
                context, getKey(
                getGuid(account),
                GUC_COOKIE_RECHECK_TIMESTAMP
        ), finalRecheckTime
        )
    }

    /**
     * Cache sid
     *
     * @param context The caller context.
     * @param guid    The GUID string.
     * @param sid     The sid for account
     */
    internal fun saveSid(
            context: Context, guid: String,
            sid: String
    ) {
        putString(
                context,
                getKey(guid, SID), sid
        )
    }

    @SuppressLint("ApplySharedPref")
    @Throws(Exception::class)
    internal fun purgeCachedData(
            context: Context
    ) {
        // Clears AgentAuthCache first. It then reads the current user and four remote-config
        // values, which are written back under the literal keys shown after the private file is
        // wiped. The clear uses commit, so it has finished before the re-insert is queued with
        // apply. getCurrentUser defaults to DEVICE, so after a purge CURRENT_USER always holds a
        // guid, "device" if none was stored.
        AgentAuthCache.getInstance(context)
                .clear()

        // Store current user before purging data
        val currentUserGuid = getCurrentUser(context)

        // Store configurations before purging data
        val doNotSellLinkText = PrivacyRemoteConfigManager.getDoNotSellLinkText(context)
        val privacyDashboardLinkText = PrivacyRemoteConfigManager.getPrivacyDashboardLinkText(context)
        val samplePercentage = PrivacyRemoteConfigManager.getSamplePercentage(context)
        val isAgentAuthEnabled = PrivacyRemoteConfigManager.isAgentAuthEnabled(context)

        // Purge data
        getPrivacySharedPreferences(context).edit().clear().commit()

        // Re-insert current user and configurations after purging data
        getPrivacySharedPreferences(context).edit().putString(CURRENT_USER, currentUserGuid)
                .putString("do_not_sell_link_text", doNotSellLinkText)
                .putString("privacy_dashboard_link_text", privacyDashboardLinkText)
                .putInt("privacy_sampling_percentage", samplePercentage)
                .putBoolean("enable_agent_auth", isAgentAuthEnabled)
                .apply()

        // Clear the IAB values only if they were written by this SDK
        if (getIntSafely(
                        PreferenceManager.getDefaultSharedPreferences(context), IAB_TCF_CMP_SDK_ID_KEY, -1
                ) == IAB_TCF_CMP_SDK_ID_VAL
        ) {
            // The package-named file holds a second copy of IAB_US_PRIVACY, so that copy is
            // removed too.
            getPackageSharedPreferences(context).edit()
                    .remove(IAB_US_PRIVACY).apply()

            // The CMP id and version keys are also removed here, so a later updateIabTcfFields
            // call writes them again through setIabTcfCmpSdkId. Values written by another CMP
            // carry a different id and are left in place.
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .remove(IAB_US_PRIVACY)
                    .remove(IAB_TCF_TC)
                    .remove(IAB_GPP_HDR)
                    .remove(IAB_GPP_SID)
                    .remove(IAB_TCF_gdprApplies)
                    .remove(IAB_TCF_CMP_SDK_ID_KEY)
                    .remove(IAB_TCF_CMP_SDK_VERSION_KEY)
                    .apply()

        }
    }

    /**
     * Cache the hashed amazon ad id to shared preferences
     *
     * @param context     The caller context.
     * @param amazonAdsId The hashed amazon ad id.
     */
    @JvmStatic
    internal fun saveAmazonAdsIdHash(
            context: Context, amazonAdsId: String
    ) {
        // Stored under a plain key shared by all accounts; getAmazonAdsIdHash reads it back.
        putString(context, AMAZON_ADS_ID, amazonAdsId)
    }

    /**
     * Cache the hashed google ad id GAID to shared preferences
     *
     * @param context The caller context.
     * @param gpAdsId The hashed google ad id GAID.
     */
    @JvmStatic
    internal fun saveGpAdsIdHash(
            context: Context, gpAdsId: String
    ) {
        putString(context, GOOGLE_PLAY_ADS_ID, gpAdsId)
    }

    /**
     * Writes to the default preferences with apply, so the value is visible in memory at once and
     * reaches disk later. The string IAB update methods use this helper.
     */
    fun putDefaultString(context: Context, key: String?, value: String?) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sp.edit()
        editor.putString(key, value)
        editor.apply()
    }

    fun removeDefaultKey(context: Context, key: String?) {
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sp.edit()
        editor.remove(key)
        editor.apply()
    }

    /**
     * Each of the two keys is written only when its stored int differs. An absent key reads as -1,
     * so the first call writes both keys and later calls write nothing.
     */
    @SuppressLint("ApplySharedPref")
    @Synchronized
    internal fun setIabTcfCmpSdkId(context: Context) {
        if (getIntSafely(PreferenceManager.getDefaultSharedPreferences(context), IAB_TCF_CMP_SDK_ID_KEY, -1) !=
                IAB_TCF_CMP_SDK_ID_VAL
        ) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putInt(IAB_TCF_CMP_SDK_ID_KEY, IAB_TCF_CMP_SDK_ID_VAL)
                    .apply()
        }
        if (getIntSafely(PreferenceManager.getDefaultSharedPreferences(context), IAB_TCF_CMP_SDK_VERSION_KEY, -1) !=
                IAB_TCF_CMP_SDK_VERSION_VAL
        ) {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putInt(IAB_TCF_CMP_SDK_VERSION_KEY, IAB_TCF_CMP_SDK_VERSION_VAL)
                    .apply()
        }
    }

    /**
     * Returns null when no uri was saved for the guid.
     */
    @JvmStatic
    internal fun getTrapUri(
            context: Context,
            account: IPrivacyAccount?
    ): String? {
        return PrivacyCache.getString(
                context, getKey(
                getGuid(account),
                TRAP_URI
        ), null
        )
    }

    @JvmStatic
    internal fun saveTrapUriExpiryTime(
            context: Context,
            account: IPrivacyAccount?, trapUriExpiryTime: Long
    ) {
        // The time is stored as given, with no cap, unlike saveGucCookieExpiryTime.
        putLong(
                context, getKey(
                getGuid(account),
                TRAP_URI_RECHECK_TIMESTAMP
        ), trapUriExpiryTime
        )
    }

    @JvmStatic
    internal fun clearTrapUri(context: Context, guid: String) {
        // Removes only the forward entry. The reverse uri-to-guid entry written by saveTrapUri
        // stays, whereas clearTrap removes both.
        removeDataByKey(
                context, getKey(
                guid,
                TRAP_URI
        )
        )
    }

    /**
     * Removes a trap uri together with the trap entries of the guid it was saved for.
     *
     * @return false if the uri is null
     */
    @JvmStatic
    internal fun clearTrap(context: Context, uri: Uri?): Boolean {
        if (uri == null) {
            return false
        }
        val sp = getPrivacySharedPreferences(context)
        val editor = sp.edit()
        // Finds the owning guid through the reverse entry keyed by the uri string. Example: after
        // saveTrapUri for guid "abc" and uri U, the entries are "abc_trap_uri" -> U and U ->
        // "abc". This method removes both, plus "abc_trap_uri_recheck_timestamp", in one apply.
        val guid = getStringSafely(sp, uri.toString(), null)
        editor.remove(uri.toString())
        editor.remove(guid + "_" + TRAP_URI)
        editor.remove(guid + "_" + TRAP_URI_RECHECK_TIMESTAMP)
        editor.apply()
        return true
    }

    @JvmStatic
    internal fun saveTrapUri(
            context: Context,
            account: IPrivacyAccount?,
            trapUri: String
    ) {
        // Makes two writes: the forward entry that getTrapUri reads, and the reverse entry that
        // clearTrap uses to find the guid. Saving a second uri for the same guid overwrites the
        // forward entry but leaves the first uri's reverse entry.
        putString(
                context, getKey(
                getGuid(account),
                TRAP_URI
        ), trapUri
        )
        putString(context, trapUri, getGuid(account))
    }

    @JvmStatic
    internal fun getTrapUriExpiryTime(
            context: Context,
            account: IPrivacyAccount?
    ): Long {
        // Returns 0 when no trap recheck time was saved.
        return getLong(
                context, getKey(
                getGuid(account),
                TRAP_URI_RECHECK_TIMESTAMP
        ), 0
        )
    }

    @JvmStatic
    internal fun clearTrapUriExpiryTime(
            context: Context, guid: String
    ) {
        removeDataByKey(
                context, getKey(
                guid,
                TRAP_URI_RECHECK_TIMESTAMP
        )
        )
    }

    /**
     * Updates the iabtcf.TCString
     *
     * @param context: android context instance
     * @param iabTcfTcString String continaing the latest IAB compliant TCString
     */
    @JvmStatic
    @VisibleForTesting
    @Synchronized
    internal fun updateIabTcfTc(context: Context, iabTcfTcString: String?) {
        // A null or empty value removes the key. Otherwise the value is written only when it
        // differs from the stored one. An absent key reads as "", so any non-empty value counts as
        // a change.
        if (iabTcfTcString == null || iabTcfTcString.isEmpty()) {
            removeDefaultKey(context, IAB_TCF_TC)
        } else if (getStringSafely(
                        PreferenceManager.getDefaultSharedPreferences(context), IAB_TCF_TC, ""
                ) != iabTcfTcString
        ) {
            putDefaultString(
                    context, IAB_TCF_TC, iabTcfTcString
            )
        }
    }

    @JvmStatic
    @VisibleForTesting
    @Synchronized
    internal fun updateIabTcfGdprApplies(
            context: Context,
            isGDPRJurisdiction: Boolean
    ) {
        // Maps the Boolean to 1 or 0 and compares it with the stored int. An absent key reads as
        // -1, so the first call always writes.
        if (getIntSafely(
                        PreferenceManager.getDefaultSharedPreferences(context), IAB_TCF_gdprApplies, -1
                ) !=
                (if (isGDPRJurisdiction) 1 else 0)
        ) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt(IAB_TCF_gdprApplies, if (isGDPRJurisdiction) 1 else 0).apply()
        }
    }

    @JvmStatic
    @Synchronized
    internal fun updateIabGppHdr(context: Context, iabGppHdrString: String?) {
        // Applies the same remove-or-write-if-changed rule as updateIabTcfTc, here to IAB_GPP_HDR.
        if (iabGppHdrString == null || iabGppHdrString.isEmpty()) {
            removeDefaultKey(context, IAB_GPP_HDR)
        } else if (getStringSafely(
                        PreferenceManager.getDefaultSharedPreferences(context), IAB_GPP_HDR, ""
                ) != iabGppHdrString
        ) {
            putDefaultString(
                    context, IAB_GPP_HDR, iabGppHdrString
            )
        }
    }

    @JvmStatic
    @Synchronized
    internal fun updateIabGppSid(context: Context, iabGppSidString: String?) {
        // Applies the same rule to IAB_GPP_SID.
        if (iabGppSidString == null || iabGppSidString.isEmpty()) {
            removeDefaultKey(context, IAB_GPP_SID)
        } else if (getStringSafely(
                        PreferenceManager.getDefaultSharedPreferences(context), IAB_GPP_SID, ""
                ) != iabGppSidString
        ) {
            putDefaultString(
                    context, IAB_GPP_SID, iabGppSidString
            )
        }
    }

    /**
     * Updates the iab.usprivacy_string
     *
     * @param context: android context instance
     * @param iabUSPrivacyString String containing th elatest IAB compliant privacy String
     */
    @JvmStatic
    @VisibleForTesting
    @Synchronized
    internal fun updateIabUSPrivacy(
            context: Context,
            iabUSPrivacyString: String?
    ) {
        // A null or empty value clears both copies. Otherwise each copy is compared and written on
        // its own, so a stale value in one file is corrected without rewriting the other.
        if (iabUSPrivacyString == null || iabUSPrivacyString.isEmpty()) {
            getPackageSharedPreferences(context)
                    .edit()
                    .remove(IAB_US_PRIVACY).apply()
            removeDefaultKey(
                    context, IAB_US_PRIVACY
            )
        } else {
            synchronized(this) {
                if (getStringSafely(getPackageSharedPreferences(context), IAB_US_PRIVACY, "") != iabUSPrivacyString) {
                    val editor = getPackageSharedPreferences(context).edit()
                    editor.putString(
                            IAB_US_PRIVACY, iabUSPrivacyString
                    )
                    editor.apply()
                }
            }

            synchronized(this) {
                if (
                        getStringSafely(PreferenceManager.getDefaultSharedPreferences(context), IAB_US_PRIVACY, "") !=
                                iabUSPrivacyString
                ) {
                    putDefaultString(
                            context, IAB_US_PRIVACY, iabUSPrivacyString
                    )
                }
            }
        }
    }

    /**
     * Writes the IAB values of a consent record to the shared preferences.
     *
     * @param context       android context instance
     * @param consentRecord the consent record to take the values from
     */
    internal fun updateIabTcfFields(context: Context, consentRecord: ConsentRecord) {
        // setIabTcfCmpSdkId runs first, so the CMP id that purgeCachedData checks is present
        // before the consent values land in the default preferences. Each later call removes its
        // key when the record's field is null or empty.
        setIabTcfCmpSdkId(context)
        updateIabUSPrivacy(context, consentRecord.iabCCPA)
        updateIabTcfTc(context, consentRecord.iab)
        updateIabGppHdr(context, consentRecord.gpp)
        updateIabGppSid(context, consentRecord.gppSid)
        updateIabTcfGdprApplies(context, consentRecord.isGDPR)
    }

    /**
     * @param context:          The caller context to used to fetch the prefrences
     * @param account: Can be null
     * @param privacyLinksData  The latest privacy links data
     * @return true if the cached privacy links were updated
     */
    @JvmStatic
    @VisibleForTesting
    @Synchronized
    internal fun updatePrivacyLinks(
            context: Context,
            account: IPrivacyAccount?,
            privacyLinksData: JSONObject?
    ): Boolean {
        // Compare to get update status
        val updateRequired = try {
            // An empty or malformed cache makes JSONObject throw, which counts as a change. A null
            // privacyLinksData is never cached.
            val cachedPrivacyLinks = JSONObject(
                    getString(
                            context, getKey(
                            getGuid(account),
                            PRIVACY_LINKS_DATA
                    ), ""
                    )
            )
            // Example: a cached {"a":1} and a new {"a":1} give false, and nothing is written. A
            // null new value gives true here, but the write below skips it, so the method returns
            // false.
            if (privacyLinksData != null &&
                    PrivacyUtils.jsonObjectEqual(
                            cachedPrivacyLinks,
                            privacyLinksData
                    )
            ) {

                // no need to commit changes to SP if cached data and new privacy links data are same
                false
            } else {
                true
            }
        } catch (ex: Exception) {
            true
        }

        // Cache only if update is required
        if (updateRequired && privacyLinksData != null) {
            // Only a non-null value is stored, as its JSON text. A true result means the write was
            // queued with apply, not that it has reached disk.
            putString(
                    context, getKey(
                    getGuid(account),
                    PRIVACY_LINKS_DATA
            ), privacyLinksData.toString()
            )
            return true
        }
        return false
    }

    @JvmStatic
    @Synchronized
    internal fun getPrivacyLinksDataFromSharedPrefs(
            context: Context,
            account: IPrivacyAccount?,
            accountGuid: String? = null
    ): PrivacyLinksData? {
        // When accountGuid is given, it overrides the guid derived from account. A missing entry
        // reads "" and fails to parse. Any failure in parsing or in PrivacyLinksData.from yields
        // null.
        val privacyLinksString = getString(
                context, getKey(
                accountGuid ?: getGuid(account),
                PRIVACY_LINKS_DATA
        ), ""
        )!!
        return try {
            PrivacyLinksData.from(
                    context,
                    JSONObject(privacyLinksString)
            )
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Function for getting the current guid for serving
     *
     * @param account -- the user account object
     * @return the guid of the account if the account is not null and has a non-empty guid, else
     * return device
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun getGuid(
            account: IPrivacyAccount?
    ): String {
        // A null account and an account whose guid is null or "" all map to DEVICE, so the !!
        // below is reached only with a non-empty guid.
        if (account == null) {
            return DEVICE
        } else if (TextUtils.isEmpty(account.guid)) {
            return DEVICE
        }
        return account.guid!!
    }

    /**
     * Caches the consent record together with its recheck and expiry times.
     *
     * @param context
     * @param account
     * @param consentRecordResponse
     * @return true if the consent record changed and was committed
     */
    @WorkerThread
    @Synchronized
    internal fun updateConsentRecord(
            context: Context,
            account: IPrivacyAccount?,
            consentRecordResponse: PrivacyTrapsManager.ConsentRecordResponse
    ): Boolean {
        // Compare to get update status
        val consentRecordDiff = try {
            // A missing cache reads "" and throws in JSONObject. Like a malformed cache, this
            // counts as a difference.
            val cachedConsentRecord = JSONObject(
                    getString(
                            context, getKey(
                            getGuid(account),
                            CONSENT_RECORD
                    ), ""
                    ) ?: ""
            )
             !PrivacyUtils.jsonObjectEqual(
                    cachedConsentRecord,
                    consentRecordResponse.consentRecordData
                            .consentRecordJson
            )

        } catch (ex: Exception) {
            true
        }

        // The recheck and expiry times are written on every call, even when the record is
        // unchanged. commit runs synchronously and reports success, which is why this method is
        // for worker threads. The result is true only if the record differed and the commit
        // succeeded. An unchanged record with new times returns false even though the times were
        // saved.
        val guid = getGuid(account)
        // Cache only if update is required
        val editor = getPrivacySharedPreferences(context).edit()
        if (consentRecordDiff) {
            editor.putString(
                    getKey(guid, CONSENT_RECORD),
                    consentRecordResponse.consentRecordData.consentRecordJson.toString(),
            )
        }
        editor.putLong(
                getKey(
                        guid,
                        CONSENT_RECORD_RECHECK_TIMESTAMP
                ), consentRecordResponse.consentRecordMetadata.recheckTime
        )
        editor.putLong(
                getKey(
                        guid,
                        CONSENT_RECORD_EXPIRY_TIMESTAMP
                ), consentRecordResponse.consentRecordMetadata.expiryTime
        )
        val committed = editor.commit()
        return consentRecordDiff && committed
    }

    @JvmStatic
    internal fun getConsentRecordMaxExpiryTimeInSecs(): Long {
        // Returns epoch seconds plus 86,400, not milliseconds. Example: now = 1,000,000,000 ms
        // gives 1,000,000 + 86,400 = 1,086,400.
        return System.currentTimeMillis() / 1000 + CONSENT_RECORD_MAX_EXPIRY_INTERVAL_IN_SECS
    }

    @JvmStatic
    internal fun getConsentRecordMap(
            context: Context,
            account: IPrivacyAccount?,
    ): Map<String, String>? {
        // Checks expiry first, so an expired or never-saved record, whose expiry reads as 0,
        // yields null without reading the JSON.
        return if (isConsentRecordExpired(context, account)) {
            null
        } else getConsentRecordFromSharedPrefs(context, account)
    }

    @JvmStatic
    internal fun isConsentRecordCached(
            context: Context,
            account: IPrivacyAccount?
    ):Boolean {
        val consentRecordMap = getConsentRecordMap(
                context,
                account
        )
        // True only when a record is unexpired and has at least one string field.
        return !consentRecordMap.isNullOrEmpty()
    }

    @JvmStatic
    @VisibleForTesting
    @Synchronized
    internal fun getConsentRecordFromSharedPrefs(
            context: Context,
            account: IPrivacyAccount?
    ): Map<String, String> {
        // Only String values are copied; values of other types are logged and skipped. If parsing
        // fails, including on the "" read when nothing is cached, telemetry is logged with the raw
        // string and an empty map is returned.
        val consentRecordMap: MutableMap<String, String> = HashMap()
        val consentRecordString = getString(
                context,
                getKey(
                        getGuid(account),
                        CONSENT_RECORD
                ),
                ""
        )
        try {
            val consentRecord = JSONObject(consentRecordString)
            val consentRecordKeys = consentRecord.keys()
            while (consentRecordKeys.hasNext()) {
                val key = consentRecordKeys.next()
                if (consentRecord[key] is String) {
                    consentRecordMap[key] = consentRecord[key] as String
                } else {
                    // logging for invalid key value
                    PrivacyLog.with()
                            .errorMessage("Invalid key = " + key + ", value = " + consentRecord[key])
                            .logEvent(
                                    context,
                                    "privacy_invalid_consent_record_value"
                            )
                }
            }
        } catch (e: Exception) {
            PrivacyLog.with()
                    .guid(getGuid(account))
                    .response(consentRecordString.toString())
                    .logTelemetry(
                            "privacy_cached_consent_record_error"
                    )
        }
        return consentRecordMap
    }

    @JvmStatic
    internal fun isGdprJurisdictionFromConsentRecord(
            context: Context,
            account: IPrivacyAccount?
    ): Boolean {
        val consentRecordMap = getConsentRecordMap(
                context,
                account
        )
        // The comparison ignores case, so "TRUE" also counts. A missing key, a missing record or
        // an expired record gives false.
        if (consentRecordMap != null && consentRecordMap.isNotEmpty() &&
                consentRecordMap.containsKey(CONSENT_RECORD_IS_GDPRJURISDICTION)
        ) {
            return consentRecordMap[CONSENT_RECORD_IS_GDPRJURISDICTION]
                    .equals(
                            "true",
                            ignoreCase = true
                    )
        }
        return false
    }

    @JvmStatic
    internal fun clearConsentRecord(context: Context, guid: String) {
        // Removes the record and both timestamps in one apply. Afterwards isConsentRecordExpired
        // reads an expiry of 0 and reports the record as expired.
        getPrivacySharedPreferences(context).edit().remove(getKey(guid, CONSENT_RECORD)).remove(
                getKey(
                        guid,
                        CONSENT_RECORD_RECHECK_TIMESTAMP)
        ).remove(
                getKey(
                        guid,
                        CONSENT_RECORD_EXPIRY_TIMESTAMP
                )
        ).apply()
    }

    @JvmStatic
    internal fun getRecheckTime(
            context: Context,
            account: IPrivacyAccount?
    ): Long {
        // Returns 0 when absent, so refreshConsentRecord treats a missing recheck time as already
        // due.
        return getLong(
                context, getKey(
                getGuid(account),
                CONSENT_RECORD_RECHECK_TIMESTAMP
        ), 0
        )
    }

    @JvmStatic
    internal fun isConsentRecordExpired(
            context: Context,
            account: IPrivacyAccount?
    ): Boolean {
        // Because of >=, the record counts as expired at the exact expiry millisecond. A missing
        // expiry reads as 0 and is always expired.
        return System.currentTimeMillis() >= getLong(
                context, getKey(
                getGuid(account),
                CONSENT_RECORD_EXPIRY_TIMESTAMP
        ), 0
        )
    }

    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun refreshConsentRecord(
            context: Context,
            account: IPrivacyAccount?,
            refreshWhenLocaleChange: Boolean = false
    ): Boolean {
        // The locale check parses the cached privacy links and runs only when requested, even if
        // no cookie exists. There is never a refresh without a non-empty GUC cookie. With a
        // cookie, reaching the expiry, reaching the recheck time or a changed locale is enough.
        // Example: a cookie, an expiry in the future and a recheck time of 0 give true.
        val localeChanged = if (refreshWhenLocaleChange) isDeviceLocaleChanged(context, account) else false
        return !TextUtils.isEmpty(getGucCookie(context, account)) &&
                (
                        isConsentRecordExpired(context, account) ||
                                System.currentTimeMillis() >= getRecheckTime(context, account) ||
                                localeChanged
                )
    }

    /**
     * check if the device locale changed
     */
    @JvmStatic
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    fun isDeviceLocaleChanged(context: Context, account: IPrivacyAccount?): Boolean {
        // With no cached or parsable links, the left side is null. That differs from any non-null
        // current locale, so a missing cache counts as a locale change.
        val privacyLinksDataFromSp: PrivacyLinksData? = getPrivacyLinksDataFromSharedPrefs(context, account)
        return privacyLinksDataFromSp?.locale != Identifiers.locale
    }

    @JvmStatic
    internal fun getCurrentUser(context: Context): String? {
        // Falls back to DEVICE when no user was ever stored.
        return getString(context, CURRENT_USER, DEVICE)
    }

    @JvmStatic
    internal fun putCurrentUser(context: Context, account: IPrivacyAccount?) {
        // Stores DEVICE for a null account or an empty guid.
        putString(
                context, CURRENT_USER,
                getGuid(account)
        )
    }

    @JvmStatic
    internal fun clearPrivacyLinks(context: Context, guid: String) {
        // Takes a raw guid, like the other clear methods, and removes only the privacy links
        // entry.
        removeDataByKey(
                context, getKey(
                guid,
                PRIVACY_LINKS_DATA
        )
        )
    }

    @JvmStatic
    internal fun getInt(
            context: Context,
            key: String,
            defaultValue: Int
    ): Int {
        // These typed helpers all target the private file. Reads pass the caller's default to the
        // *Safely functions, and writes use apply, so they return before the data is on disk.
        return getIntSafely(
                getPrivacySharedPreferences(context),
                key,
                defaultValue
        )
    }

    @JvmStatic
    internal fun putInt(
            context: Context,
            key: String,
            value: Int
    ) {
        val editor = getPrivacySharedPreferences(context).edit()
        editor.putInt(key, value)
        editor.apply()
    }

    @JvmStatic
    internal fun putBoolean(
            context: Context,
            key: String,
            value: Boolean
    ) {
        val editor = getPrivacySharedPreferences(context).edit()
        editor.putBoolean(key, value)
        editor.apply()
    }

    @JvmStatic
    internal fun getBoolean(
            context: Context,
            key: String,
            defaultValue: Boolean
    ): Boolean {
        return getBooleanSafely(
                getPrivacySharedPreferences(context),
                key,
                defaultValue
        )
    }

    @JvmStatic
    internal fun getString(
            context: Context,
            key: String,
            defaultValue: String?
    ): String? {
        return getStringSafely(
                getPrivacySharedPreferences(context),
                key,
                defaultValue
        )
    }

    @JvmStatic
    internal fun getLong(
            context: Context,
            key: String,
            defaultValue: Long
    ): Long {
        return getLongSafely(
                getPrivacySharedPreferences(context),
                key,
                defaultValue
        )
    }

    @JvmStatic
    internal fun putLong(
            context: Context, key: String,
            value: Long
    ) {
        val editor = getPrivacySharedPreferences(context).edit()
        editor.putLong(key, value)
        editor.apply()
    }

    @JvmStatic
    internal fun putString(
            context: Context,
            key: String,
            value: String?
    ) {
        // A null value is skipped, not removed. To delete a key, use removeDataByKey.
        if (null != value) {
            val editor = getPrivacySharedPreferences(context).edit()
            editor.putString(key, value)
            editor.apply()
        }
    }

    @JvmStatic
    @VisibleForTesting
    internal fun removeDataByKey(
            context: Context,
            key: String
    ) {
        getPrivacySharedPreferences(context).edit().remove(key).apply()
    }

    @JvmStatic
    @VisibleForTesting
    internal fun getKey(
            accountGuid: String,
            key: String
    ): String {
        // Joins the two parts with an underscore, so ("device", "consent_record") gives
        // "device_consent_record". clearTrap builds keys in this same format by hand, so the two
        // must stay in step.
        return accountGuid + "_" + key
    }
}

/*
 * Checks how PrivacyTrapsManager reads consent records that are already cached in the privacy
 * shared preferences. Each record is keyed by its account GUID. cache() writes a record and its
 * expiry before the manager is built. Each test then asks the manager which privacy links to show
 * and reads back the parsed record. A record whose expiry has passed is expected to read as empty.
 */
package com.quatador.mobile.privacy

import android.content.Context
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import android.app.Application
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentRecordRulesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Only the GUID is used to find cached data; the authorization headers are null.
     */
    private fun account(guid: String) = object : IPrivacyAccount {
        override fun getGUID() = guid
        override fun getAuthorizationHeaders(): Map<String, String>? = null
    }

    /**
     * Keys take the form "<guid>_<constant>". expiresAt is in epoch milliseconds, measured against
     * System.currentTimeMillis(). commit() writes synchronously, so a manager built right after
     * sees the record.
     */
    private fun cache(guid: String, record: JSONObject, expiresAt: Long) {
        context.getSharedPreferences(PrivacyCache.PRIVACY_SHARED_PREFS, Context.MODE_PRIVATE).edit()
            .putString("${guid}_${PrivacyCache.CONSENT_RECORD}", record.toString())
            .putLong("${guid}_${PrivacyCache.CONSENT_RECORD_EXPIRY_TIMESTAMP}", expiresAt)
            .commit()
    }

    @Test
    fun californiaUserWhoOptedOutOfSaleGetsTheUsLinks() {
        // Every field, isGDPRJurisdiction included, is stored as a string, and the record expires
        // one hour ahead.
        cache(
            "ca-user",
            JSONObject()
                .put("jurisdiction", "US").put("state", "CA").put("jurisdictionType", "CCPA")
                .put("isGDPRJurisdiction", "false").put("iabCCPA", "1YYN"),
            System.currentTimeMillis() + 3_600_000
        )
        val manager = PrivacyTrapsManager(context)
        val account = account("ca-user")

        assertTrue(manager.shouldShowDoNotSellLink(account))
        assertTrue(manager.shouldShowCAPrivacyNoticeLink(account))
        assertTrue(manager.shouldShowYourPrivacyChoicesLink(account))
        val record = manager.getConsentRecordByGuid("ca-user")
        assertTrue(record.isSellOptedOut)
        assertFalse(record.isGDPR)
        assertTrue(record.isLocalStorageAccessAllowed)
    }

    @Test
    fun gdprUserMayNotUseLocalStorageWithoutConsentAndExpiredRecordsCountAsNone() {
        cache("eu-user", JSONObject().put("isGDPRJurisdiction", "true").put("iab", "CP1"), System.currentTimeMillis() + 3_600_000)
        // This record expired one millisecond before the manager is built, even though its state
        // is CA.
        cache("old-user", JSONObject().put("jurisdiction", "US").put("state", "CA"), System.currentTimeMillis() - 1)
        val manager = PrivacyTrapsManager(context)

        val eu = manager.getConsentRecordByGuid("eu-user")
        assertTrue(eu.isGDPR)
        assertFalse(eu.isLocalStorageAccessAllowed)
        assertEquals("CP1", eu.iab)

        // Once expired, the record is expected to give an empty map and no CA notice link, despite
        // its CA state.
        assertTrue(manager.getConsentRecordByGuid("old-user").toMap().isEmpty())
        assertFalse(manager.shouldShowCAPrivacyNoticeLink(account("old-user")))
    }
}

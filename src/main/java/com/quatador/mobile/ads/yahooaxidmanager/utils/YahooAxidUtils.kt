package com.quatador.mobile.ads.yahooaxidmanager.utils

import com.quatador.mobile.privacy.ConsentRecord
import java.io.IOException
import java.security.MessageDigest

object YahooAxidUtils {

    private fun sha256Hex(text: String): String =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }

    /** The guid as analytics and storage keys carry it: SHA-256 in hex; null or empty gives "". */
    @JvmStatic
    fun getHashedGuid(guid: String?): String = if (guid.isNullOrEmpty()) "" else sha256Hex(guid)

    /**
     * A hash of the consent record's guid and values (in key order), so that a stored id can be
     * told apart from one fetched under other consents; null without a record.
     */
    @JvmStatic
    fun getConsentRecordHash(consentRecord: ConsentRecord?): String? {
        consentRecord ?: return null
        val text = buildString {
            append(consentRecord.guid ?: "")
            consentRecord.toMap().toSortedMap().forEach { (key, value) ->
                append('|').append(key).append('=').append(value)
            }
        }
        return sha256Hex(text)
    }

    /** The GAM publisher-provided id for an AXID: its SHA-256 in hex (64 characters). */
    @JvmStatic
    @Throws(IOException::class)
    fun generateHexPPID(axid: String): String = sha256Hex(axid)
}

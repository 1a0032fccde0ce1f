package com.quatador.mobile.ads.yahooaxidmanager.model.liveIntent

import com.quatador.mobile.ads.yahooaxidmanager.utils.YahooAxidUtils
import com.quatador.mobile.privacy.ConsentRecord

/**
 * The ids LiveIntent resolved for the user, as they are kept (in memory and on the device): when
 * they were resolved and expire (ms), the consent record hash and limited-ad-tracking setting they
 * were resolved under, and whether LiveIntent blocked them for consent (HTTP 203).
 */
data class LiveIntentIdSet(
    val ids: List<LiveIntentId> = emptyList(),
    val createDate: Long? = null,
    val expire: Long? = null,
    val consentBlocked: Boolean = false,
    val hashDigest: String? = null,
    val lat: Boolean = false,
) {
    /** The consent record hash the ids belong to. */
    val hash: String?
        get() = hashDigest

    companion object {
        @JvmStatic
        fun create(
            ids: List<LiveIntentId>,
            expirationMillis: Long,
            consentBlocked: Boolean,
            consentRecord: ConsentRecord?,
            limitedAdTracking: Boolean,
        ): LiveIntentIdSet {
            val now = System.currentTimeMillis()
            return LiveIntentIdSet(
                ids = ids,
                createDate = now,
                expire = now + expirationMillis,
                consentBlocked = consentBlocked,
                hashDigest = YahooAxidUtils.getConsentRecordHash(consentRecord),
                lat = limitedAdTracking,
            )
        }
    }
}

package com.quatador.mobile.ads.yahooaxidmanager.model

/**
 * One network's AXID as stored: the id, when it expires (epoch milliseconds) and the hash of the
 * consent record it was fetched under.
 */
data class AxidData(
    val axid: String?,
    val expiration: Long?,
    val consentRecordHash: String?,
)

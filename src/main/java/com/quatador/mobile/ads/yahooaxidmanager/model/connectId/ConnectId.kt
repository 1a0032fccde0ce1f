package com.quatador.mobile.ads.yahooaxidmanager.model.connectId

/**
 * The user's ConnectID as the ConnectID service gave it: the id with the source and type an ad
 * request names it by, the limited-ad-tracking setting and the consent record hash it was fetched
 * under, and when it expires (ms).
 */
data class ConnectId(
    val id: String,
    val source: String = SOURCE,
    val aType: Int = ATYPE,
    val lat: Boolean,
    val hashDigest: String?,
    val expiration: Long = 0L,
) {
    companion object {
        const val SOURCE = "yahoo.com"
        const val ATYPE = 3
    }
}

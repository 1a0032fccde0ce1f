package com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.model

/** The user of a Taboola API request: the Taboola session and the ids the consent allows. */
data class TaboolaApiUser(
    val session: String,
    val userId: String? = null,
    val liveRampId: String? = null,
    val userKey: String? = null,
    val authenticId: String? = null,
)

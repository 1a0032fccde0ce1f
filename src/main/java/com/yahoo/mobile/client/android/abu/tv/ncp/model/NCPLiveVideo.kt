package com.yahoo.mobile.client.android.abu.tv.ncp.model

/**
 * NCP Live Event Info.
 */
data class NCPLiveVideo(
    val scheduledStart: String?,
    val scheduledEnd: String?,
    val eventStart: String,
    val eventStop: String,
    val status: String
)

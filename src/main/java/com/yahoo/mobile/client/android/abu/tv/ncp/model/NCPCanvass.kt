package com.yahoo.mobile.client.android.abu.tv.ncp.model

/**
 * NCP Canvass.
 */
data class NCPCanvass(
    val id: String,
    val count: Int,
    val namespace: String
)

package com.yahoo.mobile.client.android.abu.tv.ncp.model

/**
 * NCP content provider.
 */
data class NCPProvider(
    val id: String,
    val name: String?
)

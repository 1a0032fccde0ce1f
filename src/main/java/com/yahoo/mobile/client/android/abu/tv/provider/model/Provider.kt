/*
 * Holds a provider's uuid, follow type string, display name and follow count.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.model

data class Provider(
    val uuid: String,
    val type: String,
    val displayName: String,
    val followCount: Int
)

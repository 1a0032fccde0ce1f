package com.yahoo.mobile.client.android.abu.common.account

/**
 * Model containing basic account information.
 */
data class AccountInfo(
        val guid: String,
        val userName: String,
        val displayName: String?,
        val imageUri: String?
)

/*
 * Holds the account values a privacy settings screen was opened with and returns them through
 * IPrivacyAccount, turning an empty GUID into null.
 */
package com.quatador.mobile.privacy

import android.text.TextUtils

class FragmentPrivacyAccount(
    private val guid: String?,
    private val authorizationHeaders: Map<String, String>?,
    private val brand: String?
) : IPrivacyAccount {
    override fun getAuthorizationHeaders(): Map<String, String>? = authorizationHeaders

    override fun getBrand(): String? = brand

    override fun getGUID(): String? = if (TextUtils.isEmpty(guid)) null else guid!!
}

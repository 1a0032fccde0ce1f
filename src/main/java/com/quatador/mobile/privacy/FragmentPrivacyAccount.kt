package com.quatador.mobile.privacy

import android.text.TextUtils

class FragmentPrivacyAccount(
    private val guid: String?,
    override val authorizationHeaders: Map<String, String>?,
    override val brand: String?
) : IPrivacyAccount {
    /**
     * An empty guid is reported as null, so callers only ever see null or a non-empty value.
     */
    override val gUID: String?
        get() = if (TextUtils.isEmpty(guid)) null else guid!!
}

/*
 * Carries a provider's header details, uuid, follow type and count, and display name, as one
 * stream entry.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter

data class ProviderInfoStreamAdapterData(
    val uuid: String,
    val followType: String,
    val followCount: Int,
    val displayName: String
) : ProviderStreamAdapterData() {
    /**
     * Fixed to the header view type.
     */
    override val type: ProviderStreamAdapter.ViewType
        get() = ProviderStreamAdapter.ViewType.PROVIDER_HEADER
}

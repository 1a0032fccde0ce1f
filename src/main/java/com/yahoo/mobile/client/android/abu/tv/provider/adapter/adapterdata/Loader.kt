package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter

/**
 * Footer loader item of the provider stream
 */
internal object Loader : ProviderStreamAdapterData() {
    /**
     * One shared instance, so every footer row is this same object.
     */
    override val type: ProviderStreamAdapter.ViewType
        get() = ProviderStreamAdapter.ViewType.FOOTER_LOADER
}

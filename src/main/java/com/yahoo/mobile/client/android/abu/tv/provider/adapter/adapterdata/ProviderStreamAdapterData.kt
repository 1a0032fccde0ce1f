/*
 * Base for every provider stream entry, each naming the view type it is shown with.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata

import com.yahoo.mobile.client.android.abu.tv.provider.adapter.ProviderStreamAdapter

sealed class ProviderStreamAdapterData {
    abstract val type: ProviderStreamAdapter.ViewType
}

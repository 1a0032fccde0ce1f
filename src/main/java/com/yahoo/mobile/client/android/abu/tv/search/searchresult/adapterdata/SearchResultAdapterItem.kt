/*
 * Base for search result rows: type picks the adapter row kind, isSameItem compares identity and
 * isSameContent compares shown data.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata

import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultListAdapter

sealed class SearchResultAdapterItem {

    abstract fun type(): SearchResultListAdapter.Type

    abstract fun isSameItem(other: SearchResultAdapterItem): Boolean

    abstract fun isSameContent(other: SearchResultAdapterItem): Boolean
}

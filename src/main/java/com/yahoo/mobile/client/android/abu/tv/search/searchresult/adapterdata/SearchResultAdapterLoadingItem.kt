/*
 * The single loading row reports the LOAD type, and both comparisons return true whatever the
 * other item is, so this row never counts as changed.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata

import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultListAdapter

object SearchResultAdapterLoadingItem : SearchResultAdapterItem() {

    override fun type(): SearchResultListAdapter.Type {
        return SearchResultListAdapter.Type.LOAD
    }

    override fun isSameItem(other: SearchResultAdapterItem): Boolean {
        return true
    }

    override fun isSameContent(other: SearchResultAdapterItem): Boolean {
        return true
    }
}

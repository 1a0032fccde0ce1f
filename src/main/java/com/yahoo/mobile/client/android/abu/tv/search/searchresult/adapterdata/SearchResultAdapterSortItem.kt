/*
 * Header row holding the sort index, the result count and the search type.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata

import com.yahoo.mobile.client.android.abu.tv.search.SearchActivity
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultListAdapter

class SearchResultAdapterSortItem(val sortType: Int, val totalResult: Int, val searchType: SearchActivity.SearchType) : SearchResultAdapterItem() {

    override fun type(): SearchResultListAdapter.Type {
        return SearchResultListAdapter.Type.SORT
    }

    /**
     * Returns true for any other item, so a header always matches and changes show up as content
     * updates.
     */
    override fun isSameItem(other: SearchResultAdapterItem): Boolean {
        return true
    }

    override fun isSameContent(other: SearchResultAdapterItem): Boolean {
        // Compares sort index and total only, so a change of searchType alone counts as unchanged;
        // a non-header other item gives false.
        return (other as? SearchResultAdapterSortItem)?.let {
            sortType == it.sortType
                    && totalResult == it.totalResult
        } ?: false
    }
}

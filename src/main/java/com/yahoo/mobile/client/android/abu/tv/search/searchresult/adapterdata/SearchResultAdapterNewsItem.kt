/*
 * Wraps a news StreamContent as a row; rows match by id and count as unchanged only when the whole
 * StreamContent objects are equal.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata

import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultListAdapter

class SearchResultAdapterNewsItem(val item: StreamContent) : SearchResultAdapterItem() {

    override fun type(): SearchResultListAdapter.Type {
        return SearchResultListAdapter.Type.SEARCH_NEWS
    }

    override fun isSameItem(other: SearchResultAdapterItem): Boolean {
        return item.id == (other as? SearchResultAdapterNewsItem)?.item?.id
    }

    /**
     * A non-news other item casts to null, which never equals this non-null item.
     */
    override fun isSameContent(other: SearchResultAdapterItem): Boolean {
        return item == (other as? SearchResultAdapterNewsItem)?.item
    }
}

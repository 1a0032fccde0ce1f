/*
 * Wraps a Video as a row; rows match by uuid and count as unchanged only when the Video objects
 * are equal.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata

import com.yahoo.mobile.client.android.abu.tv.model.content.Video
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.SearchResultListAdapter

class SearchResultAdapterVideoItem(val item: Video) : SearchResultAdapterItem() {

    override fun type(): SearchResultListAdapter.Type {
        return SearchResultListAdapter.Type.SEARCH_VIDEO
    }

    override fun isSameItem(other: SearchResultAdapterItem): Boolean {
        // A non-video other item casts to null, so the comparison is against a null uuid.
        return item.uuid == (other as? SearchResultAdapterVideoItem)?.item?.uuid
    }

    override fun isSameContent(other: SearchResultAdapterItem): Boolean {
        return item == (other as? SearchResultAdapterVideoItem)?.item
    }

}

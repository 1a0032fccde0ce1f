package com.yahoo.mobile.client.android.abu.tv.search.model

import com.yahoo.mobile.client.android.abu.tv.model.content.Video

/**
 * Holds video search hits as Video items with the overall total count, exposing the list through
 * result.
 */
data class SearchVideoResult(
    override val totalResultCount: Int,
    val data: List<Video>
) : SearchResult {
    override val result: List<Video>
        get() = data
}

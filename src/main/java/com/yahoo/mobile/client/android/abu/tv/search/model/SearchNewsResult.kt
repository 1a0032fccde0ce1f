/*
 * Holds news search hits as StreamContent items with the overall total count, exposing the list
 * through result.
 */
package com.yahoo.mobile.client.android.abu.tv.search.model

import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent

data class SearchNewsResult(
    override val totalResultCount: Int,
    val data: List<StreamContent>
) : SearchResult {
    override val result: List<StreamContent>
        get() = data
}

/*
 * Shared shape of search results: the returned items plus the overall result count.
 */
package com.yahoo.mobile.client.android.abu.tv.search.model

interface SearchResult {
    val result: List<Any>
    val totalResultCount: Int
}

/*
 * Pairs a suggestion text with the query key it was fetched for.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchhint

data class SearchHintData(val key: String, val hint: String)

/*
 * Carries the three paging counters copied from a MySave response.
 */
package com.yahoo.mobile.client.android.newsabu.mysave.adapter

data class Pagination(
    val resultsTotal: Int,
    val offset: Int,
    val count: Int
)

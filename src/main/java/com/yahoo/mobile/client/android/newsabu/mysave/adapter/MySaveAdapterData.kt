/*
 * Pairs one page of adapter items with the paging counters that came with it.
 */
package com.yahoo.mobile.client.android.newsabu.mysave.adapter

data class MySaveAdapterData<T : MySaveAdapterItem>(
    val pagination: Pagination,
    val itemList: List<T>
)

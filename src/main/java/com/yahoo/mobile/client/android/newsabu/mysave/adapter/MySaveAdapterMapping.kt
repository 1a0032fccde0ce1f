/*
 * Turns a fetched MySave page into adapter data: it copies the three paging counters and wraps
 * each item, keeping their order.
 */
@file:JvmName("MySaveAdapterDataKt")

package com.yahoo.mobile.client.android.newsabu.mysave.adapter

import com.yahoo.mobile.client.android.abu.curation.bookmark.model.MySave

fun MySave.toMySaveAdapterData(): MySaveAdapterData<MySaveAdapterItem> = MySaveAdapterData(
    pagination = Pagination(this.pagination.resultsTotal, this.pagination.offset, this.pagination.count),
    itemList = this.items.map { MySaveAdapterItem(it) }
)

@file:JvmName("BreakItemFilters")

package com.dratemex.mobile.client.android.mediaitemprovider.data

/**
 * The break items of this item whose source streams from the given URL.
 */
fun MediaItem<*, *, *, *, *, *>.filterBreakItemsMatchingSource(url: String): List<BreakItem> =
    (breaks ?: emptyList<Break>())
        .flatMap { it.breakItems ?: emptyList() }
        .filter { it.source?.streamingUrl == url }

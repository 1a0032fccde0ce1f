/*
 * Sort choices for search results, each pairing a label string resource with its request
 * parameter.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult

import androidx.annotation.StringRes

import com.yahoo.mobile.client.android.abu.tv.R

enum class SortOption(@StringRes val titleRes: Int, val param: String) {
    FRESHNESS(R.string.tv_video_search_order_by_time, "freshness"),
    RELEVANCE(R.string.tv_video_search_order_by_relation, "relevance"),
    ;

    companion object {
        /**
         * Index 1 gives RELEVANCE, while 0 and any other value, such as 5, give FRESHNESS.
         */
        fun create(order: Int): SortOption {
            return when (order) {
                0 -> FRESHNESS
                1 -> RELEVANCE
                else -> FRESHNESS
            }
        }

        /**
         * Labels come in declaration order, so a label's list position matches the index that
         * create accepts.
         */
        fun allSortOption(transformer: (Int) -> String): List<String> {
            return values().map {
                transformer(it.titleRes)
            }
        }
    }
}

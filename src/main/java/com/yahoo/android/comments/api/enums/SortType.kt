/*
 * Three comment orderings: best-ranked, newest first, or oldest first.
 */
package com.yahoo.android.comments.api.enums

enum class SortType {
    SORT_BEST,
    SORT_NEWEST,
    SORT_OLDEST
}

/*
 * Inserts ad items into a list at evenly spaced slots between the first and last elements that
 * match the given predicates. insertAdsIntoList finds that span and passes it to
 * insertAdItemToSublist, which computes the slots and asks a callback for the item at each one.
 */
package com.yahoo.mobile.client.android.abu.tv.provider

const val STREAM_AD_START_INDEX = 1
const val STREAM_AD_FREQUENCY = 3

internal fun <T> MutableList<T>.insertAdItemToSublist(
    startIndex: Int,
    endIndex: Int,
    getInsertItem: (Int) -> T?,
    adInsertStartIndex: Int = STREAM_AD_START_INDEX,
    adInsertFrequency: Int = STREAM_AD_FREQUENCY
) {
    if (startIndex >= 0 && startIndex < this.size &&
        endIndex >= 0 && endIndex < this.size &&
        endIndex - startIndex + 1 >= adInsertStartIndex + 1
    ) {
        // Positions are spaced by (frequency + 1) to account for the ads inserted before them
        val insertAdStreamIndexes = (0 until ((endIndex - startIndex + 1) - (adInsertStartIndex + 1)) / adInsertFrequency + 1)
            .map {
                // With start 0, end 6 and the default values, the span has 7 items, giving (7 - 2)
                // / 3 + 1 = 2 slots at indexes 1 and 5.
                it * (adInsertFrequency + 1) + (startIndex + adInsertStartIndex)
            }
        insertAdStreamIndexes.forEach {
            val insertItem = getInsertItem.invoke(it)
            // A null from the callback leaves that slot empty.
            if (insertItem != null) {
                this.add(it, insertItem)
            }
        }
    }
}

internal fun <T> MutableList<T>.insertAdsIntoList(
    getInsertItem: (Int) -> T?,
    startIndexPredicate: (T) -> Boolean,
    endIndexPredicate: (T) -> Boolean,
    adInsertStartIndex: Int = STREAM_AD_START_INDEX
) {
    // indexOfFirst and indexOfLast return -1 when nothing matches, and that fails the range check,
    // so the list is left unchanged.
    val startIndex = indexOfFirst(startIndexPredicate)
    val endIndex = indexOfLast(endIndexPredicate)
    this.insertAdItemToSublist(
        startIndex, endIndex,
        { getInsertItem(it) },
        adInsertStartIndex
    )
}

package com.yahoo.mobile.client.android.abu.common.utils

fun <T> findNearestLeftOverRight(
    list: List<T>,
    index: Int,
    predicate: (T) -> Boolean
): T? {
    // An out-of-range index gives null rather than throwing.
    if (list.isEmpty() || index < 0 || index >= list.size) return null

    // The whole left side, including index, is searched before the right, so a far left match
    // beats a near right one.
    for (i in index downTo 0) {
        if (predicate(list[i])) {
            return list[i]
        }
    }

    for (i in (index + 1) until list.size) {
        if (predicate(list[i])) {
            return list[i]
        }
    }

    return null
}

/**
 * Merge item elements lists to one.
 *
 * @param insertStartIndex The position of first inserted item
 * @param insertFreq Insert frequency
 * @param getBaseListItem Function for getting a base list item with its index
 * @param baseListItemsCount The number of base list items
 * @param getInsertItem Function for getting an inserted item with its index
 * @param insertItemsCount The number of inserted items
 */
fun <T> merge(
    insertStartIndex: Int,
    insertFreq: Int,
    getBaseListItem: (index: Int) -> T,
    baseListItemsCount: Int,
    getInsertItem: (index: Int) -> T,
    insertItemsCount: Int
): List<T>? {
    var mergedItems: MutableList<T>?
    if (baseListItemsCount <= 0) return null
    if (insertItemsCount <= 0) {
        return ArrayList<T>(baseListItemsCount).apply {
            for (i in 0 until baseListItemsCount) {
                add(getBaseListItem(i))
            }
        }
    }

    mergedItems = ArrayList()
    /**
     * org - original
     * sp - sponsored
     */
    var orgIndex = 0
    var spIndex = 0
    var nextSpIndex = insertStartIndex
    while (orgIndex < baseListItemsCount) {
        // Inserts go before base items, counted in base positions. With start 2, freq 3 and 8 base
        // items: b0 b1 s0 b2 b3 b4 s1 b5 b6 b7. Nothing is placed after the last base item and
        // extra inserts are dropped.
        if (orgIndex == nextSpIndex) {
            if (spIndex < insertItemsCount) {
                mergedItems.add(getInsertItem(spIndex))
                ++spIndex
                nextSpIndex += insertFreq
            }
        }
        mergedItems.add(getBaseListItem(orgIndex))
        ++orgIndex
    }
    return mergedItems
}

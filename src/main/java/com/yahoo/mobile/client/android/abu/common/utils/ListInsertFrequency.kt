package com.yahoo.mobile.client.android.abu.common.utils

import androidx.annotation.IntRange

class ListInsertFrequency(
    @IntRange(from = 1) val first: Int,
    @IntRange(from = 1) val freq: Int
) {
    val start: Int = first - 1

    init {
        // The IntRange annotations are only lint hints, so the bounds are enforced here at
        // runtime.
        if (first < 1 || freq < 1) {
            throw IllegalArgumentException("Illegal Frequency")
        }
    }

    /**
     * Insert items from [getInsertItem] with the [first] position and the [freq] frequency.
     */
    fun <T> createListWithItemInsert(
        srcStartIndex: Int,
        src: List<T>,
        shouldCopy: (T) -> Boolean,
        canInsertAtEnd: Boolean = false,
        getInsertItem: (index: Int) -> T?,
        shouldBeSkipped: (T) -> Boolean = { false }
    ): List<T> {
        val result = mutableListOf<T>()
        // Position of the current copied item, continuing from srcStartIndex
        var srcIndex = srcStartIndex
        // srcIndex counts only copied items across calls. With first=3 and freq=4 (start=2),
        // inserts follow copied items 1, 5, 9…
        src.forEachIndexed { currIndex, item ->
            if (shouldCopy(item)) {
                // Check if we need insert at the beginning
                if (srcIndex == 0 && start == 0) {
                    // Leading insert happens only when first is 1 and counting begins at 0.
                    getInsertItem(srcIndex)?.let {
                        result.add(it)
                    }
                }

                result.add(item)

                // Check if we possibly need an insert after skipping an item
                src.getOrNull(currIndex + 1)?.let { nextItem ->
                    if (shouldBeSkipped(nextItem)) {
                        srcIndex++
                        return@forEachIndexed
                    }
                }

                // Check if we need insert at the start
                if (srcIndex == start - 1) {
                    getInsertItem(srcIndex)?.let {
                        result.add(it)
                    }
                }
                // General case
                else if (srcIndex >= start && (srcIndex - start + 1) % freq == 0 && (currIndex != src.lastIndex || canInsertAtEnd)) {
                    // canInsertAtEnd gates only this case; a null insert item is not retried
                    // later.
                    getInsertItem(srcIndex)?.let {
                        result.add(it)
                    }
                }
                srcIndex++
            }
        }
        return result
    }
}

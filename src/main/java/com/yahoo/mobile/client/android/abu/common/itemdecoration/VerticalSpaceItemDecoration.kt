/*
 * Sets the spacing around each item of a vertically stacked RecyclerView list. Each item's top
 * offset comes from either the first-item provider or the middle provider, and only the last item
 * gets a bottom offset, so the gap between two items comes from the top offset alone. Left and
 * right spacing come from horizontalSpacingProvider at every position.
 */
package com.yahoo.mobile.client.android.abu.common.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Note: we don't support GridLayoutManager here
 */
open class VerticalSpaceItemDecoration @JvmOverloads constructor(
    val spacingOfFirstTop: Int = 0,
    val spacingOfOthersTop: Int = 0,
    val spacingOfLastBottom: Int = 0,
    val firstTopSpacingProvider: ((view: View, parent: RecyclerView) -> Int) = { _, _ -> spacingOfFirstTop },
    val middleSpacingProvider: ((view: View, parent: RecyclerView) -> Int) = { _, _ -> spacingOfOthersTop },
    val lastBottomSpacingProvider: ((view: View, parent: RecyclerView) -> Int) = { _, _ -> spacingOfLastBottom },
    val spacingOfLeftRight: Int = 0,
    val horizontalSpacingProvider: ((view: View, parent: RecyclerView,
                                     itemPosition: Int) -> IntArray) = { _, _, _ ->
        intArrayOf(spacingOfLeftRight, spacingOfLeftRight)
    }
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        val itemPosition = parent.getChildAdapterPosition(view)
        // Without an adapter position the item cannot be classified, so outRect is left as passed
        // in.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }

        val items = parent.adapter?.itemCount ?: return
        if (items <= 0) {
            return
        }

        // Destructuring reads indices 0 and 1, so the provider's array needs at least two
        // elements.
        val (left, right) = horizontalSpacingProvider(view, parent, itemPosition)

        when {
            // This case is checked first; otherwise a lone item would match position 0 and lose
            // its bottom spacing.
            items == 1 -> {
                outRect.set(
                    left,
                    firstTopSpacingProvider(view, parent),
                    right,
                    lastBottomSpacingProvider(view, parent)
                )
            }

            itemPosition == 0 -> {
                // First top
                outRect.set(left, firstTopSpacingProvider(view, parent), right, 0)
            }

            // With 5 items, position 4 gets the middle top spacing plus the last-bottom spacing.
            itemPosition == items - 1 -> {
                // Last bottom
                outRect.set(
                    left,
                    middleSpacingProvider(view, parent),
                    right,
                    lastBottomSpacingProvider(view, parent)
                )
            }

            else -> {
                // Middle
                outRect.set(left, middleSpacingProvider(view, parent), right, 0)
            }
        }
    }
}

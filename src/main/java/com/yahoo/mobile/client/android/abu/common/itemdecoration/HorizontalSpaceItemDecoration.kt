/*
 * Sets left and right offsets for each RecyclerView item by its adapter position. The first item
 * gets the first-left spacing, every later item gets the others-left spacing, and the last item
 * also gets the last-right spacing. Every item gets the same top and bottom spacing. The left and
 * right values come from provider lambdas that default to the constructor's Int spacings but can
 * compute a value per view.
 */
package com.yahoo.mobile.client.android.abu.common.itemdecoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A provider passed in replaces the matching constant for that side, so that constant is then
 * unused.
 */
class HorizontalSpaceItemDecoration @JvmOverloads constructor(
    private val spacingOfFirstLeft: Int = 0,
    private val spacingOfOthersLeft: Int = 0,
    private val spacingOfLastRight: Int = 0,
    val firstLeftSpacingProvider: (View, RecyclerView) -> Int = { _, _ -> spacingOfFirstLeft },
    val othersLeftSpacingProvider: (View, RecyclerView) -> Int = { _, _ -> spacingOfOthersLeft },
    val lastRightSpacingProvider: (View, RecyclerView) -> Int = { _, _ -> spacingOfLastRight },
    private val spacingOfTop: Int = 0,
    private val spacingOfBottom: Int = 0
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val childPosition = parent.getChildAdapterPosition(view)
        // A view with no adapter position, for example while it is being removed, keeps whatever
        // outRect already holds.
        if (childPosition == RecyclerView.NO_POSITION) {
            return
        }

        val adapter = parent.adapter ?: return
        val itemCount = adapter.itemCount
        // With an empty adapter, no offsets are set.
        if (itemCount > 0) {
            // A lone item is both first and last, so it gets first-left and last-right spacing.
            if (itemCount == 1) {
                outRect.set(
                    firstLeftSpacingProvider(view, parent),
                    spacingOfTop,
                    lastRightSpacingProvider(view, parent),
                    spacingOfBottom
                )
                return
            }

            // With 3 items: position 0 gets (firstLeft, top, 0, bottom), position 1 gets
            // (othersLeft, top, 0, bottom), and position 2 gets (othersLeft, top, lastRight,
            // bottom). The right side of every item except the last is 0, so the gap between items
            // comes only from the left offset.
            when (childPosition) {
                0 -> {
                    outRect.set(
                        firstLeftSpacingProvider(view, parent),
                        spacingOfTop,
                        0,
                        spacingOfBottom
                    )
                }

                itemCount - 1 -> {
                    outRect.set(
                        othersLeftSpacingProvider(view, parent),
                        spacingOfTop,
                        lastRightSpacingProvider(view, parent),
                        spacingOfBottom
                    )
                }

                else -> {
                    outRect.set(
                        othersLeftSpacingProvider(view, parent),
                        spacingOfTop,
                        0,
                        spacingOfBottom
                    )
                }
            }
        }
    }
}

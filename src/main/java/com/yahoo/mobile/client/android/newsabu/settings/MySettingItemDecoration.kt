/*
 * Draws thin dividers in the settings list: one above each section-header row and one below the
 * last attached child. getItemOffsets reserves the space for each divider (top for headers, bottom
 * for the last child), and onDraw paints a rectangle into that space, so both must pick out the
 * same views. Each divider spans the parent's width minus its left and right padding.
 */
package com.yahoo.mobile.client.android.newsabu.settings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.android.newsabu.R

class MySettingItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Resolved once at construction, so a theme change needs a new decoration instance.
     */
    @ColorInt
    private val dividerColor: Int

    /**
     * One dp converted to whole pixels; it is used both as the reserved offset and as the painted
     * rectangle's height.
     */
    private val dividerHeight: Int

    // View types that get a divider drawn above them
    private val decorationSet: HashSet<Int>

    init {
        dividerColor = ContextCompat.getColor(context, R.color.common_module_divider_color)
        dividerHeight = getDpInt(1)

        // Stores enum ordinals, so the adapter's getItemViewType must return ViewType.ordinal for
        // headers to match.
        decorationSet =
            listOf(MySettingAdapter.ViewType.SECTION_HEADER).map { it.ordinal }.toHashSet()
    }

    /**
     * Counts only currently attached child views, not adapter items, so "last" means the last
     * visible row; with no children this returns -1.
     */
    private fun lastIndexInRecycleView(parent: RecyclerView): Int {
        return parent.childCount - 1
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val adapterPosition = parent.getChildAdapterPosition(view)
        // With no adapter this is null, which the set never contains, so no top offset is added.
        val viewType = parent.adapter?.getItemViewType(adapterPosition)

        if (decorationSet.contains(viewType)) {
            outRect.top = dividerHeight
        }

        // The child index is compared with the last child index, matching the child onDraw
        // paints the bottom divider under.
        if (parent.indexOfChild(view) == lastIndexInRecycleView(parent)) {
            outRect.bottom = dividerHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val childCount = parent.childCount
        for (i in 0..childCount) {
            val child = parent.getChildAt(i)
            val index = parent.getChildAdapterPosition(child)
            // Children without an adapter position, such as views being removed, get no divider.
            if (index == RecyclerView.NO_POSITION) {
                continue
            }
            val viewType = parent.adapter?.getItemViewType(index)
            if (decorationSet.contains(viewType)) {
                val dividerLeft = parent.paddingLeft
                val dividerRight = parent.width - parent.paddingRight
                // Paints into the top offset reserved in getItemOffsets, e.g. child.top 100 with a
                // 3px height gives a rectangle from 97 to 100.
                val dividerTop = child.top - dividerHeight
                val dividerBottom = child.top
                val bounds = Rect(dividerLeft, dividerTop, dividerRight, dividerBottom)
                val paint = Paint()
                paint.color = dividerColor
                canvas.drawRect(bounds, paint)
            }

            // Child index, not adapter position, so it matches the indexOfChild check in
            // getItemOffsets.
            if (i == lastIndexInRecycleView(parent)) {
                val dividerLeft = parent.paddingLeft
                val dividerRight = parent.width - parent.paddingRight
                val dividerTop = child.bottom
                val dividerBottom = child.bottom + dividerHeight
                val bounds = Rect(dividerLeft, dividerTop, dividerRight, dividerBottom)
                val paint = Paint()
                paint.color = dividerColor
                canvas.drawRect(bounds, paint)
            }
        }
    }
}

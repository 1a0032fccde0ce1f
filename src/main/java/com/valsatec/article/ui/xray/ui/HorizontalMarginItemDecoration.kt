package com.valsatec.article.ui.xray.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the X-Ray pills of a horizontal list: edgeMargin before the first pill and after the
 * last, itemMargin before every other pill.
 */
internal class HorizontalMarginItemDecoration(
    private val edgeMargin: Int,
    private val itemMargin: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        outRect.left = if (position == 0) edgeMargin else itemMargin
        outRect.right = if (position == state.itemCount - 1) edgeMargin else 0
    }
}

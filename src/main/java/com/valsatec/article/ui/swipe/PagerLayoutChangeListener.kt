/*
 * Restores a saved pager position on layout. When the fragment holds a position, it clears it,
 * then uses the first laid-out child of the ViewPager2's inner RecyclerView as a reference and
 * scrolls by the gap between where that child sits and where it should sit.
 */
package com.valsatec.article.ui.swipe

import android.view.View
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

internal class PagerLayoutChangeListener(
    private val viewPager: ViewPager2,
    private val fragment: ArticleContentSwipePagerFragment
) : View.OnLayoutChangeListener {

    // Once laid out, scrolls the pager's RecyclerView back to the saved position
    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val isHorizontal = viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL
        val isRtl = ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL
        // savedPosition is reset before scrolling, so later layout passes do nothing until a new
        // position is saved.
        fragment.savedPosition.run {
            if (this != RecyclerView.NO_POSITION) {
                fragment.savedPosition = RecyclerView.NO_POSITION
                (viewPager.getChildAt(0) as? RecyclerView)?.apply {
                    val recyclerView = this
                    if (childCount > 0) {
                        getChildAt(0)?.apply {
                            val pageSize: Int = when (isHorizontal) {
                                // In right-to-left horizontal layouts later pages lie to the left,
                                // so the page size is negated.
                                true -> if (isRtl) -width else width
                                false -> height
                            }
                            // Example: the child is at layout position 2, the saved position is 5,
                            // the width is 1000 and the layout is left-to-right. Then
                            // newItemOffset = (2 - 5) * 1000 = -3000, and with the child's left at
                            // 0 the offset is 3000, a scroll of three pages forward.
                            val newItemOffset =
                                (recyclerView.getChildLayoutPosition(this) - this@run) * pageSize
                            val offset = when (isHorizontal) {
                                true -> this.left - newItemOffset
                                false -> this.top - newItemOffset
                            }
                            recyclerView.scrollBy(
                                if (isHorizontal) offset else 0,
                                if (!isHorizontal) offset else 0
                            )
                        }
                    }
                }
            }
        }
    }
}

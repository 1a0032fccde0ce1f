package com.valsatec.article.ui.slideshow.carousel

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the carousel one slide at a time and moves the indicator to the slide it settles on.
 */
class SimpleSnapHelper(private val indicator: ArticleUiSdkCarouselIndicator) : PagerSnapHelper() {

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
        if (position != RecyclerView.NO_POSITION) {
            indicator.setSelectedPosition(position)
        }
        return position
    }
}

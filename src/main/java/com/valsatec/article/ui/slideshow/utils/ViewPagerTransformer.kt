/*
 * A ViewPager2 transformer that only shifts pages horizontally, using a margin derived from a
 * shrink factor of at least 0.98. Pages at positions above 1 are skipped and keep whatever
 * translationX they last had.
 */
package com.valsatec.article.ui.slideshow.utils

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

internal object ViewPagerTransformer : ViewPager2.PageTransformer {

    override fun transformPage(view: View, position: Float) {
        val pageWidth = view.width
        val pageHeight = view.height

        if (position <= 1) { // (-Infinity,1]
            // The factor is 1 at position 0 and bottoms out at 0.98 once the absolute position
            // reaches 0.02. For example, -0.5 gives 0.98.
            val scaleFactor = PAGE_TRANSFORMER_MIN_SCALE.coerceAtLeast(1 - abs(position))
            val vertMargin = pageHeight * (1 - scaleFactor) / 2
            val horzMargin = pageWidth * (1 - scaleFactor) / 2
            // For a 1000x2000 page at 0.98: horzMargin 10, vertMargin 20, so translationX is 0
            // on both sides.
            view.translationX =
                if (position < 0) {
                    horzMargin - vertMargin / 2
                } else {
                    -horzMargin + vertMargin / 2
                }
        }
    }
}

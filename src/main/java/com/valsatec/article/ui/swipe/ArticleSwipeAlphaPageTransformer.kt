/*
 * Fades ViewPager2 pages by their distance from the center: full opacity at 0, half at ±1, and
 * invisible beyond that.
 */
package com.valsatec.article.ui.swipe

import android.view.View

import androidx.viewpager2.widget.ViewPager2

import kotlin.math.abs

class ArticleSwipeAlphaPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(view: View, position: Float) {
        view.alpha = if (position < -1f || position > 1f) {
            0.0F
        } else {
            // For example, position 0.5 gives 0.75.
            0.5f + (1f - abs(position)) * 0.5f
        }
    }
}

/*
 * Computes the article image size in pixels: screen width, optionally minus the start and end
 * margins, and a height from the 16:9 ratio.
 */
package com.valsatec.article.ui.utils

import android.content.Context
import com.valsatec.article.ui.R

const val ASPECT_RATIO: Double = 16 / 9.toDouble()

fun getArticleImageDimensions(context: Context, enableFullWidth: Boolean = true): Pair<Int, Int> {
    var width: Int = context.resources.displayMetrics.widthPixels
    if (!enableFullWidth) {
        width -= context.resources.getDimensionPixelSize(R.dimen.article_ui_sdk_start_end_margin) * 2
    }
    // Example: a width of 1080 gives 1080 / 1.777… = 607.5, which truncates to 607.
    return Pair(width, (width / ASPECT_RATIO).toInt())
}

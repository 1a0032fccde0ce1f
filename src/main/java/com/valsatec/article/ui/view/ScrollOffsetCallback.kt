/*
 * Takes a numeric string result and scrolls, with animation, to that Y plus scrollOffset minus
 * 300.
 */
package com.valsatec.article.ui.view

import android.webkit.ValueCallback

internal class ScrollOffsetCallback(
    val articleView: ArticleView,
    val scrollOffset: Int
) : ValueCallback<String?> {
    override fun onReceiveValue(value: String?) {
        if (value != null && !value.isEmpty()) {
            val newValue = value.toFloatOrNull()
            // Example: "1200.4" with offset 50 scrolls to 950; results that fail to parse or round
            // to 0 or below do nothing.
            if ((newValue?.safeRoundToInt() ?: 0) > 0) articleView.scrollViewDelegate.scrollToYCoordinate(
                value.toFloat().safeRoundToInt() + scrollOffset - 300,
                true
            )
        }
    }
}

package com.valsatec.article.ui.view.sections

import android.webkit.ValueCallback
import com.valsatec.article.ui.view.safeRoundToInt

/**
 * Scrolls the enclosing scroll view to the Y coordinate reported by the web view.
 */
class ScrollToYCoordinateCallback(
    private val webView: ArticleWebView,
) : ValueCallback<String> {
    companion object {
        // Offset subtracted from the target position before scrolling
        private const val SCROLLING_ADJUSTMENT = 300
    }

    override fun onReceiveValue(value: String?) {
        // A non-numeric result leaves the scroll position unchanged.
        value!!.toFloatOrNull()?.let {
            // Adds the web view's screen offset and stops 300 short, e.g. 1200 + 500 - 300 = 1400.
            webView.scrollViewDelegate.scrollToYCoordinate(
                y = it.safeRoundToInt() + webView.webViewScreenY - SCROLLING_ADJUSTMENT,
                smooth = true,
            )
        }
    }
}

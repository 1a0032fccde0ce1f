package com.quatador.mobile.ads.sponsoredmoments.ui.component

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView a display ad's markup is drawn in. The markup must not be scrolled inside the card,
 * so the WebView's own scrolling is off; the card (or the feed) scrolls instead.
 */
class SMDisplayAdWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    override fun overScrollBy(
        deltaX: Int, deltaY: Int, scrollX: Int, scrollY: Int, scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int, isTouchEvent: Boolean,
    ): Boolean = false
}

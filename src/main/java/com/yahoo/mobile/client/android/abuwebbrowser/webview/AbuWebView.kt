package com.yahoo.mobile.client.android.abuwebbrowser.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The in-app browser's web view. It takes part in nested scrolling, so the app bar of the
 * CoordinatorLayout it sits in (AppBarLayout.ScrollingViewBehavior) can follow its scrolls.
 */
class AbuWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    init {
        isNestedScrollingEnabled = true
    }
}

/*
 * Renders a display ad's HTML markup into a web view found inside a supplied layout, then hands
 * that layout back. Only the markup of the first content entry is used. If the markup or the web
 * view is missing, the layout comes back untouched.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.display.model.DisplayAd
import com.quatador.mobile.ads.sponsoredmoments.ui.component.SMDisplayAdWebView

/**
 * Class that renders a web native display ad.
 */
open class DisplayAdView(context: Context?) : View(context), DisplayAdViewFactory {

    override fun bind(mainContainer: ViewGroup?, displayAd: DisplayAd?, displayAdLayout: View): View {
        val markup = displayAd?.offer?.content?.firstOrNull()?.content?.markup
        val webView = displayAdLayout.findViewById<SMDisplayAdWebView>(R.id.display_ad_webview)

        if (markup != null && webView != null) {
            try {
                webView.isVerticalScrollBarEnabled = false
                webView.isHorizontalScrollBarEnabled = false
                webView.settings.loadWithOverviewMode = true
                webView.settings.useWideViewPort = true
                // A null base URL and null history URL load the markup as inline UTF-8 HTML; the
                // overview and wide-viewport settings above fit the page to the view's width.
                webView.loadDataWithBaseURL(null, markup, "text/html", "utf-8", null)
            } catch (e: Exception) {
                // rendering failures are ignored
            }
        }
        return displayAdLayout
    }

    companion object
}

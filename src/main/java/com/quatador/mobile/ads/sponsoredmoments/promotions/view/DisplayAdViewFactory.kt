package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quatador.mobile.ads.sponsoredmoments.display.model.DisplayAd

/**
 * Factory for views that render a [DisplayAd].
 */
interface DisplayAdViewFactory {

    /**
     * Every call to createDisplayAdView returns a new instance.
     */
    companion object {
        /**
         * Creates a new [DisplayAdView].
         */
        fun createDisplayAdView(context: Context): DisplayAdView {
            // Callers pass bind a layout containing display_ad_webview.
            return DisplayAdView(context)
        }
    }

    /**
     * Binds the display ad markup into the given layout and returns the layout.
     */
    fun bind(mainContainer: ViewGroup?, displayAd: DisplayAd?, displayAdLayout: View): View
}

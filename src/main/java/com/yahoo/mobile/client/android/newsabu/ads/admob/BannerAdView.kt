/*
 * Hosts one AdView in a FrameLayout and resizes the frame through loadInlineAdaptiveBanner
 * callbacks. The calculated banner height is reserved before loading, and the loaded height is
 * applied on success. An error hides the view and collapses its height and width to zero.
 * Destroying the given lifecycle removes the AdView and allows another loadAd.
 */
package com.yahoo.mobile.client.android.newsabu.ads.admob

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.yahoo.mobile.client.android.abu.common.planeswalker.resourceresolver.getDpInt
import com.yahoo.mobile.client.share.logging.Log

/**
 * A [FrameLayout] to host [AdView]. The [FrameLayout.layoutParams] of this view is adjusted to
 * match the calculated height so the space is reserved before showing the ad.
 */
open class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * True from the moment an AdView is added until onDestroyed resets it, so repeated loadAd
     * calls do nothing in between.
     */
    private var initialLayoutComplete = false

    /**
     * Width saved when an error collapses the view to zero, and restored on the next successful
     * load.
     */
    private var widthBeforeCollapse: Int? = null

    fun loadAd(banner: AdMobBanner, lifecycle: Lifecycle) {
        // An empty ad unit string in resources means no AdView is created at all.
        val adUnitID = banner.getAdUnitID(context) ?: return

        if (initialLayoutComplete) {
            return
        }

        val adView = AdView(context)
        addView(adView)
        initialLayoutComplete = true
        // The padding is the sum of both sides, so 20 dp in all is removed from the width.
        adView.loadInlineAdaptiveBanner(
            adUnitID = adUnitID,
            lifecycle = lifecycle,
            adHorizontalPaddingPx = getDpInt(20),
            onAdHeightFirstCalculated = {
                // reserve space before the ad is loaded
                val layoutParams = layoutParams ?: ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    it
                )
                layoutParams.height = it
                setLayoutParams(layoutParams)
            },
            onLoaded = {
                visibility = View.VISIBLE
                (layoutParams as ViewGroup.LayoutParams).apply {
                    // The loaded ad's height in pixels, or 0 when the AdView has no size.
                    height = it
                    widthBeforeCollapse?.let { w -> width = w }
                    widthBeforeCollapse = null
                    setLayoutParams(this)
                }
            },
            onError = {
                Log.e(TAG, "error: ${it.code}, ${it.message}")
                visibility = View.GONE
                (layoutParams as ViewGroup.LayoutParams).apply {
                    height = 0
                    // Keeps the first saved width if errors repeat, so a second error doesn't
                    // store the collapsed 0.
                    widthBeforeCollapse = widthBeforeCollapse ?: width
                    width = 0
                    setLayoutParams(this)
                }
            },
            onDestroyed = {
                removeAllViews()
                initialLayoutComplete = false
            },
        )
    }

    companion object {
        private const val TAG = "BannerAdView"
    }
}

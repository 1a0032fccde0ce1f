/*
 * Shows a Taboola classic ad inside a layout supplied by the caller. `bind` looks up
 * `display_ad_container` in that layout and does one of two things: it moves the ad's classic unit
 * into the container, or, while the fetch is still LOADING and placeholder options exist, it fills
 * the container with a sized placeholder. `removeAdPlaceholderView` is called later with the new
 * fetch status. On success it clears the placeholder sizing and attaches the unit; on failure it
 * hides the whole layout. The two methods share the `adLayout`, `placeholderView` and
 * `taboolaAdStatus` fields, so `bind` must run first. When the feedback module is enabled, a
 * Compose feedback button is laid over the unit.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.composables.AdOverlayButton
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaClassicAd
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacementOptions
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement
import com.taboola.android.TBLClassicUnit

/**
 * The class has no (Context, AttributeSet) constructor, so it cannot be inflated from XML; the
 * lint check is silenced for that reason.
 */
@SuppressLint("ViewConstructor")
open class SMTaboolaClassicAdView(
    context: Context?,
    private var taboolaAdStatus: SMAdFetcher.AdFetchedStatus,
    private val smAdPlacementOptions: SMAdPlacementOptions? = null,
    private val adPosition: Int = -1,
    private val streamAdPlacementCallback: StreamAdPlacement.StreamAdPlacementCallback? = null
): View(context), SMAdViewFactory {
    companion object {
        const val TAG = "SMTaboolaClassicAdView"
        /**
         * Icon size used when neither the placement options nor the ad unit config give one.
         */
        private val defaultIconSize = 20.dp

        /**
         * Resets the container's layout, children and params before adding the unit, so a
         * container reused from an earlier bind starts empty.
         */
        private fun attachClassicUnit(
            classicUnit: TBLClassicUnit,
            mainContainer: ViewGroup?,
            adContainer: ViewGroup,
            adFeedbackComposeView: ComposeView?
        ) {
            // Reset layout traversal
            adContainer.layout(0, 0, 0, 0)
            // Remove children
            adContainer.removeAllViews()
            // Reset layoutParams
            adContainer.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Remove classicUnit if it was already added
            val parentView = classicUnit.parent
            // A View can have only one parent, and addView throws if the unit is still attached
            // elsewhere, for example to a previously bound container.
            if (parentView is ViewGroup) {
                parentView.removeView(classicUnit)
            }
            // Add classicUnit
            adContainer.addView(classicUnit)
            // attach ad feedback icon
            if (adFeedbackComposeView != null) {
                // Added after the unit so that, as the later child, it draws on top of the ad.
                adContainer.addView(adFeedbackComposeView)
            }
            classicUnit.webViewAttachedToWindow(mainContainer)
            // Gives the unit a fixed id so other code can find it by
            // R.id.taboola_classic_ad_container.
            classicUnit.id = R.id.taboola_classic_ad_container
        }
    }
    /**
     * Set by bind and read by removeAdPlaceholderView, which does nothing while this is null.
     */
    var adLayout: View? = null
    /**
     * Non-null only after bind has inflated a placeholder during LOADING.
     */
    var placeholderView: View? = null

    /**
     * Returns null when the feedback module is off, and callers then attach the unit alone.
     */
    private fun setupAdFeedbackButton(adContainer: ViewGroup, ad: SMAd?): ComposeView? {
        if (SMAdManager.getInstance().isAdFeedbackModuleEnabled()) {
            return ComposeView(context).apply {
                // Fills the whole container so that the Box alignment below is relative to the
                // full ad area.
                layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                val adUnitQueueName = (ad as? SMTaboolaClassicAd)?.adUnitQueueName
                // Placement options win; the ad unit config looked up by the ad's queue name is
                // used only when the placement gives no feedback options.
                val taboolaFeedbackOptions = smAdPlacementOptions?.taboolaFeedbackButtonOptions
                    ?: SMAdManager.getInstance().getAdUnitConfig(adUnitQueueName)?.taboolaFeedbackButtonOptions
                val position = taboolaFeedbackOptions?.alignment
                val offsetX = taboolaFeedbackOptions?.offsetX
                val offsetY = taboolaFeedbackOptions?.offsetY
                val adFeedbackCallback = taboolaFeedbackOptions?.adFeedbackCallback
                val darkModeColor = taboolaFeedbackOptions?.colorDark
                val lightModeColor = taboolaFeedbackOptions?.colorLight
                val iconSize = taboolaFeedbackOptions?.iconSize
                setContent {
                    // The button is inset by 16dp from the container edges and sits bottom-end
                    // unless an alignment is configured.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(16.dp)
                            .testTag("ad_feedback_button"),
                        contentAlignment = position ?: Alignment.BottomEnd
                    ) {
                        // Missing options fall back to a zero offset, Color.Unspecified and the
                        // 20dp default icon size.
                        AdOverlayButton(
                            modifier = Modifier
                                .offset(x = offsetX ?: 0.dp, y = offsetY ?: 0.dp),
                            parent = adContainer,
                            colorDark = darkModeColor ?: Color.Unspecified,
                            colorLight = lightModeColor ?: Color.Unspecified,
                            iconSize = iconSize ?: defaultIconSize,
                            ad = ad,
                            adPosition = adPosition,
                            feedbackCallback = adFeedbackCallback,
                            placementCallback = streamAdPlacementCallback
                        )
                    }
                }
            }
        } else {
            return null
        }
    }

    /**
     * Always returns the same adLayout it was given; any exception during attachment is logged
     * rather than thrown.
     */
    override fun bind(mainContainer: ViewGroup?, smAd: SMAd?, adLayout: View): View {
        val taboolaAd = (smAd as? SMTaboolaClassicAd)
        val classicUnit = taboolaAd?.tblAd?.classicUnit

        val taboolaAdContainer = adLayout.findViewById<FrameLayout>(R.id.display_ad_container)
        val graphicLargeCardLayout = adLayout.findViewById<ViewGroup>(R.id.graphical_large_card_layout)
        adLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        graphicLargeCardLayout?.setPadding(0, 0, 0, 0)
        this.adLayout = adLayout

        try {
            // If the container id is missing, nothing is attached and the layout is returned
            // unchanged.
            if (taboolaAdContainer != null) {
                if (classicUnit != null) {
                    val adFeedbackComposeView = setupAdFeedbackButton(taboolaAdContainer, smAd)
                    attachClassicUnit(classicUnit, mainContainer, taboolaAdContainer, adFeedbackComposeView)
                    (smAd as SMTaboolaClassicAd).taboolaAdLatencyMetric?.let {
                        // Stamps the moment the ad entered its container onto the latency metric,
                        // then logs that metric.
                        it.ad_in_view_container = Global.shared.timeProvider.currentTimeMillis()
                        Global.shared.analytics.logTaboolaAdLatencyOtelEvent(it)
                    }
                } else {
                    // attach ad placeholder view if it's available
                    smAdPlacementOptions?.taboolaAdPlaceholderOptions?.let { option ->
                        if (taboolaAdStatus == SMAdFetcher.AdFetchedStatus.LOADING) {
                            taboolaAdContainer.setBackgroundColor(
                                ContextCompat.getColor(
                                    context,
                                    R.color.sm_transparent_background
                                )
                            )

                            // Passing mainContainer with attachToRoot false lets the layout params
                            // resolve against it without adding the view there; the default
                            // placeholder layout is used when no layoutId is set.
                            placeholderView = LayoutInflater.from(context)
                                .inflate(
                                    option.layoutId ?: R.layout.taboola_placeholder_layout,
                                    mainContainer,
                                    false
                                )

                            // placeholderSize is in dp, and only values above -1 are scaled to
                            // pixels. For example, (300, 250) at density 2.0 becomes (600, 500),
                            // while -1 (MATCH_PARENT) and -2 (WRAP_CONTENT) pass through
                            // unchanged.
                            val widthHeight = option.placeholderSize.run {
                                val pixelDensity = resources.displayMetrics.density
                                val width = if (first > -1) (first.toFloat() * pixelDensity).toInt() else first
                                val height = if (second > -1) (second.toFloat() * pixelDensity).toInt() else second
                                Pair(width, height)
                            }
                            // Minimum sizes are set only for real pixel values, never for the -1
                            // or -2 constants.
                            if (widthHeight.first > -1)
                                taboolaAdContainer.minimumWidth = widthHeight.first
                            if (widthHeight.second > -1)
                                taboolaAdContainer.minimumHeight = widthHeight.second
                            // The same pair is used as layout params, so a constant such as
                            // MATCH_PARENT keeps its meaning here.
                            taboolaAdContainer.layoutParams = ViewGroup.LayoutParams(widthHeight.first, widthHeight.second)

                            taboolaAdContainer.addView(placeholderView)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error on attach Taboola classic ad view: ", e)
        }

        return adLayout
    }

    /**
     * Stores the new status first, even when there is no bound layout to update.
     */
    fun removeAdPlaceholderView(mainContainer: ViewGroup?, smAd: SMAd?, taboolaAdStatus: SMAdFetcher.AdFetchedStatus) {
        try {
            this.taboolaAdStatus = taboolaAdStatus
            val adView = this.adLayout ?: return
            when (taboolaAdStatus) {
                SMAdFetcher.AdFetchedStatus.SUCCESS -> {
                    val adContainer = adView.findViewById<ViewGroup>(R.id.display_ad_container)
                        ?: return
                    // Undoes the placeholder's minimum sizes and fixed params from bind, so the
                    // container wraps the real ad.
                    adContainer.minimumWidth = 0
                    adContainer.minimumHeight = 0
                    adContainer.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    val classicUnit = (smAd as? SMTaboolaClassicAd)?.tblAd?.classicUnit
                    // If the ad has no classic unit, the container keeps its placeholder.
                    classicUnit?.let {
                        val adFeedbackComposeView = setupAdFeedbackButton(adContainer, smAd)
                        attachClassicUnit(classicUnit, mainContainer, adContainer, adFeedbackComposeView)
                        // attachClassicUnit has already cleared the container, so this only
                        // detaches the placeholder if it still has a different parent.
                        placeholderView?.let { placeholderView ->
                            (placeholderView.parent as? ViewGroup)?.removeView(placeholderView)
                        }
                    }
                }
                SMAdFetcher.AdFetchedStatus.FAILED -> {
                    // GONE hides the whole bound layout and frees its space in the feed.
                    adView.visibility = View.GONE
                }
                else -> { /* Do nothing for other status*/}
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so a failed swap leaves the layout as it was.
            Log.e(TAG, "Error on remove placeholder for Taboola classic ad view: ", e)
        }

    }
}

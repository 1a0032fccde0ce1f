/*
 * Builds a native ad into a lazily created FrameLayout container. bind chooses one of three paths:
 * a ComposeView for the graphical large card, a filled-in card layout for any other layout, or a
 * sized placeholder while there is no placement and the status is LOADING. The container is added
 * to the caller's main container once, and is found again by its resource id. When the fetch later
 * succeeds, removeAdPlaceholderView records the status, installs a hierarchy listener on the
 * container and calls bind again with the layout saved during the placeholder pass. The
 * placeholder is then dropped as soon as the real ad view is added, and a failed fetch hides the
 * container instead.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.testTag
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.quatador.mobile.ads.sponsoredmoments.Global
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.taboola.utils.TaboolaUtils
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher
import com.quatador.mobile.ads.sponsoredmoments.manager.SMAdManager
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacementOptions
import com.quatador.mobile.ads.sponsoredmoments.ui.composables.TaboolaNativePencilAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The ad appears through the container that bind returns and attaches; this class overrides no
 * drawing and uses View for its context and resources.
 */
@SuppressLint("ViewConstructor")
open class SMTaboolaNativeAdView(
    context: Context?,
    taboolaAdStatus: SMAdFetcher.AdFetchedStatus,
    private val adPlacementOptions: SMAdPlacementOptions?
) : View(context), SMAdViewFactory {

    companion object {
        val TAG: String = SMTaboolaNativeAdView::class.java.simpleName
        /**
         * Options set in the placement options win. Otherwise the ad unit config for adUnitId from
         * the SMAdManager singleton is used, and the result is null when neither has them.
         */
        internal fun getAdFeedbackOptions(
            taboolaAdView: SMTaboolaNativeAdView,
            adUnitId: String
        ): TaboolaUtils.TaboolaFeedbackButtonOptions? {
            return taboolaAdView.adPlacementOptions?.taboolaFeedbackButtonOptions
                ?: SMAdManager.getInstance().getAdUnitConfig(adUnitId)?.taboolaFeedbackButtonOptions
        }
    }

    /**
     * Starts as the constructor's status and is overwritten by removeAdPlaceholderView; bind reads
     * it only to decide whether to show the placeholder.
     */
    private var adFetchedStatus: SMAdFetcher.AdFetchedStatus = taboolaAdStatus
    val viewModel = SMTaboolaNativeAdViewModel()
    /**
     * Created on first use and kept for the life of this view, so every bind adds into the same
     * container; the check before attaching looks up its fixed id.
     */
    private val tblNativeAdContainer: FrameLayout by lazy {
        FrameLayout(context).apply { id = R.id.taboola_native_ad_container }
    }
    /**
     * Assigned only in the placeholder branch of bind, so that removeAdPlaceholderView can bind
     * this layout again once the ad arrives.
     */
    lateinit var tblNativeAdLayout: View
    /**
     * Assigned in the same branch as tblNativeAdLayout; removeAdPlaceholderView's isInitialized
     * check on it tells whether a placeholder was shown.
     */
    private lateinit var tblPlaceholderAdLayout: View

    /**
     * The container is returned even when an exception was logged on the way. A null smAd, or one
     * without a placement, can only reach the placeholder path.
     */
    override fun bind(mainContainer: ViewGroup?, smAd: SMAd?, adLayout: View): View {
        val taboolaAd = (smAd as? SMTaboolaNativeAd)?.tblAd
        val tblPlacement = taboolaAd?.placement
        // state handed to the feedback button's click listener
        val showFeedbackSurvey = mutableStateOf(false)
        try {
            if (tblPlacement != null) {
                // The graphical large card id selects the Compose path, where the passed adLayout
                // itself is never added; every other layout is filled in place and added.
                if (adLayout.id == R.id.graphical_large_card_layout) {
                    val tblAdInfo = (smAd as SMTaboolaNativeAd)
                    tblPlacement.let { placement ->
                        val composeView =
                            ComposeView(context).apply {
                                try {
                                    setContent {
                                        Box(
                                            modifier =
                                                Modifier.testTag("ad_feedback_button"),
                                            contentAlignment = Alignment.TopStart
                                        ) {
                                            TaboolaNativePencilAd(
                                                tblAdInfo,
                                                viewModel,
                                                getAdFeedbackOptions(
                                                    this@SMTaboolaNativeAdView,
                                                    tblAdInfo.adUnitString
                                                )
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Reached only if registering the content throws, because
                                    // composition runs later, once the ComposeView is attached,
                                    // outside this try.
                                    e.printStackTrace()
                                    Log.e(TAG, "Error in loading compose view ${Unit}")
                                }
                            }
                        tblNativeAdContainer.addView(composeView)
                        // Stamps the metric with the time the ad view entered the container and
                        // logs it at once; ads without a metric skip this.
                        tblAdInfo.taboolaAdLatencyMetric?.apply {
                            ad_in_view_container =
                                Global.shared.timeProvider.currentTimeMillis()
                            Global.shared.analytics.logTaboolaAdLatencyOtelEvent(this)
                        }
                    }
                } else {
                    val iv: ImageView =
                        adLayout.findViewById(R.id.iv_large_card_image_rounded)
                    val tvAdTitle: TextView? =
                        adLayout.findViewById(R.id.tv_large_card_ad_title)
                    val tvAdSponsor: TextView? =
                        adLayout.findViewById(R.id.tv_large_card_ad_sponsor)
                    val feedbackButton: AppCompatImageView? =
                        adLayout.findViewById(R.id.large_card_ad_feedback_btn)

                    // Only the first asset of the placement list is shown; an empty or null list
                    // leaves the card views and the layout's click listener untouched.
                    val adAsset = tblPlacement.list?.firstOrNull()
                    adAsset?.let {
                        val img = it.thumbnail?.firstOrNull()?.url

                        Glide.with(context).load(img).into(iv)
                        // A missing name or branding sets empty text rather than leaving earlier
                        // text in place.
                        tvAdTitle?.text = it.name ?: ""
                        tvAdSponsor?.text = it.branding ?: ""

                        adLayout.setOnClickListener(
                            AdAssetClickListener(it, this, smAd)
                        )
                    }
                    // Visibility follows the global feedback-module switch, but the click listener
                    // below is attached either way.
                    feedbackButton?.apply {
                        if (SMAdManager.getInstance().isAdFeedbackModuleEnabled) {
                            visibility = VISIBLE
                        } else {
                            visibility = GONE
                        }
                    }
                    feedbackButton?.setOnClickListener(
                        MoreInfoClickListener(
                            showFeedbackSurvey,
                            this,
                            mainContainer,
                            adLayout,
                            smAd
                        )
                    )
                    tblNativeAdContainer.addView(adLayout)
                    (smAd as SMTaboolaNativeAd).taboolaAdLatencyMetric?.apply {
                        ad_in_view_container =
                            Global.shared.timeProvider.currentTimeMillis()
                        Global.shared.analytics.logTaboolaAdLatencyOtelEvent(this)
                    }
                }
            } else {
                // Runs only when placeholder options exist and the recorded status is LOADING, so
                // a rebind after SUCCESS with still no placement adds nothing.
                adPlacementOptions?.taboolaAdPlaceholderOptions?.let {
                    if (this.adFetchedStatus == SMAdFetcher.AdFetchedStatus.LOADING) {
                        tblNativeAdContainer.setBackgroundColor(
                            ContextCompat.getColor(context, R.color.sm_transparent_background)
                        )
                        val density = resources.displayMetrics.density

                        // convert dp values to px values
                        val (width, height) =
                            it.placeholderSize.let { (width, height) ->
                                val adjustedWidth =
                                    if (width > -1) {
                                        (width * density).toInt()
                                    } else {
                                        width
                                    }
                                val adjustedHeight =
                                    if (height > -1) {
                                        (height * density).toInt()
                                    } else {
                                        height
                                    }
                                adjustedWidth to adjustedHeight
                            }
                        // Falls back to taboola_placeholder_layout when the options give no
                        // layout.
                        val layoutId = it.layoutId ?: R.layout.taboola_placeholder_layout
                        val inflater = LayoutInflater.from(context)
                        tblPlaceholderAdLayout =
                            inflater.inflate(layoutId, mainContainer, false).apply {
                                this.layoutParams = ViewGroup.LayoutParams(width, height)
                            }
                        // The minimum sizes hold the container at placeholder size until the
                        // hierarchy listener in removeAdPlaceholderView resets them to zero.
                        tblNativeAdContainer.apply {
                            minimumHeight = height
                            minimumWidth = width
                            addView(tblPlaceholderAdLayout)
                        }
                        tblNativeAdLayout = adLayout
                    }
                }
            }
            // Looks up the container by id so repeated binds do not add it twice; any descendant
            // with that id counts as already present.
            if (mainContainer?.findViewById<ViewGroup>(R.id.taboola_native_ad_container) == null) {
                mainContainer?.addView(tblNativeAdContainer)
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error on attach Taboola native ad view: ${e.message}")
        }

        return tblNativeAdContainer
    }

    /**
     * Only SUCCESS after a shown placeholder, or FAILED, changes views; any other status just
     * updates adFetchedStatus.
     */
    fun removeAdPlaceholderView(
        mainContainer: ViewGroup?,
        smAd: SMAd?,
        taboolaAdStatus: SMAdFetcher.AdFetchedStatus
    ) {
        try {
            this.adFetchedStatus = taboolaAdStatus
            if (taboolaAdStatus == SMAdFetcher.AdFetchedStatus.SUCCESS &&
                ::tblPlaceholderAdLayout.isInitialized
            ) {
                // A new scope is made on each call, on Global.shared.mainImmediateDispatcher, to
                // run the listener setup and the rebind.
                val coroutineScope = CoroutineScope(Global.shared.mainImmediateDispatcher)
                coroutineScope.launch {
                    // Installed before bind so that the child bind adds triggers it. The ad view
                    // goes in first and the placeholder is removed after, so the container stays
                    // filled and sized in between. The listener stays installed, so later child
                    // additions run it too.
                    tblNativeAdContainer.setOnHierarchyChangeListener(
                        object : ViewGroup.OnHierarchyChangeListener {
                            override fun onChildViewAdded(parent: View?, child: View?) {
                                tblNativeAdContainer.apply {
                                    minimumWidth = 0
                                    minimumHeight = 0
                                    removeView(tblPlaceholderAdLayout)
                                }
                            }
                            override fun onChildViewRemoved(parent: View?, child: View?) {}
                        }
                    )
                    // Rebinds with the saved layout. If smAd still lacks a placement, the
                    // placeholder branch now skips because the status is no longer LOADING, and
                    // nothing is added.
                    bind(mainContainer, smAd, tblNativeAdLayout)
                }
            } else if (taboolaAdStatus == SMAdFetcher.AdFetchedStatus.FAILED) {
                // Hides the whole container, placeholder included, rather than removing it.
                tblNativeAdContainer.visibility = GONE
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error on remove placeholder for Taboola native ad view: ${e.message}")
        }
    }
}

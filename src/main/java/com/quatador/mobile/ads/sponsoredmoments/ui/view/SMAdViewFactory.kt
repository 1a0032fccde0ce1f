package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GamAdStatus
import com.quatador.mobile.ads.sponsoredmoments.fetcher.SMAdFetcher
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacementOptions
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement

/**
 * A view that draws one kind of ad (GAM display or native, Taboola classic or native) into the
 * layout the placement gives it; the companion makes the view for each kind.
 */
interface SMAdViewFactory {

    /** Puts smAd into adLayout (added to mainContainer where the kind needs it) and returns the view to show. */
    fun bind(mainContainer: ViewGroup?, smAd: SMAd?, adLayout: View): View

    companion object {
        @JvmStatic
        fun createGAMDisplayAdView(context: Context?, options: SMAdPlacementOptions?, gamAdStatus: GamAdStatus): SMGAMDisplayAdView =
            SMGAMDisplayAdView(context, options, gamAdStatus)

        @JvmStatic
        fun createGAMNativeAdView(context: Context?): SMGAMNativeAdView = SMGAMNativeAdView(context)

        @JvmStatic
        @JvmOverloads
        fun createTaboolaClassicAdView(
            context: Context?,
            status: SMAdFetcher.AdFetchedStatus,
            options: SMAdPlacementOptions?,
            adPosition: Int = -1,
            callback: StreamAdPlacement.StreamAdPlacementCallback? = null,
        ): SMTaboolaClassicAdView = SMTaboolaClassicAdView(context, status, options, adPosition, callback)

        @JvmStatic
        fun createTaboolaNativeAdView(context: Context?, status: SMAdFetcher.AdFetchedStatus, options: SMAdPlacementOptions?): SMTaboolaNativeAdView =
            SMTaboolaNativeAdView(context, status, options)
    }
}

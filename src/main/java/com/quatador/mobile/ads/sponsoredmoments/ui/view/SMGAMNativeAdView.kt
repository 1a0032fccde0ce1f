/*
 * Fills the headline, body and advertiser text views of the given layout from a GAM native ad, and
 * registers the ad when the layout is a NativeAdView.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAdView
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.models.gam.SMGAMNativeAd

/**
 * Draws a GAM native ad into a native ad view layout: its headline, body and advertiser.
 */
open class SMGAMNativeAdView(context: Context?) : View(context), SMAdViewFactory {

    override fun bind(mainContainer: ViewGroup?, smAd: SMAd?, adLayout: View): View {
        // If the ad is not a GAM native ad or has no native ad, the layout is returned unfilled.
        val nativeAd = (smAd as? SMGAMNativeAd)?.gamAd?.nativeAd ?: return adLayout
        // A layout without one of these ids skips that field.
        adLayout.findViewById<TextView>(R.id.gam_native_ad_headline)?.text = nativeAd.headline
        adLayout.findViewById<TextView>(R.id.gam_native_ad_body)?.text = nativeAd.body
        adLayout.findViewById<TextView>(R.id.gam_native_ad_advertiser)?.text = nativeAd.advertiser
        (adLayout as? NativeAdView)?.setNativeAd(nativeAd)
        // Returns the filled layout rather than this view.
        return adLayout
    }
}

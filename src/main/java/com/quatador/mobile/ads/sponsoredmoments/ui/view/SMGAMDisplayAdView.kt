package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quatador.mobile.ads.sponsoredmoments.R
import com.quatador.mobile.ads.sponsoredmoments.adsServiceAdapter.gam.GamAdStatus
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.models.gam.SMGAMDisplayAd
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacementOptions

/**
 * Draws a GAM banner: the banner view goes into the layout's display ad container; with the
 * placeholder on, the container keeps the placeholder colour until GAM reports the banner loaded.
 */
open class SMGAMDisplayAdView(
    context: Context?,
    private val options: SMAdPlacementOptions?,
    private var gamAdStatus: GamAdStatus,
) : FrameLayout(context!!), SMAdViewFactory {

    @JvmField
    val logTag: String = "SMGAMDisplayAdView"

    /** The container the banner is in (null until bound). */
    var displayAdContainer: ViewGroup? = null
        private set

    private var adLayout: View? = null

    override fun bind(mainContainer: ViewGroup?, smAd: SMAd?, adLayout: View): View {
        this.adLayout = adLayout
        displayAdContainer = adLayout.findViewById(R.id.display_ad_container)
        showAd(smAd)
        if (options?.enableGAMAdPlaceholder == true) {
            removePlaceholderView(gamAdStatus)
        }
        return adLayout
    }

    /** Shows a newly fetched banner in place of the current one. */
    fun refresh(smAd: SMAd?) {
        showAd(smAd)
    }

    private fun showAd(smAd: SMAd?) {
        val container = displayAdContainer ?: return
        val adView = (smAd as? SMGAMDisplayAd)?.gamAd?.gamAdView ?: return
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }

    /** The banner loaded (or failed): the placeholder background goes. */
    fun removePlaceholderView(status: GamAdStatus) {
        gamAdStatus = status
        if (status != GamAdStatus.LOADING) {
            adLayout?.findViewById<View>(R.id.gam_display_ad_layout)?.background = null
        }
    }

    /** The debug overlay: the request and response details under the banner. */
    fun showDebugInfo(debugInfo: Map<String, String>?) {
        val container = displayAdContainer ?: return
        Log.d(logTag, "debug info: $debugInfo")
        container.addView(TextView(context).apply { text = debugInfo?.entries?.joinToString("\n") { "${it.key}: ${it.value}" } })
    }
}

/*
 * Base for ad sections backed by an SMAdPlacement, which reports back through the placement
 * callbacks. A shown ad expands the view to full width with wrapped height. A hidden ad or an
 * error collapses it to zero size and marks it gone, and floating modules can also notify their
 * update listener. Go-ad-free is forwarded to the host listener, and onDestroy drops the placement
 * references.
 */
package com.valsatec.article.ui.view.sections

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.quatador.mobile.ads.sponsoredmoments.config.SMAdPlacementConfig
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement
import com.valsatec.article.ui.extensions.updateOrCreateLayoutParams

abstract class ArticleAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ArticleSectionView(context, attrs, defStyleAttr),
    SMAdPlacementConfig.ISMAdPlacementCallback {

    var smAdPlacementConfig: SMAdPlacementConfig? = null

    /**
     * The placement is created as soon as the view exists and is nulled in onDestroy.
     */
    var smAdPlacement: SMAdPlacement? = SMAdPlacement(context)

    override fun onAdShow() {
        updateOrCreateLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        visibility = View.VISIBLE
    }

    override fun onAdShow(view: View) {}

    override fun onGoPremium() {}

    override fun onAdError(errorCode: Int) {
        // Every error code is handled as a hide.
        onAdHide()
    }

    override fun onAdHide() {
        updateOrCreateLayoutParams(0, 0)
        visibility = View.GONE

        // Non-floating views stop here, after collapsing.
        if (floatingModuleState == FloatModuleState.NOT_FLOAT_MODULE) {
            return
        }

        if (viewUpdateListener != null) {
            val measuredHeight = measuredHeight
            val adjustedHeight = layoutParams.height
            // The listener fires only for a fixed, non-negative height below the last measured
            // one, for example 0 against 250; MATCH_PARENT and WRAP_CONTENT are negative, so they
            // never qualify.
            if (adjustedHeight >= 0 && adjustedHeight < measuredHeight) {
                viewUpdateListener?.onViewUpdate()
            }
        }
    }

    override fun onGoAdFree() {
        // The listener is held weakly, so nothing happens once the host is gone.
        articleActionListener?.get()
            ?.onGoAdFreeOptionSelected(context)
    }

    open fun refreshAd() {
        // Only a visible ad is refreshed, so a collapsed placement stays idle.
        if (visibility == View.VISIBLE) {
            smAdPlacement?.refreshAd()
        }
    }

    override fun onDestroy() {
        this.smAdPlacementConfig = null
        this.smAdPlacement = null
        // Child views are removed before the base teardown runs.
        removeAllViews()
        super.onDestroy()
    }
}

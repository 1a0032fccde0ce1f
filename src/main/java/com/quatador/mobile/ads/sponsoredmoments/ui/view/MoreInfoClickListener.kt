package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd

/**
 * The feedback button of a Taboola native ad: a tap opens the ad's feedback sheet (drawn from a
 * compose view added to the ad's container on the first tap).
 */
internal class MoreInfoClickListener(
    private val showFeedbackSurvey: MutableState<Boolean>,
    private val taboolaView: SMTaboolaNativeAdView,
    private val mainContainer: ViewGroup?,
    private val adLayout: View,
    private val smAd: SMAd?,
) : View.OnClickListener {

    private var sheetHost: ComposeView? = null

    override fun onClick(v: View) {
        val ad = smAd ?: return
        if (sheetHost == null) {
            val container = mainContainer ?: (adLayout as? ViewGroup) ?: return
            sheetHost = ComposeView(v.context).apply {
                setContent { FeedbackSheetLambda(adLayout, ad, taboolaView, showFeedbackSurvey)() }
            }
            container.addView(sheetHost)
        }
        showFeedbackSurvey.value = true
    }
}

/*
 * Holds a view, an ad, its SMTaboolaNativeAdView and a Boolean state, so that invoking the
 * instance inside composition draws FeedbackOptionSheet with that ad view's view model and
 * feedback callback.
 */
package com.quatador.mobile.ads.sponsoredmoments.ui.view

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule.composables.FeedbackOptionSheet
import com.quatador.mobile.ads.sponsoredmoments.models.SMAd
import com.quatador.mobile.ads.sponsoredmoments.models.taboola.SMTaboolaNativeAd

internal class FeedbackSheetLambda(
    private val view: View,
    private val ad: SMAd,
    private val taboolaView: SMTaboolaNativeAdView,
    private val state: MutableState<Boolean>
) {

    @Composable
    operator fun invoke() {
        // ad must be an SMTaboolaNativeAd or the cast throws; the callback is null when neither
        // source of feedback options has any.
        FeedbackOptionSheet(
            view,
            ad,
            viewModel = taboolaView.viewModel,
            showFeedbackSurvey = state,
            adFeedbackCallback = SMTaboolaNativeAdView.getAdFeedbackOptions(
                taboolaView,
                (ad as SMTaboolaNativeAd).adUnitString
            )?.adFeedbackCallback
        )
    }
}

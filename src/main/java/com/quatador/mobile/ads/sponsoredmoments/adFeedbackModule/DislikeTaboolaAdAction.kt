/*
 * Implements the dislike option's action as a function object holding the ad's view, view model,
 * ad unit, position and callbacks. When invoked, it ignores the context and feedback type and
 * hands the view plus a hide action to the shared negative-feedback handler.
 */
package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule

import android.content.Context
import android.view.View

import com.quatador.mobile.ads.adFeedback.utils.FeedbackType
import com.quatador.mobile.ads.sponsoredmoments.ui.StreamAdPlacement
import com.quatador.mobile.ads.sponsoredmoments.ui.view.SMTaboolaNativeAdViewModel

public class DislikeTaboolaAdAction(
    private val view: View?,
    private val viewModel: SMTaboolaNativeAdViewModel?,
    private val callback: AdFeedbackUtils.AdFeedbackCallback?,
    private val adUnitString: String,
    private val position: Int,
    private val streamAdPlacementCallback: StreamAdPlacement.StreamAdPlacementCallback?,
) : (Context, FeedbackType) -> Unit {
    override fun invoke(
        context: Context,
        feedbackType: FeedbackType,
    ) {
        // A new AdHideAction is built on every invocation from the fields fixed at construction.
        AdFeedbackActions.negativeAdFeedbackTaboolaAction(
            view =
                view,
            adHideAction =
                AdHideAction(viewModel, callback, adUnitString, position, streamAdPlacementCallback),
        )
    }
}

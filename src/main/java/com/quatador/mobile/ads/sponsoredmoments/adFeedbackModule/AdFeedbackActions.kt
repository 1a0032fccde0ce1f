package com.quatador.mobile.ads.sponsoredmoments.adFeedbackModule

import android.view.View

/**
 * What the SDK does on the feedback menu's options for its own ads.
 */
object AdFeedbackActions {

    /** Negative feedback on a Taboola ad: the ad's view goes and the ad is hidden everywhere it shows. */
    @JvmStatic
    fun negativeAdFeedbackTaboolaAction(view: View?, adHideAction: () -> Any?) {
        view?.visibility = View.GONE
        adHideAction()
    }
}

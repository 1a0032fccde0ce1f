package com.quatador.mobile.ads.sponsoredmoments.adfeedback

import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.models.CollectionsMomentsAd
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement

/**
 * Click listener that picks its action by kind (the way the ad views construct it): kind 1 is
 * item 4 of a collections ad's card, which becomes the current ad unit and counts as a click.
 */
class GiveFeedbackListener(
    private val collectionAd: CollectionsMomentsAd,
    private val adPlacement: SMAdPlacement,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            1 -> {
                collectionAd.updateAdParamsAndAdUnit(4)
                adPlacement.markAdClicked()
            }
        }
    }
}

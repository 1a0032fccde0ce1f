package com.quatador.mobile.ads.sponsoredmoments.models

import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.ui.SMAdPlacement

/**
 * Click listener that picks its action by kind (the way the ad views construct it): kind 0 is
 * item 3 of a collections ad's card, which becomes the current ad unit and counts as a click.
 */
class ConfigRefreshCallback(
    private val collectionAd: CollectionsMomentsAd,
    private val adPlacement: SMAdPlacement,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                collectionAd.updateAdParamsAndAdUnit(3)
                adPlacement.markAdClicked()
            }
        }
    }
}

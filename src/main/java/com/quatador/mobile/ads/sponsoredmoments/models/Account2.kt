package com.quatador.mobile.ads.sponsoredmoments.models

import android.content.Intent
import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.ui.component.CollectionPostTapActivity

/**
 * Click listener that picks its action by kind (the way the ad views construct it): kind 0 is
 * the portrait card's call-to-action button on a collections ad's card, which opens the collection's items
 * (CollectionPostTapActivity reads the ad from CollectionsAdHelper).
 */
class Account2(
    private val collectionAd: CollectionsMomentsAd,
    private val adView: View,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                CollectionsAdHelper.setCurrentCollectionsAd(collectionAd)
                adView.context.startActivity(Intent(adView.context, CollectionPostTapActivity::class.java))
            }
        }
    }
}

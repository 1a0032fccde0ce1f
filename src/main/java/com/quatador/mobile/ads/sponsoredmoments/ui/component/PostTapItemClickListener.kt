package com.quatador.mobile.ads.sponsoredmoments.ui.component

import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * A tap on an item of the collection's grid: the item becomes the ad's current ad unit, and its
 * click URL (the ad server's click, which leads to the advertiser's page) opens.
 */
internal class PostTapItemClickListener(
    private val adapter: CollectionsPostTapAdapter,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val collectionAd = adapter.collectionAd
        collectionAd.updateAdParamsAndAdUnit(position)
        val clickUrl = collectionAd.assets.getOrNull(position)?.clickUrl
        if (!clickUrl.isNullOrEmpty()) {
            v.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

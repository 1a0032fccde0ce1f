/*
 * One listener type serves two unrelated views, chosen by kind: 0 reports a banner promotion
 * click, and any other value forwards to the video holder's share-click dispatcher. Each kind
 * needs matching argument types, or the casts in onClick throw.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.promotions.model.Promotion
import com.quatador.mobile.ads.sponsoredmoments.promotions.placement.PromotionPlacement
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamVideoViewHolder

/**
 * Click listener that dispatches on [kind] to one of several handlers.
 */
class BannerEventClickListener(private val kind: Int,
                               private val first: Any?,
                               private val second: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val bannerView = first as BannerView
                val promo = second as Promotion?
                val promotionEventListener = bannerView.promotionEventListener?.get()
                // The listener sits behind a weak reference, so when it was never set or has been
                // collected, the banner handles the click itself.
                if(promotionEventListener != null) {
                    promotionEventListener.onPromotionEvent(PromotionPlacement.PromotionEvent.PROMOTION_CLICKED, promo)
                } else {
                    bannerView.handleBannerClick(bannerView.context, promo)
                }
            }
            else -> ProviderStreamVideoViewHolder.dispatchVideoItemShareClick(first as ProviderStreamVideoViewHolder.EventListener?, second as ProviderStreamVideoViewHolder?, v)
        }
    }
}

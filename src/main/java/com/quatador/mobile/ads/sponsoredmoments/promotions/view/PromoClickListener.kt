/*
 * Handles a click on a whole promotion layout, which PromotionView.bind attaches. It reports
 * PROMOTION_CLICKED to the view's event listener while one is still reachable, and otherwise lets
 * the PromotionView handle the click itself.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.promotions.model.Promotion
import com.quatador.mobile.ads.sponsoredmoments.promotions.placement.PromotionPlacement

class PromoClickListener(private val promotionView: PromotionView, private val promotion: Promotion?) : View.OnClickListener {
    override fun onClick(v: View) {
        val promotionEventListener = promotionView.promotionEventListener?.get()
        if(promotionEventListener != null) {
            promotionEventListener.onPromotionEvent(PromotionPlacement.PromotionEvent.PROMOTION_CLICKED, promotion)
        } else {
            promotionView.handleClick(promotionView.context, promotion)
        }
    }
}

/*
 * Handles a click on a promotion's CTA button, which bind installs only when the CTA text is
 * non-empty. It reports PROMOTION_CTA_BUTTON_CLICKED while the weakly held listener is reachable,
 * and otherwise falls back to the same handleClick a layout click uses.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.promotions.model.Promotion
import com.quatador.mobile.ads.sponsoredmoments.promotions.placement.PromotionPlacement

class PromoCtaClickListener(private val promotionView: PromotionView, private val promotion: Promotion?) : View.OnClickListener {
    override fun onClick(v: View) {
        val promotionEventListener = promotionView.promotionEventListener?.get()
        if(promotionEventListener != null) {
            promotionEventListener.onPromotionEvent(PromotionPlacement.PromotionEvent.PROMOTION_CTA_BUTTON_CLICKED, promotion)
        } else {
            promotionView.handleClick(promotionView.context, promotion)
        }
    }
}

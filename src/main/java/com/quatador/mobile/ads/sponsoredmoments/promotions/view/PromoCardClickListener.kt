/*
 * Routes a click from either a promo card or a filter tab bar, as selected by kind. Kind 0 treats
 * view as a PromoCardView and third as a nullable Promotion; any other kind treats view as a
 * FilterTabsView and third as a conversation filter tab. A kind that does not match its arguments
 * makes the casts throw ClassCastException.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.promotions.model.Promotion
import com.quatador.mobile.ads.sponsoredmoments.promotions.placement.PromotionPlacement
import landaZo.core.domain.appenum.Tab
import landaZo.core.view.filtertabs.FilterTabsUIEvent
import landaZo.core.view.filtertabs.FilterTabsView

/**
 * Click listener that dispatches on [kind] to one of several handlers.
 */
class PromoCardClickListener(private val view: View,
                             private val kind: Int,
                             private val third: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val cardView = view as PromoCardView
                val promotion = third as Promotion?
                val promotionEventListener = cardView.promotionEventListener?.get()
                if(promotionEventListener != null) {
                    promotionEventListener.onPromotionEvent(PromotionPlacement.PromotionEvent.PROMOTION_CLICKED, promotion)
                } else {
                    cardView.handlePromoCardClick(cardView.context, promotion)
                }
            }
            else -> {
                val filterTabsView = view as FilterTabsView
                val tab = third as Tab.ConversationFilter
                // The tab click is not handled here; it becomes a UI event sent to the view
                // model's inputs.
                filterTabsView.viewModel.inputs.onUIEvent(FilterTabsUIEvent.OnConversationFilterTabClicked(tab))
            }
        }
    }
}

/*
 * One listener type covers four unrelated click targets, selected by kind, with first and second
 * cast to whatever that kind expects. Kind 0 reports a banner CTA click, 1 dismisses a dialog and
 * finishes a web view activity, 2 forwards an article to a related story item, and any other value
 * goes to the video holder's player-view dispatcher.
 */
package com.quatador.mobile.ads.sponsoredmoments.promotions.view

import android.app.Dialog
import android.view.View
import com.quatador.mobile.ads.sponsoredmoments.promotions.model.Promotion
import com.quatador.mobile.ads.sponsoredmoments.promotions.placement.PromotionPlacement
import com.quatador.mobile.platform.phoenix.core.BaseWebViewActivity
import com.valsatec.article.ui.view.sections.relatedstories.RelatedStoryItemView
import com.valsatec.article.ui.viewmodel.ArticleContent
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder.ProviderStreamVideoViewHolder

/**
 * Click listener that dispatches on [kind] to one of several handlers.
 */
class TaggedClickListener(private val kind: Int,
                          private val first: Any?,
                          private val second: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                val bannerView = first as BannerView
                val promotion = second as Promotion?
                val promotionEventListener = bannerView.promotionEventListener?.get()
                if(promotionEventListener != null) {
                    // Unlike BannerEventClickListener, this banner path reports
                    // PROMOTION_CTA_BUTTON_CLICKED, but its fallback is the same
                    // handleBannerClick.
                    promotionEventListener.onPromotionEvent(PromotionPlacement.PromotionEvent.PROMOTION_CTA_BUTTON_CLICKED, promotion)
                } else {
                    bannerView.handleBannerClick(bannerView.context, promotion)
                }
            }
            1 -> {
                val baseWebViewActivity = first as BaseWebViewActivity
                val dialog2 = second as Dialog
                // Both casts run before dismiss, so a wrong argument type throws before either the
                // dialog or the activity is touched.
                dialog2.dismiss()
                baseWebViewActivity.finish()
            }
            2 -> {
                val itemView = first as RelatedStoryItemView
                val content = second as ArticleContent
                itemView.notifyItemClick(content, false)
            }
            else -> ProviderStreamVideoViewHolder.dispatchPlayerViewClick(first as ProviderStreamVideoViewHolder.EventListener?, second as ProviderStreamVideoViewHolder?, v)
        }
    }
}

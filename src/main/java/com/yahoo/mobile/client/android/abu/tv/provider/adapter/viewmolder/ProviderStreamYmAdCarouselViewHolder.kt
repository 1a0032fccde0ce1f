/*
 * Shows YmCarouselAd items in the carousel ad layout, with binding inherited from the news
 * carousel holder. The holder passes that superclass a fixed image-name constant, and the
 * companion create builds it from a parent view.
 */
package com.yahoo.mobile.client.android.abu.tv.provider.adapter.viewmolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmCarouselAdViewHolder
import com.yahoo.mobile.client.android.abu.tv.provider.adapter.adapterdata.YmCarouselAd

/**
 * View holder for channel stream ad view type.
 */
class ProviderStreamYmAdCarouselViewHolder(
    itemView: View
) : NewsYmCarouselAdViewHolder<YmCarouselAd>(itemView, itemImageNameConst = "secOrigImg") {
    companion object {
        /**
         * Create instance.
         */
        fun create(parent: ViewGroup): ProviderStreamYmAdCarouselViewHolder {
            // The carousel layout is inflated against the parent for layout params but is not
            // attached to it.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.tv_item_stream_ymad_carousel, parent, false)
            return ProviderStreamYmAdCarouselViewHolder(view)
        }
    }
}

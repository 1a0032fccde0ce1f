/*
 * Supplies the view holder for a carousel ad row, passing "secOrigImg" to the base class as
 * itemImageNameConst. All binding comes from NewsYmCarouselAdViewHolder.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmCarouselAdViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class YmAdCarouselViewHolder(itemView: View) :
    NewsYmCarouselAdViewHolder<StreamAdapterItem.YmCarouselAd>(
        itemView = itemView,
        itemImageNameConst = "secOrigImg",
    ) {
    companion object {
        fun create(parent: ViewGroup): YmAdCarouselViewHolder {
            // Inflated against parent for its layout params but not attached, since RecyclerView
            // attaches item views itself.
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.tv_item_stream_ymad_carousel,
                parent,
                false
            )

            return YmAdCarouselViewHolder(itemView)
        }
    }
}

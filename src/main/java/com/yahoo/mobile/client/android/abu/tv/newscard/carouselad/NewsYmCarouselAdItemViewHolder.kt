/*
 * Shows one carousel ad using the binding inherited from NewsYmAdViewHolder. The create factory
 * inflates the given layout against the parent without attaching it, since RecyclerView attaches
 * item views itself, then passes the image name constant and corner radius on to the base holder.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.carouselad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmAdViewHolder

internal class NewsYmCarouselAdItemViewHolder(
    itemView: View,
    imageNameConst: String,
    mediaContainerRoundRadius: Float
) : NewsYmAdViewHolder<NewsYmCarouselAdItem>(itemView, imageNameConst, mediaContainerRoundRadius) {

    companion object {
        fun create(
            parent: ViewGroup,
            itemLayoutRes: Int,
            imageNameConst: String,
            mediaContainerRoundRadius: Float
        ): NewsYmCarouselAdItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(itemLayoutRes, parent, false)
            return NewsYmCarouselAdItemViewHolder(itemView, imageNameConst, mediaContainerRoundRadius)
        }
    }
}

/*
 * Renders a carousel of native ads as one stream row, under a header that shows a sponsor name and
 * a generic avatar. create inflates the row layout, while the per-card layout, the image key, the
 * spacing decoration and the 8 dp value go to the NewsYmCarouselAdViewHolder base. bind fills the
 * header, wraps the ad list in a NewsYmCarouselAdCardData and passes it to the base bindView,
 * which draws the cards.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.common.itemdecoration.HorizontalSpaceItemDecoration
import com.yahoo.mobile.client.android.abu.common.view.AvatarFallbackGenerator
import com.yahoo.mobile.client.android.abu.common.view.AvatarImageView
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmCarouselAdCardData
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmCarouselAdViewHolder
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdCarouselData
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.dp
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.dpInt

/**
 * The layout passed here is for each card inside the carousel, not for the row inflated in create.
 */
class TvYmAdCarouselViewHolder(itemView: View) : NewsYmCarouselAdViewHolder<NewsYmCarouselAdCardData>(
        itemView,
        R.layout.tv_item_stream_ymad_carousel_item_video,
        "secHqImage",
        HorizontalSpaceItemDecoration(spacingOfOthersLeft = 20.dpInt),
        8.dp
) {
    companion object {
        fun create(parent: ViewGroup): TvYmAdCarouselViewHolder {
            // attachToRoot is false, so the caller adds the view; parent only supplies the layout
            // params.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_ymad_carousel_video, parent, false)
            return TvYmAdCarouselViewHolder(v)
        }
    }

    /** Header view holder */
    private val headerProvider: TextView = itemView.findViewById(R.id.tv_stream_ymad_item_header_provider)
    private val avatarImageView: AvatarImageView = itemView.findViewById(R.id.tv_stream_ymad_item_header_avatar)

    fun bind(data: VideoStreamAdCarouselData) {
        // Only the first ad's sponsor is shown. With no ads the header text is cleared.
        headerProvider.text = data.ads.firstOrNull()?.sponsor

        // The avatar gets only the fallback drawable generated for "ad"; nothing from the ads sets
        // it.
        avatarImageView.run {
            val fallback = AvatarFallbackGenerator.getFallbackDrawable(context, "ad")
            setImageURL("", fallback)
        }

        val carouselData =
                object : NewsYmCarouselAdCardData {
                    override val ads: List<YahooNativeAdUnit> = data.ads
                }

        bindView(carouselData)
    }
}

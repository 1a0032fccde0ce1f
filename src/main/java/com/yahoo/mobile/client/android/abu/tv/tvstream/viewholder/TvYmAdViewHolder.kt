/*
 * Renders a single native ad as one stream row, with a header of the ad's sponsor and a generic
 * avatar above the card. create inflates the row layout, and the NewsYmAdViewHolder base receives
 * the "secHqImage" key and 8 dp. bind wraps the ad in a NewsYmAdCardData for the base bindView,
 * then fills the header.
 */
package com.yahoo.mobile.client.android.abu.tv.tvstream.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.common.view.AvatarFallbackGenerator
import com.yahoo.mobile.client.android.abu.common.view.AvatarImageView
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmAdCardData
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsYmAdViewHolder
import com.yahoo.mobile.client.android.abu.tv.tvstream.adapterdata.VideoStreamAdSingleData
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.dp

class TvYmAdViewHolder(itemView: View) : NewsYmAdViewHolder<NewsYmAdCardData>(itemView,
        "secHqImage", 8.dp) {

    companion object {

        fun create(parent: ViewGroup): TvYmAdViewHolder {
            // attachToRoot is false, so the caller attaches the view; parent only supplies the
            // layout params.
            val v = LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_ymad_video, parent, false)
            return TvYmAdViewHolder(v)
        }
    }

    /** Header view holder */
    private val headerProvider = itemView.findViewById<TextView>(R.id.tv_stream_ymad_item_header_provider)
    private val avatarImageView: AvatarImageView = itemView.findViewById(R.id.tv_stream_ymad_item_header_avatar)

    fun bind(data: VideoStreamAdSingleData) {
        val adData =
                object : NewsYmAdCardData {
                    override val ad: YahooNativeAdUnit = data.ad
                }

        bindView(adData)

        // Unlike the carousel holder, the sponsor is set after bindView and always comes from the
        // one ad.
        headerProvider.text = data.ad.sponsor

        avatarImageView.run {
            val fallback = AvatarFallbackGenerator.getFallbackDrawable(context, "ad")
            setImageURL("", fallback)
        }
    }
}

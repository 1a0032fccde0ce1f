/*
 * Binds one native ad to a news list row and reports its impression and clicks. bindView releases
 * the previous ad and stores the new one in a field. It then fills the headline, sponsor,
 * thumbnail and play button, and reports the ad as shown. The click listeners are set once in init
 * and read that field, so clicks go to whichever ad was bound last.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.flurry.android.internal.AdParams
import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.common.ad.ui.hasVideo
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R

open class NewsListYmAdViewHolder<T : NewsYmAdCardData>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val sponsorNameTv: TextView? = itemView.findViewById(R.id.tv_stream_list_item_ymad_sponsored_name)
    private val adsTitleTv: TextView = itemView.findViewById(R.id.tv_stream_list_item_ymad_title)
    private val thumbnailIv: ImageView = itemView.findViewById(R.id.tv_stream_list_item_ymad_thumbnail)
    private val playButton: ImageView = itemView.findViewById(R.id.tv_stream_list_item_ymad_playbutton)
    private val actionButton: TextView = itemView.findViewById(R.id.tv_stream_list_item_ymad_action_btn)

    private var ad: YahooNativeAdUnit? = null

    init {
        itemView.setOnClickListener {
            ad?.notifyClicked(adParams)
        }

        actionButton.setOnClickListener {
            ad?.notifyCallToActionClicked(adParams)
        }
    }

    /**
     * Rebuilt on every read from the current adapter position, so a click reports the row's
     * position at click time rather than at bind time.
     */
    private val adParams: AdParams
        get() = AdParams.buildStreamImpression(absoluteAdapterPosition)

    fun bindView(item: T) {
        fun showCallToAction(callToActionTextView: TextView, callToActionText: String) {
            callToActionTextView.visibility = View.VISIBLE
            callToActionTextView.text = callToActionText
        }

        // A recycled holder still holds the ad it showed before, and that ad is told it is removed
        // before being replaced. On the first bind the field is null, so nothing is called.
        ad?.notifyRemoved()

        val ad = item.ad
        this.ad = ad

        playButton.isVisible = ad.hasVideo()
        ImageLoader.load(null as String?).defaultPlaceholder().into(thumbnailIv)
        (ad.getAsset("secThumbnailImage") ?: ad.getAsset("secOrigImg"))?.let {
            ImageLoader.load(it.value)
                .fitCenter()
                .into(thumbnailIv)
        }
        actionButton.isGone = true

        adsTitleTv.text = ad.headline
        sponsorNameTv?.text = ad.sponsor
        ad.notifyShown(adParams, itemView)
    }
}

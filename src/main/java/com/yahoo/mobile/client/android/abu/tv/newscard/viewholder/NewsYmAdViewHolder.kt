/*
 * Binds one native ad to a stream card that is either a standalone row or an item inside a
 * carousel, using an app-download layout or a standard layout. bindVisibility first releases the
 * previous ad. It then stores the new ad and carousel values, sets and fills the sections, and
 * reports the impression. The click listeners and adParams read those stored values, so clicks use
 * the most recent bind.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.flurry.android.internal.AdParams
import com.flurry.android.internal.YahooNativeAdUnit
import com.yahoo.mobile.client.android.abu.common.ad.ui.isAppDownload
import com.yahoo.mobile.client.android.abu.common.ad.ui.isStandardAds
import com.yahoo.mobile.client.android.abu.common.ad.ui.loadImage
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.tvstream.makeRoundRectOutline
import com.yahoo.mobile.client.android.libs.planeswalker.resourceresolver.getDpInt

open class NewsYmAdViewHolder<T : NewsYmAdCardData>(
    itemView: View,
    private val imageNameConst: String = "secHqImage",
    mediaContainerRoundRadius: Float = 0f,
) : RecyclerView.ViewHolder(itemView) {
    private val sponsoredLabelTv: TextView? = itemView.findViewById(R.id.tv_stream_ymad_item_provider_label)
    private val sponsorNameTv: TextView? = itemView.findViewById(R.id.tv_stream_ymad_item_provider_name)
    private val adsTitleTv: TextView = itemView.findViewById(R.id.tv_stream_ymad_item_title)
    private val thumbnailIv: ImageView = itemView.findViewById(R.id.tv_stream_ymad_item_thumbnail)
    private val downloadContainer: ViewGroup = itemView.findViewById(R.id.tv_stream_ymad_item_download)
    private val downloadAppIcon: ImageView = itemView.findViewById(R.id.tv_stream_ymad_item_download_app_icon)
    private val downloadAppActionButton: TextView = itemView.findViewById(R.id.tv_stream_ymad_item_download_app_action)
    private val downloadAppName: TextView = itemView.findViewById(R.id.tv_stream_ymad_item_download_app_name)
    private val downloadAppRating: ImageView = itemView.findViewById(R.id.tv_stream_ymad_item_download_app_rating)
    private val downloadAppSponsor: TextView = itemView.findViewById(R.id.tv_stream_ymad_item_download_app_sponsor_name)
    private val downloadAppSpnsoredLabelName: TextView? = itemView.findViewById(R.id.tv_stream_ymad_item_download_provider_label)
    private val actionButton: TextView = itemView.findViewById(R.id.tv_stream_ymad_item_action_btn)
    private val footer: ViewGroup? = itemView.findViewById(R.id.tv_stream_ymad_item_footer)
    private val mediaContainer: View = itemView.findViewById<View>(R.id.tv_stream_ymad_item_media_container)

    private var ad: YahooNativeAdUnit? = null

    private var isCarouselItem: Boolean = false
    private var carouselParentPosition = -1

    init {
        itemView.setOnClickListener {
            ad?.notifyClicked(adParams)
        }

        actionButton.setOnClickListener {
            ad?.notifyCallToActionClicked(adParams)
        }

        downloadAppActionButton.setOnClickListener {
            ad?.notifyCallToActionClicked(adParams)
        }

        // Any radius of zero or more gets an outline, including the default 0. Only a negative
        // value skips it.
        if (mediaContainerRoundRadius >= 0) {
            mediaContainer.makeRoundRectOutline(mediaContainerRoundRadius)
        }
    }

    fun bindView(
        item: T,
        isCarouselItem: Boolean = false,
        carouselParentPosition: Int = -1,
        containsDownloadAdInCarousel: Boolean = false,
    ) {
        bindVisibility(item, isCarouselItem, carouselParentPosition, containsDownloadAdInCarousel)
    }

    /**
     * Read at call time. Carousel items report the parent card's stream position plus this item's
     * position inside the carousel, and other cards report only their own stream position.
     */
    private val adParams: AdParams
        get() = if (isCarouselItem) AdParams.buildCarouselImpression(carouselParentPosition, absoluteAdapterPosition) else AdParams.buildStreamImpression(absoluteAdapterPosition)

    private fun bindVisibility(item: T, isCarouselItem: Boolean, carouselParentPosition: Int, containsDownloadAdInCarousel: Boolean) {
        fun showCallToAction(callToActionTextView: TextView, callToActionText: String) {
            callToActionTextView.visibility = View.VISIBLE
            callToActionTextView.text = callToActionText
        }

        // The ad previously bound to this recycled holder is told it is removed. On the first bind
        // the field is null and nothing is called.
        ad?.notifyRemoved()

        val ad = item.ad
        this.ad = ad
        // Stored before adParams is read at the end of this method, so tracking and the impression
        // use this bind's carousel values.
        this.isCarouselItem = isCarouselItem
        this.carouselParentPosition = carouselParentPosition
        downloadContainer.isVisible = ad.isAppDownload()
        // The footer is shown exactly when the download section is not.
        footer?.isVisible = !downloadContainer.isVisible
        // INVISIBLE keeps the download section's space, unlike GONE. A standard item in a carousel
        // that also holds a download ad therefore takes the same room as the download items.
        if (isCarouselItem && containsDownloadAdInCarousel && !downloadContainer.isVisible) {
            downloadContainer.visibility = View.INVISIBLE
        }

        // Both buttons start hidden and are shown again only when the ad carries call-to-action
        // text.
        downloadAppActionButton.isGone = true
        actionButton.isGone = true
        if (ad.isAppDownload()) {
            ad.appIcon?.url?.let {
                ImageLoader.load(it.toString())
                    .roundCorner(getDpInt(4))
                    .into(downloadAppIcon)
                downloadAppIcon.isVisible = true
            } ?: run {
                downloadAppIcon.isGone = true
            }

            downloadAppName.text = ad.appName
            downloadAppSponsor.text = ad.sponsor
            downloadAppRating.isGone = !ad.loadImage("secHqRatingImg", downloadAppRating)
            ad.callToActionSection?.callToActionText?.let {
                showCallToAction(downloadAppActionButton, it)
            }

            ad.loadImage(imageNameConst, thumbnailIv)
        }

        // The thumbnail is made visible for every ad kind, but only download and standard ads load
        // an image into it here.
        thumbnailIv.isVisible = true
        if (ad.isStandardAds()) {
            // A placeholder is requested first, so a recycled view does not keep the previous ad's
            // image when neither the configured asset nor secOrigImg exists.
            ImageLoader.load(null as String?).defaultPlaceholder().into(thumbnailIv)
            (ad.getAsset(imageNameConst) ?: ad.getAsset("secOrigImg"))?.let {
                ImageLoader.load(it.value)
                    .fitCenter()
                    .into(thumbnailIv)
            }

            ad.callToActionSection?.callToActionText?.let {
                showCallToAction(actionButton, it)
            }
        }
        adsTitleTv.text = ad.headline
        sponsorNameTv?.text = ad.sponsor

        // Carousel items register the whole item view for tracking before the impression is
        // reported.
        if (isCarouselItem) {
            ad.setTrackingViewForCarouselCard(itemView, adParams)
        }
        ad.notifyShown(adParams, itemView)
    }
}

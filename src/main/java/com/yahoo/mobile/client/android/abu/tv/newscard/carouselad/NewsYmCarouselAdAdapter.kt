/*
 * Binds carousel ad items to holders inflated from the layout given at construction. submitList
 * scans each new list for an app-download ad before handing it to ListAdapter, and every bind
 * passes that flag and positionInStream, so both should be current when binding runs.
 */
package com.yahoo.mobile.client.android.abu.tv.newscard.carouselad

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.yahoo.mobile.client.android.abu.common.ad.ui.isAppDownload

internal class NewsYmCarouselAdAdapter(
    private val itemLayoutRes: Int,
    private val itemImageNameConst: String,
    private val mediaContainerRoundRadius: Float
) : ListAdapter<NewsYmCarouselAdItem, RecyclerView.ViewHolder>(diffCallback) {

    /**
     * Passed unchanged to every bound holder and stays -1 until a caller sets it.
     */
    var positionInStream: Int = -1
    private var containsDownloadAd = false

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? NewsYmCarouselAdItemViewHolder)?.let {
            it.bindView(
                getItem(position),
                true,
                positionInStream,
                containsDownloadAd
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return NewsYmCarouselAdItemViewHolder.create(parent, itemLayoutRes, itemImageNameConst, mediaContainerRoundRadius)
    }

    override fun submitList(list: List<NewsYmCarouselAdItem>?) {
        // A single app-download ad marks the whole list, and a null or empty list clears the flag.
        // It is set before super.submitList so binds from the new list see it.
        val hasDownloadAd = list?.firstOrNull { it.ad.isAppDownload() } != null
        containsDownloadAd = hasDownloadAd
        super.submitList(list)
    }

    companion object {
        /**
         * Items match by ad id, and contents count as unchanged when headlines are equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<NewsYmCarouselAdItem>() {
            override fun areContentsTheSame(
                oldItem: NewsYmCarouselAdItem,
                newItem: NewsYmCarouselAdItem
            ) = oldItem.ad.headline == newItem.ad.headline

            override fun areItemsTheSame(
                oldItem: NewsYmCarouselAdItem,
                newItem: NewsYmCarouselAdItem
            ) = oldItem.ad.id == newItem.ad.id
        }
    }
}

/*
 * Shows one news result with its title, provider and relative publish time, a rounded thumbnail
 * and a video badge. bind stores the StreamContent in mItem and fills the views. The click
 * listener set in init and the static onItemClick both read mItem and pass it to the Listener, so
 * a click before the first bind does nothing. newInstance inflates the row layout and wires in the
 * listener.
 */
package com.yahoo.mobile.client.android.abu.tv.search.searchresult.viewholder

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.yahoo.mobile.client.android.abu.common.utils.TimeUtils
import com.yahoo.mobile.client.android.abu.common.utils.toPixels
import com.yahoo.mobile.client.android.abu.common.viewholder.BaseViewHolder
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.abu.tv.R
import com.yahoo.mobile.client.android.abu.tv.model.ThumbnailResolution
import com.yahoo.mobile.client.android.abu.tv.ncp.model.getUrlByTag
import com.yahoo.mobile.client.android.abu.tv.provider.model.StreamContent
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterItem
import com.yahoo.mobile.client.android.abu.tv.search.searchresult.adapterdata.SearchResultAdapterNewsItem

class SearchNewsItemViewHolder(itemView: View, listener: Listener) : BaseViewHolder<SearchResultAdapterItem>(itemView) {
    private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
    private val ivThumbnailIcon: ImageView = itemView.findViewById(R.id.ivDescriptor)
    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)

    /**
     * Last bound story, read by the click handlers; it stays null until bind receives a news item.
     */
    private var mItem: StreamContent? = null

    interface Listener {
        fun onSearchNewsItemClick(item: StreamContent)
    }

    init {
        this.itemView.setOnClickListener { v: View ->
            val currItem = mItem
            if (currItem != null) {
                listener.onSearchNewsItemClick(currItem)
            }
        }
    }

    override fun bind(data: SearchResultAdapterItem) {
        // Any other row kind returns early, leaving the views and mItem from the previous bind.
        val currItem = (data as? SearchResultAdapterNewsItem)?.item ?: return
        mItem = currItem

        tvTitle.text = currItem.title
        tvSubtitle.text = getProviderAndTime(currItem)

        // A missing thumbnail gives null here, and the image view is then hidden below.
        val thumbnailUrl = currItem.thumbnail?.getUrlByTag(ThumbnailResolution.STORY.resolution)
        ImageLoader.load(thumbnailUrl)
            .defaultPlaceholder(true)
            .roundCorner(ivThumbnail.context.toPixels(4F))
            .centerCrop()
            .into(ivThumbnail)
        ivThumbnail.visibility = if (thumbnailUrl != null) View.VISIBLE else View.GONE
        ivThumbnailIcon.setImageResource(R.drawable.common_ic_yahoo_video_small)
        // The badge shows only for VIDEO content; mItem was just set to currItem, so the !! cannot
        // fail here.
        ivThumbnailIcon.visibility = if (mItem!!.contentType == StreamContent.ContentType.VIDEO) View.VISIBLE else View.GONE
    }

    /**
     * Builds text of the form provider, a dot, then the relative time; with no publishTime only
     * the provider is shown.
     */
    private fun getProviderAndTime(content: StreamContent): String {
        val builder = StringBuilder()
        builder.append(content.provider)
        content.publishTime?.let {
            builder.append(itemView.context.getString(com.yahoo.mobile.client.android.abu.common.R.string.common_dot))
            // publishTime is treated as seconds; toLong runs before the multiply, so a value such
            // as 1,700,000,000 times 1000 does not overflow an Int.
            builder.append(
                TimeUtils.getRelativeDateTimeString(
                    itemView.context,
                    it.toLong() * 1000,
                    DateUtils.MINUTE_IN_MILLIS,
                    DateUtils.WEEK_IN_MILLIS,
                    DateUtils.FORMAT_ABBREV_RELATIVE
                )
            )
        }
        return builder.toString()
    }

    companion object {
        /** The row's click: opens the bound story; nothing before the first bind. */
        @JvmStatic
        fun onItemClick(holder: SearchNewsItemViewHolder, listener: Listener?, view: View?) {
            holder.mItem?.let { listener?.onSearchNewsItemClick(it) }
        }

        /**
         * Inflates without attaching to parent, which only supplies the layout params.
         */
        fun newInstance(parent: ViewGroup, listener: Listener): SearchNewsItemViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.tv_view_item_search_result_news, parent, false)
            return SearchNewsItemViewHolder(itemView, listener)
        }
    }
}

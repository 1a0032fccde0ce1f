/*
 * Shows one saved item as a list row with its title, publisher, rounded thumbnail, video icon and
 * bookmark button. The adapter's listener is passed in at construction and gets both row clicks
 * and bookmark button clicks. bind keeps the item so that the click path, from the listener set in
 * init to dispatchItemClick, can read it later. Clicks that arrive before any bind are dropped.
 */
package com.yahoo.mobile.client.android.newsabu.mysave.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.yahoo.mobile.client.android.abu.common.utils.toPixels
import com.yahoo.mobile.client.android.abu.curation.bookmark.model.BookmarkState
import com.yahoo.mobile.client.android.abu.curation.bookmark.utils.BookmarkType
import com.yahoo.mobile.client.android.abu.curation.bookmark.view.BookmarkButton
import com.yahoo.mobile.client.android.abu.imageloader.ImageLoader
import com.yahoo.mobile.client.android.newsabu.R

class MediaContentViewHolder(itemView: View, listener: MySaveListAdapter.OnAdapterEventListener) : RecyclerView.ViewHolder(itemView) {

    private val ivThumbnail: ImageView = itemView.findViewById(R.id.ivThumbnail)
    private val ivThumbnailIcon: ImageView = itemView.findViewById(R.id.ivDescriptor)
    /**
     * The button's callback goes straight to the adapter listener, so bookmark changes are handled
     * by whoever owns the adapter.
     */
    private val bookmarkButton: BookmarkButton = itemView.findViewById<BookmarkButton>(R.id.saveButton).apply {
        setEventListener(object : BookmarkButton.EventListener {
            override fun onBookmarkButtonClick(id: String, isUpdatedSuccess: Boolean, latestState: BookmarkState) {
                listener.onBookmarkButtonClick(id, isUpdatedSuccess, latestState)
            }
        })
    }

    private val tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
    private val tvSubtitle: TextView = itemView.findViewById(R.id.tvSubtitle)

    /**
     * Stays null until bind runs, and dispatchItemClick uses this to ignore early clicks.
     */
    private var item: MySaveAdapterItem? = null

    init {
        itemView.setOnClickListener { v -> dispatchItemClick(this, listener, v) }
    }

    fun bind(item: MySaveAdapterItem) {
        this.item = item
        tvTitle.text = item.title
        tvSubtitle.text = item.publisher

        ImageLoader.load(item.thumbnailUrl)
            .defaultPlaceholder(true)
            .roundCorner(ivThumbnail.context.toPixels(4f))
            .centerCrop()
            .into(ivThumbnail)

        ivThumbnail.visibility = View.VISIBLE
        // Set visible here, but setIcon below decides the final state and hides the icon for
        // anything other than video.
        ivThumbnailIcon.visibility = View.VISIBLE
        setIcon(item.item.type)

        with(bookmarkButton) {
            // The button is keyed by the item's uuid and content type, so a recycled row tracks
            // the newly bound item.
            setup(item.uuid, item.contentType)
        }

    }

    /**
     * A null type, or any type other than VIDEO, hides the icon with GONE.
     */
    fun setIcon(type: BookmarkType?) {
        if (type == BookmarkType.VIDEO) {
            ivThumbnailIcon.setImageResource(R.drawable.common_ic_yahoo_video_small)
            ivThumbnailIcon.visibility = View.VISIBLE
        } else {
            ivThumbnailIcon.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Reads the holder's current item when the click happens, not when the listener was set,
         * so recycled rows report the item they show now.
         */
        fun dispatchItemClick(holder: MediaContentViewHolder, listener: MySaveListAdapter.OnAdapterEventListener, v: View) {
            val item = holder.item ?: return
            // bindingAdapterPosition can be RecyclerView.NO_POSITION if the holder is no longer
            // bound to an adapter.
            listener.onItemClick(v.context, item, holder.bindingAdapterPosition)
        }
    }
}

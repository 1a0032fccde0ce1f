/*
 * Uses the same list row layout as the story row but is bound to video items. The listener is
 * required here, and row taps go through a static helper that reports the holder's current item.
 */
package com.yahoo.mobile.client.android.newsabu.newstab.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsCommonCardListener
import com.yahoo.mobile.client.android.abu.tv.newscard.viewholder.NewsListViewHolder
import com.yahoo.mobile.client.android.newsabu.R
import com.yahoo.mobile.client.android.newsabu.newstab.adapter.model.StreamAdapterItem

class ListVideoItemViewHolder(itemView: View, listener: EventListener) : NewsListViewHolder<StreamAdapterItem.VideoItem>(itemView) {
    interface EventListener : NewsCommonCardListener {
        fun onVideoItemClicked(item: StreamAdapterItem.VideoItem)
    }

    init {
        // Passing the holder rather than its item lets the helper read item at tap time, after any
        // rebind.
        itemView.setOnClickListener { forwardVideoItemClick(listener, this, it) }
    }

    companion object {

        @JvmStatic
        fun forwardVideoItemClick(listener: EventListener, holder: ListVideoItemViewHolder, view: View) =
            listener.onVideoItemClicked(holder.item)

        /**
         * Inflates tv_item_stream_list, the same layout the story row uses.
         */
        fun create(parent: ViewGroup, listener: EventListener): ListVideoItemViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.tv_item_stream_list, parent, false)
            return ListVideoItemViewHolder(view, listener)
        }
    }
}
